/*
 * Reads the wall clock in whole seconds; integer division drops the milliseconds, so 12345999 ms
 * gives 12345.
 */
package com.velvevo.sdkkit.util;

public class TimeUtil {

	/**
	 * The time now in Unix seconds, as the servers read "timestamp".
	 */
	public static long getTiemStamp() {
		return System.currentTimeMillis() / 1000;
	}
}
