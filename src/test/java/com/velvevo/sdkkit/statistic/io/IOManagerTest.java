/*
 * Drives the IOManager singleton's queue with Task objects against StandInServer routes. Each Task
 * carries an element, a URL, an optional method and post data, a parameter flag and the
 * IEventHandler that receives it. Replies come back on the main looper in queue order, typed
 * IEvent.IO, with the body bytes in getData. Failures come back typed OP_NONE, marked failed and
 * without data. An image GET comes back decoded as a Bitmap.
 */
package com.velvevo.sdkkit.statistic.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.velvevo.sdkkit.statistic.engine.IEvent;
import com.velvevo.sdkkit.statistic.engine.IEventHandler;
import com.velvevo.sdkkit.statistic.engine.Task;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class IOManagerTest {
	/** Records each delivery: its type, and whether it came on the main looper. */
	static class Recorder implements IEventHandler {
		final List<Integer> types = new ArrayList<Integer>();
		final List<Task> tasks = new ArrayList<Task>();
		/**
		 * Once any delivery runs off the main looper, the |= keeps this true for the rest of the
		 * test.
		 */
		boolean offMain;

		@Override
		public void handleTask(int type, Task task, int flag) {
			offMain |= Looper.myLooper() != Looper.getMainLooper();
			types.add(type);
			tasks.add(task);
		}
	}

	@Before
	public void setUp() {
		StandIn.start();
	}

	@Test
	public void repliesReachTheHandlerOnTheMainLooperInOrder() {
		StandInServer.route("/test/echo", request -> StandInServer.ok(StandInServer.json("v", request.param("v"))));
		Recorder recorder = new Recorder();
		for (int i = 0; i < 3; i++) {
			// No element is needed here. The first constructor argument is what getElement
			// returns, as the image test checks.
			Task task = new Task(null, StandInServer.BASE + "/test/echo", null, "echo" + i, recorder);
			// The post body "v=i" is echoed by the route, which gives each reply a distinct value
			// to match by index.
			task.setPostData(("v=" + i).getBytes());
			IOManager.getInstance().addTask(task);
		}
		StandIn.await("three replies", () -> recorder.tasks.size() == 3);
		assertFalse(recorder.offMain);
		for (int i = 0; i < 3; i++) {
			Task task = recorder.tasks.get(i);
			assertEquals(IEvent.IO, (int) recorder.types.get(i));
			assertEquals("echo" + i, task.getParameter());
			assertFalse(task.isFailed());
			// The route wraps the echoed value, so for i=1 the exact body is
			// {"state":0,"data":{"v":"1"}}.
			assertEquals("{\"state\":0,\"data\":{\"v\":\"" + i + "\"}}", new String((byte[]) task.getData()));
		}
	}

	@Test
	public void failuresArriveMarkedFailedAndNotAsIO() {
		Recorder recorder = new Recorder();
		// Three kinds of failure: a path with no route, an https URL, and a null URL. Each must
		// still be delivered to the handler.
		IOManager.getInstance().addTask(new Task(null, StandInServer.BASE + "/test/missing", null, "missing", recorder));
		IOManager.getInstance().addTask(new Task(null, "https://127.0.0.1/", null, "https", recorder));
		IOManager.getInstance().addTask(new Task(null, null, null, "unset", recorder));
		StandIn.await("three failures", () -> recorder.tasks.size() == 3);
		for (int i = 0; i < 3; i++) {
			assertEquals(IEvent.OP_NONE, (int) recorder.types.get(i));
			assertTrue(recorder.tasks.get(i).isFailed());
			assertNull(recorder.tasks.get(i).getData());
		}
	}

	@Test
	public void anImageGetArrivesAsABitmapWithItsElement() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3x2 PNG is built with ImageIO, so the width of 3 checked below can only come from
		// decoding the reply.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		StandInServer.route("/test/icon.png", request -> {
			request.contentType = "image/png";
			return png.toByteArray();
		});
		Recorder recorder = new Recorder();
		String url = StandInServer.BASE + "/test/icon.png";
		IOManager.getInstance().addTask(new Task(url, url, "GET", "icon", recorder));
		StandIn.await("the icon", () -> recorder.tasks.size() == 1);
		Task task = recorder.tasks.get(0);
		assertEquals("GET", StandInServer.last("/test/icon.png").method);
		// assertSame checks that the very String object given as element comes back, not just an
		// equal one.
		assertSame(url, task.getElement());
		assertEquals(3, ((Bitmap) task.getData()).getWidth());
	}
}
