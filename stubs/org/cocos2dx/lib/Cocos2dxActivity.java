package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the cocos2d-x engine's activity (the game's host engine, not rebuilt here): a plain
 * Activity with the one member of its own that the game activity calls. The native game and its GL
 * thread are the host's part; as the engine does, runOnGLThread queues its task and runs it later, never
 * inside the caller. The tasks handed to it do UI work, so they are queued on the main thread.
 */
public class Cocos2dxActivity extends Activity {

	/**
	 * Here the task is posted to the main thread's looper, unlike cocos2d-x, where runOnGLThread
	 * queues it on its GLSurfaceView's GL thread.
	 */
	public void runOnGLThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
