/*
 * A Robolectric shadow of BroadcastReceiver that changes the context passed to onReceive. A test
 * records a receiver's context with registeredThrough before broadcasting, and onReceive looks
 * that context up through the real receiver object.
 */
package com.velvevo.sdkkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBroadcastReceiver;

/**
 * On a device a registered receiver hears each broadcast with the context it was registered through:
 * SDKKitCore registers its receivers through the game's activity, and PayBackReceiver uses that context
 * as the activity. Robolectric hands on the sender's context, and gives every activity the application's
 * base context, so the test that starts the game says which activity registered a receiver.
 */
@Implements(BroadcastReceiver.class)
public class ShadowRegisteredReceiver extends ShadowBroadcastReceiver {
	/**
	 * Weak keys let receivers that are no longer referenced drop out without any explicit removal.
	 * The synchronized wrapper allows recording and delivery to happen on different threads.
	 */
	private static final Map<BroadcastReceiver, Context> registeredThrough = Collections
			.synchronizedMap(new WeakHashMap<BroadcastReceiver, Context>());

	@RealObject
	private BroadcastReceiver real;

	public static void registeredThrough(BroadcastReceiver receiver, Context context) {
		// Recording the same receiver again replaces its context.
		registeredThrough.put(receiver, context);
	}

	@Override
	public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
		// A receiver that was never recorded keeps the context it was given, so only recorded
		// receivers behave differently.
		Context through = registeredThrough.get(real);
		super.onReceive(through == null ? context : through, intent, abort);
	}
}
