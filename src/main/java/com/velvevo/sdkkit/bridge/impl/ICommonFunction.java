package com.velvevo.sdkkit.bridge.impl;

import android.content.Context;

/**
 * What every platform and the GWPlatform facade share: init with a listener for its outcome.
 */
public interface ICommonFunction {

	/** Initialises the platform; the listener hears onSuccess or onFailed. */
	void init(Context context, InitListener listener);
}
