package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for the cocos2d-x engine's activity (the game's host engine, not rebuilt here): a plain
 * Activity with the one member of its own that the game activity calls. The native game and its GL
 * thread are the host's part; the tasks handed to runOnGLThread do UI work, so they run on the main
 * thread.
 */
public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable task) {
		runOnUiThread(task);
	}
}
