/*
 * Copies a ParamsContainer into an Android Bundle, keeping String, Integer, Boolean and Float
 * values typed and storing every other value as its String.valueOf text.
 */
package com.solvimex.sdkkit.entity.tools;

import android.os.Bundle;

import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * 封装了一些常用数据类型的转换工具
 */
public class Parser {
	/**
	 * 映射值数据类型转换
	 * @param map
	 * @return	bundle结果
	 */
	public static Bundle parseMapToBundle(ParamsContainer map){
		// A null map yields an empty Bundle. Example: a Long 7 becomes the string "7", and a null
		// value becomes "null".
		Bundle bundle = new Bundle();
		if(map!=null){
			for(String key:map.keySet()){
				Object temp = map.get(key);
				if(temp instanceof String){
					bundle.putString(key, String.valueOf(temp));
				}else if(temp instanceof Integer){
					bundle.putInt(key, Integer.parseInt(String.valueOf(temp)));
				}else if(temp instanceof Boolean){
					bundle.putBoolean(key, Boolean.parseBoolean(String.valueOf(temp)));
				}else if(temp instanceof Float){
					bundle.putFloat(key, Float.valueOf(String.valueOf(temp)));
				}else{
					bundle.putString(key, String.valueOf(temp));
				}
			}
		}
		return bundle;
	}
}
