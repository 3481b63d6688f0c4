/*
 * Shared int constants, two operation states and two categories, for event handling code.
 */
package com.velvevo.sdkkit.statistic.engine;

public abstract interface IEvent
{
	public static final int OP_NONE = 999;
	public static final int OP_COMPLETE = 0;
	public static final int IO = 1;
	public static final int PARSER = 2;
}
