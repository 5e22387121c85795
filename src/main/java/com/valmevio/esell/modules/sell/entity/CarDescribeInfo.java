/*
 * Holds one seller's car description: who and which car (car id, user mobile), the free text, the
 * chosen manufacturer, series and model, mileage and maintenance type, repair and insurance
 * answers with their detail text, extra configuration, photos and a platform value.
 * CarDscribePresenterImpl fills in the car id and caches the object through the interactor. It
 * then turns the object into request parameters with VolleyUtils.beanToMap for the save call. The
 * class implements Serializable and has plain getters and setters with no checks, so any field may
 * be null.
 */
package com.valmevio.esell.modules.sell.entity;

import java.io.Serializable;

public class CarDescribeInfo implements Serializable {

	private String carId;
	private String userMobile;
	private String carDes;
	private String manufacturer;
	private String seriesName;
	private String model;
	private String mileage;
	private String maintainType;
	/**
	 * Kept as an int rather than a boolean. The getter is named isRepair() but returns this raw
	 * int, and the setter is setIsRepair.
	 */
	private int isRepair;
	private String repairInfo;
	/**
	 * Same pattern as isRepair: an int flag with an isInsurance() getter that returns the int and
	 * a setIsInsurance setter.
	 */
	private int isInsurance;
	private String insuranceInfo;
	private String extraConfig;
	private String extraConfigInfo;
	/**
	 * All photos travel in this single String value.
	 */
	private String carPhotos;

	private String platform;



	public String getCarDes() {
		return carDes;
	}

	public void setCarDes(String carDes) {
		this.carDes = carDes;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getMaintainType() {
		return maintainType;
	}

	public void setMaintainType(String maintainType) {
		this.maintainType = maintainType;
	}

	public String getRepairInfo() {
		return repairInfo;
	}

	public void setRepairInfo(String repairInfo) {
		this.repairInfo = repairInfo;
	}

	public int isInsurance() {
		return isInsurance;
	}

	public void setIsInsurance(int isInsurance) {
		this.isInsurance = isInsurance;
	}

	public int isRepair() {
		return isRepair;
	}

	public void setIsRepair(int isRepair) {
		this.isRepair = isRepair;
	}

	public String getInsuranceInfo() {
		return insuranceInfo;
	}

	public void setInsuranceInfo(String insuranceInfo) {
		this.insuranceInfo = insuranceInfo;
	}

	public String getExtraConfig() {
		return extraConfig;
	}

	public void setExtraConfig(String extraConfig) {
		this.extraConfig = extraConfig;
	}

	public String getExtraConfigInfo() {
		return extraConfigInfo;
	}

	public void setExtraConfigInfo(String extraConfigInfo) {
		this.extraConfigInfo = extraConfigInfo;
	}

	public String getCarPhotos() {
		return carPhotos;
	}

	public void setCarPhotos(String carPhotos) {
		this.carPhotos = carPhotos;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	@Override
	public String toString() {
		// Every value is wrapped in single quotes, the int flags included. For example, isRepair 1
		// prints as isRepair='1', and a null string field prints as 'null'.
		return "CarDescribeInfo{" +
				"carId='" + carId + '\'' +
				", userMobile='" + userMobile + '\'' +
				", carDes='" + carDes + '\'' +
				", manufacturer='" + manufacturer + '\'' +
				", seriesName='" + seriesName + '\'' +
				", model='" + model + '\'' +
				", mileage='" + mileage + '\'' +
				", maintainType='" + maintainType+'\''+
				", isRepair='" + isRepair + '\'' +
				", repairInfo='" + repairInfo + '\'' +
				", isInsurance='" + isInsurance + '\'' +
				", insuranceInfo='" + insuranceInfo + '\'' +
				", extraConfig='" + extraConfig + '\'' +
				", extraConfigInfo='" + extraConfigInfo + '\'' +
				", carPhones='" + carPhotos + '\'' +
				", platform='" + platform + '\'' +
				'}';
	}
}
