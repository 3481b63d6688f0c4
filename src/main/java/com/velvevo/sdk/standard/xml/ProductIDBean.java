/*
 * Holds one key-to-id pair as two strings, set one by one through the setters after construction.
 */
package com.velvevo.sdk.standard.xml;

/**
 * One entry of res/raw/product_id_list: a game product's key and its channel product id.
 */
public class ProductIDBean {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
