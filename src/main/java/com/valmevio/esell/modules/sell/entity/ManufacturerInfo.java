/*
 * A manufacturer's name and code as parsed from JSON; Gson sets the private fields directly, so
 * there are only getters.
 */
package com.valmevio.esell.modules.sell.entity;

/**
 * Filled by Gson; field names must match the JSON keys.
 */
public class ManufacturerInfo {

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
