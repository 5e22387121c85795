/*
 * Holds one photo slot: the image file name and the slot name. Setters fill it in, and Parcelable
 * support lets a list of slots be rebuilt on another screen.
 */
package com.valmevio.esell.modules.sell.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo slot: the image file name and the slot's name. Parcelable so the list can go into an
 * Intent; Gson writes it into the saved form.
 */
public class PhotoInfo implements Parcelable {

	private String img;
	private String name;

	public PhotoInfo() {
	}

	/**
	 * Reads the fields in the order writeToParcel writes them, img then name; changing the order
	 * on only one side would swap the two strings.
	 */
	protected PhotoInfo(Parcel in) {
		img = in.readString();
		name = in.readString();
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(img);
		dest.writeString(name);
	}

	/**
	 * The Parcelable machinery uses this to rebuild single instances and arrays from a Parcel.
	 */
	public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
		@Override
		public PhotoInfo createFromParcel(Parcel in) {
			return new PhotoInfo(in);
		}

		@Override
		public PhotoInfo[] newArray(int size) {
			return new PhotoInfo[size];
		}
	};
}
