/*
 * await is the single wait loop that every helper here and in Popups builds on: it idles the main
 * looper, checks the condition, and sleeps briefly until a wall-clock deadline. request and drain
 * are conditions run through it. drain queues a sentinel task and waits for its handler.
 */
package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;
import com.velvevo.sdkkit.statistic.io.IOManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/**
 * For tests against the stand-in server: the IO engine runs tasks on its own thread and posts the
 * replies to the main looper, so waiting means idling that looper until a condition holds.
 */
public final class StandIn {
	/**
	 * This is wall-clock time, not looper time: ten seconds for each wait.
	 */
	private static final long TIMEOUT_MS = 10000;

	private StandIn() {
	}

	/** Starts the server once per run and forgets what arrived before. */
	public static void start() {
		try {
			StandInServer.start();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		// The record is cleared on every start, so request sees only what this test sent.
		StandInServer.clearReceived();
	}

	/** Runs the main looper until the condition holds; fails after TIMEOUT_MS. */
	public static void await(String what, BooleanSupplier condition) {
		// The deadline is checked after the condition, so a condition that first holds on the
		// final pass still succeeds.
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				// The 5 ms sleep gives the IO thread time to run and post its reply between idles.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until a request arrived at path and returns the last one. */
	public static StandInServer.Request request(String path) {
		await("a request at " + path, () -> !StandInServer.received(path).isEmpty());
		return StandInServer.last(path);
	}

	/** Waits until every task queued so far has run and its reply has reached its handler. */
	public static void drain() {
		final boolean[] done = new boolean[1];
		// The empty sentinel task's handler only sets the flag. This relies on the queue running
		// tasks in the order they were added, so once the handler fires, every earlier task's
		// reply has been handled.
		IOManager.getInstance().addTask(new Task(null, null, null, null, (IEventHandler) (type, task, flag) -> done[0] = true));
		await("the IO queue", () -> done[0]);
	}
}
