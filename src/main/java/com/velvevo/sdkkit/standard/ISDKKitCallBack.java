/*
 * DialogUtil answers exit through onResponse for both confirm and cancel, telling the two apart by
 * the head's status.
 */
package com.velvevo.sdkkit.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * The answer of an SDK core to its caller: requestCode names the job (0 init, 1 login, 3 logout,
 * 6 pay, 8 exit, 16 order status).
 */
public interface ISDKKitCallBack {
	void onResponse(SDKKitResponse response, int requestCode);

	void onError(SDKKitResponse response, int requestCode);
}
