/*
 * Select and deselect swap the static sdkInstance of HJRSDKKitCoreImpl through Popups' reflection
 * helpers, and they must be paired. The saved backend is one static field, so calling select twice
 * before deselect would save the Channel backend and lose the Template one.
 */
package testsupport;

import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl;
import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImplChannel;

/**
 * Chooses the bridge's backend as a channel build does: HJRSDKKitCoreImpl picks it once a process, the
 * Channel backend when its probe finds the channel's loader class. Under Robolectric the process lives on
 * with the Template backend that the manifest's Application chose, so a test selects the Channel backend
 * before it starts the game, and puts the Template backend back after.
 */
public final class Channel {
	private static Object template;

	private Channel() {
	}

	public static void select() {
		// Called before the read, so the value saved next is whatever newInstance leaves in
		// sdkInstance.
		HJRSDKKitCoreImpl.newInstance();
		template = Popups.get(HJRSDKKitCoreImpl.class, null, "sdkInstance");
		Popups.set(HJRSDKKitCoreImpl.class, "sdkInstance", new HJRSDKKitCoreImplChannel());
	}

	public static void deselect() {
		Popups.set(HJRSDKKitCoreImpl.class, "sdkInstance", template);
	}
}
