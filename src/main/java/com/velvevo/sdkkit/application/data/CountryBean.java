/*
 * Holds a single country name for display in a list.
 */
package com.velvevo.sdkkit.application.data;

/**
 * A country an order form offers, by name.
 */
public class CountryBean {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
