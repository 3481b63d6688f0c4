/*
 * Contract for queuing tasks and removing or cancelling them, either all or by tag.
 */
package com.velvevo.sdkkit.statistic.engine;

public abstract interface ITaskManager
{
	public abstract void addTask( Task task );

	public abstract void removeTask( Object tag );

	public abstract void removeAllTasks();

	public abstract void removeAllTasks( Object tag );

	public abstract void cancelCurrentTask( Object tag );
}
