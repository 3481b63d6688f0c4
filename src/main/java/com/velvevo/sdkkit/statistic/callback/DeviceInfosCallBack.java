/*
 * Callback interface that receives a DeviceInfos object when device data is posted.
 */
package com.velvevo.sdkkit.statistic.callback;

import com.velvevo.sdkkit.statistic.bean.DeviceInfos;

public interface DeviceInfosCallBack
{
	public abstract void onPostDeviceDatas( DeviceInfos deviceInfos );
}
