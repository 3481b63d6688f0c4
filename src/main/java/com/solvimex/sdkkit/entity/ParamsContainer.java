/*
 * String-keyed HashMap whose two readers return an empty string instead of null for a missing key.
 */
package com.solvimex.sdkkit.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * HashMap扩展类，键为String，值为Object；
 * get和getString在key不存在时返回空字符串
 *
 */
public class ParamsContainer extends HashMap<String, Object> implements Serializable {

	/**
	 * 唯一标识，方便序列化
	 */
	private static final long serialVersionUID = 1L;
	
	@Override
	public Object put(String key, Object value) {
		return super.put(key, value);
	}

	public void putString(String key,String value){
		super.put(key,value);
	}
	public void putInt(String key,int value){
		super.put(key,value);
	}
	@Override
	public Object get(Object key) {
		// Checks containsKey rather than the value, so a key stored with null still returns null;
		// only an absent key yields "".
		if (this.containsKey(key)) {
			return super.get(key);
		}
		return "";
	}

	/**
	 * Example: after putInt("level", 5), getString("level") gives "5", and a null or absent value
	 * gives "".
	 */
	public String getString(Object key) {
		if (super.get(key) != null) {
			return super.get(key).toString();
		}
		return "";
	}

}
