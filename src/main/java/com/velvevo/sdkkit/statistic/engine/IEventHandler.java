/*
 * Callback receiving a task with an int type and flag.
 */
package com.velvevo.sdkkit.statistic.engine;

public abstract interface IEventHandler
{
	void handleTask( int type, Task task, int flag );
}
