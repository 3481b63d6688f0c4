package com.velvevo.sdkkit.bridge;

/**
 * 游戏退出回调，用于通知游戏玩家退出游戏
 *
 */
public interface IOnGameExitListener {
    /**
     * 游戏玩家可在该方法下做一些关闭资源 屏蔽发送通知声音 等功能。
     */
    public void gameExit();
}
