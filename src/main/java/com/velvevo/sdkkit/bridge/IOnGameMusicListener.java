package com.velvevo.sdkkit.bridge;

/**
 * 播放背景音乐监听事件。
 *
 */
public interface IOnGameMusicListener {
    /**
     * 打开静音模式。  如果玩家进入设置窗口，需要适当关闭播放动画和背景
     */
    public void open();

    /**
     * 关闭静音模式，全力播放动画和背景
     */
    public void close();
}
