package com.velvevo.sdkkit.bridge;

import android.content.Context;

import com.velvevo.sdkkit.bridge.impl.ICommonFunction;

/***
 * 各方接入抽象类。
 *
 */
public interface GamePlatform extends ICommonFunction {

    /**
     * 初始化自己平台，例如join。 加载loading
     * 
     * @param cx
     */
    void init(Context cx);


    /**
     * 打开登录对话框
     * 
     * @param cx
     * @param callback
     */
    void openLoginWindow(Context cx, IOnLoginListener callback);
    
    /**
     * 打开登录对话框
     * 
     * @param cx
     * @param callback
     */
    void openLoginPortWindow(Context cx,boolean isShowServer, IOnLoginListener callback);
    /**
     * 打开登录对话框
     * 
     * @param cx
     * @param callback
     */
    void openLoginWindow(Context cx, boolean isShowServer, IOnLoginListener callback);

    /**
     * 打开登录对话框
     * @param cx
     * @param musicCallback
     * @param exitCallback
     */
    void openLoginWindow(Context cx, boolean musicOn,IOnGameMusicListener musicCallback, IOnGameExitListener exitCallback);
    /**
	 * 充值
	 * 
	 * pIn 产品Id（游戏方设置）
	 * pNa 产品名称（游戏方设置）
	 * 金额数量
	 * 透传字段
	 */
    void recharge(Context cx, String pIn, String pNa,String amount, String exten, int pType);

    /**
	 * 充值
	 * 
	 * pIn 产品Id（游戏方设置）
	 * pNa 产品名称（游戏方设置）
	 * 金额数量
	 * 透传字段
	 * 是否测试使用
	 */
    void recharge(Context cx, String pIn, String pNa,String amount, String exten, boolean test, int pType);


	/**
	 * 充值
	 * 
	 * pIn 产品Id（游戏方设置）
	 * pNa 产品名称（游戏方设置）
	 */
    void recharge(Context cx, String pIn, String pNa);

	/**
	 * 充值
	 * 
	 * callback 回调接口
	 * pIn 充值参数
	 */
    void recharge(Context cx, IOnRechargeListener callback, String... pIn);

	/**
	 * 更新游戏服务器信息
	 * 
	 * server_id 当前服务器id
	 * callback 回调接口
	 */
	void updateServer(String server_id, IOnEnterGameListener callback);
    /**
     * 关闭登录对话框的所有登录窗口
     */
    void closeAllWindows();

	/**
	 * 界面切换调用 backTimeHome 方法，记录进入backTime时间
	 */
	void saveBackTime();
	/**
	 * 界面切换调用 frontTimeHome 方法，记录进入frontTime时间
	 */
	void saveFrontTime();
	
	/**
	 * 检测app是否在前台
	 */
	boolean isAppOnForeground(Context context);
	
}
