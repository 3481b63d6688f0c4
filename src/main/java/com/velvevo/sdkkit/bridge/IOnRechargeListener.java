package com.velvevo.sdkkit.bridge;

import com.velvevo.sdkkit.application.data.RechargeResult;

/**
 * 支付完成回调，用于通知游戏玩家支付结果。 请使用该对象控制游戏中的金币
 *
 */
public interface IOnRechargeListener {
    /**
     * 支付完成回调
     * @param result * @see {@link RechargeResult}
     */
    public void onRecharge(RechargeResult result);
}
