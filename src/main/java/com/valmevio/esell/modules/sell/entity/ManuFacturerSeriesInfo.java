/*
 * Holds one element of the series reply that CarTypePresenterImpl parses with Gson: a manufacturer
 * name, the SeriesInfo entries under it and a size count. Although named manufactureNameList, the
 * list holds SeriesInfo objects. manufactureSize is stored on its own, and nothing here keeps it
 * equal to the list length.
 */
package com.valmevio.esell.modules.sell.entity;

import java.util.List;

public class ManuFacturerSeriesInfo {

	private String manufactureName;
	private List<SeriesInfo> manufactureNameList;
	private int manufactureSize;

	public String getManufactureName() {
		return manufactureName;
	}

	public void setManufactureName(String manufactureName) {
		this.manufactureName = manufactureName;
	}

	public int getManufactureSize() {
		return manufactureSize;
	}

	public void setManufactureSize(int manufactureSize) {
		this.manufactureSize = manufactureSize;
	}

	public List<SeriesInfo> getManufactureNameList() {
		return manufactureNameList;
	}

	public void setManufactureNameList(List<SeriesInfo> manufactureNameList) {
		this.manufactureNameList = manufactureNameList;
	}

	@Override
	public String toString() {
		return "ManuFacturerSeriesInfo{" +
				"manufactureName='" + manufactureName + '\'' +
				", manufactureSize=" + manufactureSize +
				", manufactureNameList=" + manufactureNameList +
				'}';
	}
}
