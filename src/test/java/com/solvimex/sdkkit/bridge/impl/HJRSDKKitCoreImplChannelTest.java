package com.solvimex.sdkkit.bridge.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;
import com.solvimex.sdkkit.loader.HJRSDKKitLoaderCore;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HJRSDKKitCoreImplChannelTest {

	@Test
	public void theChannelBackendsCallsReachTheLoader() {
		HJRSDKKitLoaderCore.calls.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HJRSDKKitPlateformCallBack callBack = (HJRSDKKitPlateformCallBack) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { HJRSDKKitPlateformCallBack.class }, (p, m, a) -> null);
		HJRSDKKitCoreImplChannel channel = new HJRSDKKitCoreImplChannel();
		channel.onAttachBaseContextSDKKIT(activity.getApplication(), new ParamsContainer());
		channel.initGWSDKKIT(activity, new ParamsContainer(), callBack);
		ParamsContainer pay = new ParamsContainer();
		pay.putInt("amount", 6);
		channel.loginGWSDKKIT(new ParamsContainer());
		channel.payGWSDKKIT(pay);
		channel.kitCenterSDKKIT(new ParamsContainer(), null);
		channel.onResumeSDKKIT();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(List.of("appAttachBaseSDKKIT", "initSDKKIT", "kitCenterSDKKIT", "login", "pay", "onresume"),
				HJRSDKKitLoaderCore.calls);
		assertEquals("1", HJRSDKKitLoaderCore.bundles.get("initSDKKIT").getString("gameType"));
		assertEquals(callBack.getClass().getName(), HJRSDKKitLoaderCore.bundles.get("initSDKKIT").getString("callBackClass"));
		assertTrue(HJRSDKKitLoaderCore.bundles.get("login").getBoolean("login_show_server"));
		assertEquals(6, HJRSDKKitLoaderCore.bundles.get("pay").getInt("amount"));
		assertEquals("10", HJRSDKKitLoaderCore.bundles.get("pay").getString("rate"));
	}
}
