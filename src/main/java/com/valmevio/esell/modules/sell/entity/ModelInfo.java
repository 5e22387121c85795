/*
 * A model's name and code as parsed from JSON; only the name has a getter.
 */
package com.valmevio.esell.modules.sell.entity;

/**
 * Filled by Gson; field names must match the JSON keys.
 */
public class ModelInfo {

	private String name;
	private String code;

	public String getName() {
		return name;
	}
}
