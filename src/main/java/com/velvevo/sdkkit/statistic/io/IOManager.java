/*
 * addTask wraps a Task in an IOTask and queues it on a one-thread executor with an unbounded
 * queue, so tasks run strictly in order. While a task runs, IOTask records it as currentTask so
 * cancelCurrentTask can flag it; after the run, deliver posts it to the main looper. Removal
 * reaches only tasks still queued: removeTask drops the first whose handler is the tag,
 * removeAllTasks(tag) drops all of them, and removeAllHandlerTasks drops finished tasks not yet
 * delivered.
 */
package com.velvevo.sdkkit.statistic.io;

import android.os.Handler;
import android.os.Looper;

import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.ITaskManager;
import com.velvevo.sdkkit.statistic.engine.Task;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the queued Tasks one after another on one IO thread and hands each finished Task to its
 * IEventHandler on the main looper: a reply as IEvent.IO, a failed or canceled task as
 * IEvent.OP_NONE with its flag set. A tag names the tasks of one handler; a null tag names all.
 */
public class IOManager implements ITaskManager {
	private static IOManager instance;

	/**
	 * A core and maximum size of 1 keep a single IO thread; the daemon flag lets the process end
	 * without waiting for it.
	 */
	private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L,
			TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "IOManager");
					thread.setDaemon(true);
					return thread;
				}
			});
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * volatile so the caller's thread sees the task the IO thread set.
	 */
	private volatile Task currentTask;

	private IOManager() {
	}

	public static synchronized IOManager getInstance() {
		if (instance == null) {
			instance = new IOManager();
		}
		return instance;
	}

	@Override
	public void addTask(Task task) {
		executor.execute(new IOTask(task));
	}

	@Override
	public void removeTask(Object tag) {
		remove(tag, true);
	}

	@Override
	public void removeAllTasks() {
		// Clears queued tasks only; the running task goes on and is still delivered.
		executor.getQueue().clear();
	}

	@Override
	public void removeAllTasks(Object tag) {
		remove(tag, false);
	}

	@Override
	public void cancelCurrentTask(Object tag) {
		Task task = currentTask;
		if (task != null && matches(task, tag)) {
			// Only a flag: a request under way is not interrupted, but its delivery then reports
			// OP_NONE.
			task.setCanceled(true);
		}
	}

	/**
	 * Drops the finished tasks still waiting for delivery on the main looper.
	 */
	public void removeAllHandlerTasks() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	void setCurrentTask(Task task) {
		currentTask = task;
	}

	void deliver(final Task task) {
		if (!(task.getHandler() instanceof IEventHandler)) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				IEventHandler handler = (IEventHandler) task.getHandler();
				if (task.isFailed() || task.isCanceled()) {
					handler.handleTask(IEvent.OP_NONE, task, IEvent.OP_NONE);
				} else {
					handler.handleTask(IEvent.IO, task, IEvent.OP_COMPLETE);
				}
			}
		});
	}

	private void remove(Object tag, boolean firstOnly) {
		Iterator<Runnable> it = executor.getQueue().iterator();
		while (it.hasNext()) {
			// Every queued Runnable is an IOTask, because addTask is the only way in.
			if (matches(((IOTask) it.next()).getTask(), tag)) {
				it.remove();
				if (firstOnly) {
					return;
				}
			}
		}
	}

	private static boolean matches(Task task, Object tag) {
		return tag == null || tag == task.getHandler();
	}
}
