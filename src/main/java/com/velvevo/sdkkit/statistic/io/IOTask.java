/*
 * Marks itself as IOManager's current task while the request runs and clears that before delivery,
 * so cancelCurrentTask reaches only a task still running.
 */
package com.velvevo.sdkkit.statistic.io;

import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.core.IOProtocol;
import com.velvevo.sdkkit.statistic.io.core.IOProtocolFactory;

/**
 * One Task's turn on the IO thread: it is sent through the protocol its URL names (a URL no
 * protocol serves fails it), then handed back to IOManager for delivery.
 */
public class IOTask implements Runnable {
	private Task task;

	public IOTask(Task task) {
		this.task = task;
	}

	public Task getTask() {
		return task;
	}

	@Override
	public void run() {
		IOManager manager = IOManager.getInstance();
		manager.setCurrentTask(task);
		IOProtocol protocol = IOProtocolFactory.getHandler(task.getUrl());
		// A task canceled before its turn fails without any request being made.
		if (task.isCanceled() || protocol == null) {
			task.setFailed(true);
		} else {
			protocol.handleResponse(protocol.handleRequest(task));
		}
		manager.setCurrentTask(null);
		manager.deliver(task);
	}
}
