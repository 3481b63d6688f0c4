package testsupport;

import com.ralviria.game.Sgmsz;
import com.ralviria.game.UserInfo;
import com.solvimex.sdkkit.core.HJRSDKKitPlateformCore;
import com.velvevo.sdkkit.standard.core.SDKKitCore;
import com.velvevo.sdkkit.statistic.GWStatisticSDK;
import com.velvevo.sdkkit.util.C;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game as its host does, in a fresh process: the platform's singletons dropped (Popups), the
 * SDK's and the game's too; the manifest's Application is the one Robolectric made for the test; then
 * Sgmsz created, started and resumed, until init has answered the game.
 */
public final class Game {
	public final Popups popups = new Popups();
	public final ActivityController<Sgmsz> controller;
	public final Sgmsz sgmsz;

	public Game() {
		set(HJRSDKKitPlateformCore.class, "plateformCore", null);
		set(HJRSDKKitPlateformCore.class, "cachedPlatformCallBack", null);
		set(SDKKitCore.class, "sdkInstance", null);
		set(GWStatisticSDK.class, "sTongJi", null);
		C.isActive = false;
		Sgmsz.m_InitSdkState = false;
		Sgmsz.m_loginState = false;
		Sgmsz.m_logining = false;
		Sgmsz.datas.clear();
		UserInfo.setUserId("");
		UserInfo.setUserSession("");
		ShadowGameCallBack.received.clear();
		controller = Robolectric.buildActivity(Sgmsz.class).setup();
		sgmsz = controller.get();
		Popups.await("init's answer", () -> !ShadowGameCallBack.received.isEmpty());
	}

	private static void set(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
