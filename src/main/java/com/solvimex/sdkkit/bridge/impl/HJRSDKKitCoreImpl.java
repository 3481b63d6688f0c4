/*
 * The public facade that games and HJRSDKKitBaseApplication call, kept as a lazily created
 * singleton. The first newInstance call chooses the inner implementation: a channel implementation
 * if a marker class resolves by name, otherwise the default template implementation. Every
 * interface method then passes its arguments unchanged to the matching IHJRSDKKitInnerCore method,
 * so all behaviour lives in that inner object. The constructor is private, so newInstance is the
 * only way to get the facade, and it sets sdkInstance before returning it.
 */
package com.solvimex.sdkkit.bridge.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.bridge.IHJRSDKKitCore;
import com.solvimex.sdkkit.bridge.IHJRSDKKitInnerCore;
import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * SDK框架层实现，将核心接口的调用转发给渠道实现或默认实现，SDK接入端通过单例调用
 */
public class HJRSDKKitCoreImpl implements IHJRSDKKitCore {

	/**
	 * Created on the first newInstance call and returned by every later one.
	 */
	private static HJRSDKKitCoreImpl sdkCoreImpl = null; // 单例
	/**
	 * Static and set once, together with the singleton; every forwarding method below dereferences
	 * it.
	 */
	private static IHJRSDKKitInnerCore sdkInstance; // 实际处理调用的内部实现

	private HJRSDKKitCoreImpl() {
	}

	// 静态构造返回实例
	public static HJRSDKKitCoreImpl newInstance() {
		// Only the first call creates the facade and picks the implementation; later calls go
		// straight to the return, so the channel choice is fixed for the life of the process.
		if (sdkCoreImpl == null) {
			sdkCoreImpl = new HJRSDKKitCoreImpl();
			// 如果接入了自定义渠道，则调用这里创建
			try {
				// Only whether this class loads matters; the returned Class is discarded.
				Class.forName("com.solvimex.sdkkit.loader.XXXX"); // 渠道SDK软件包路径
				sdkInstance = new HJRSDKKitCoreImplChannel(); // 渠道类加载
			} catch (ClassNotFoundException e) { // 没有引用到渠道SDK就执行到默认渠道
				// Reached through ClassNotFoundException when the channel marker class is not in
				// the build.
				sdkInstance = new HJRSDKKitCoreImplTemplate(); // 默认类
			}
		}
		return sdkCoreImpl;
	}

	@Override
	public void setContext(Context context) {
		sdkInstance.setContextSDKKIT(context);
	}

//  业务sdkInstance相关的核心接口
	
	/**
	 * 初始化对接使用
	 */
	@Override
	public void init(Activity context,ParamsContainer pc,HJRSDKKitPlateformCallBack scb) {
		// The game's callback is handed to the inner implementation, which reports results through
		// it; HJRSDKKitInnerCallBack is the adapter that turns standard SDKKit responses into
		// calls on it.
		sdkInstance.initGWSDKKIT(context,pc, scb);
	}
	/**
	 * 登陆对接使用
	 */
	@Override
	public void login(ParamsContainer pc) {
		// No state is tracked here, so an order such as init before login is left to the inner
		// implementation.
		sdkInstance.loginGWSDKKIT(pc);
	}

	/**
	 * 退出账号对接使用
	 */
	@Override
	public void logout(ParamsContainer pc) {
		sdkInstance.logoutSDKKIT(pc);
	}

    /**
     * 切换用户对接使用
     */
    @Override
    public void switchAccount(ParamsContainer pc) {
        sdkInstance.switchAccountSDKKIT(pc);
    }

	/**
	 * 支付对接使用
	 */
	@Override
	public void pay(ParamsContainer pc) {
		sdkInstance.payGWSDKKIT(pc);
	}

	/**
	 * 获取订单结果
	 */
	@Override
	public void getOrderInfo(ParamsContainer pc) {
		sdkInstance.getOrderResultSDKKIT(pc);
	}

	/**
	 * 浮层显示对接使用
	 *
	 * @param show
	 */
	@Override
	public void floatWindow(boolean show) {
		sdkInstance.floatWindowSDKKIT(show);
	}

	/**
	 * 游戏个人中心接入使用
	 * @param pc
	 */
	@Override
	public void userCenter(ParamsContainer pc) {
		sdkInstance.userCenterSDKKIT(pc);
	}

	/**
	 * 退出游戏时调用
	 */
	@Override
	public void exitGame() { 
		sdkInstance.exitGameSDKKIT();
	}

	/**
	 * 上报数据统计
	 * @param pc
	 */
	@Override
	public void postDatas(ParamsContainer pc) {
		sdkInstance.postDatasSDKKIT(pc);
	}

	/**
	 * 按钮点击统计
	 * @param pc
	 */
	@Override
	public void tjBtnClickGWSDKKIT(ParamsContainer pc) {
		sdkInstance.tjBtnClickGWSDKKIT(pc);
	}
	@Override
	public void tjLoginGWSDKKIT(ParamsContainer pc) {
		sdkInstance.tjLoginGWSDKKIT(pc);
	}
	@Override
	public void tjCreateRoleGWSDKKIT(ParamsContainer pc) {
		sdkInstance.tjCreateRoleGWSDKKIT(pc);
	}
	/**
	 * Forwards to tjServerRoleInfo, whose name differs from this method's.
	 */
	@Override
	public void tjServerRoleInfoSDKKIT(ParamsContainer pc) {
		sdkInstance.tjServerRoleInfo(pc);
	}
	/**
	 * Forwards to tjEnterGame, whose name also differs.
	 */
	@Override
	public void tjEnterGameSDKKIT(ParamsContainer pc) {
		sdkInstance.tjEnterGame(pc);
	}
	@Override
	public void tjUpgradeGWSDKKIT(ParamsContainer pc) {
		sdkInstance.tjUpgradeGWSDKKIT(pc);
	}
	@Override
	public void tjPayGWSDKKIT(ParamsContainer pc) {
		sdkInstance.tjPayGWSDKKIT(pc);
	}
	
	/**
	 * Activity lifecycle forwarding starts here; the game's Activity must call these from its own
	 * callbacks, since nothing registers them automatically.
	 */
	@Override
	public void onPause() {
		sdkInstance.onPauseSDKKIT();
	}
	@Override
	public void onResume() {
		sdkInstance.onResumeSDKKIT();
	}
	@Override
	public void onStop() {
		sdkInstance.onStopSDKKIT();
	}
	@Override
	public void onDestroy() {
		sdkInstance.onDestroySDKKIT();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		sdkInstance.onConfigChangeSDKKIT(newConfig);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		sdkInstance.onSaveInstanceStateSDKKIT(outState);
	}
	/**
	 * HJRSDKKitBaseApplication calls this from attachBaseContext right after newInstance, with its
	 * base context.
	 */
	@Override
	public void appAttachBaseContext(Context base,ParamsContainer pc) {
		sdkInstance.onAttachBaseContextSDKKIT(base, pc);
	}
	@Override
	public void appOnCreate(Context app,ParamsContainer pc) {
		sdkInstance.onCreateSDKKIT(app, pc);
	}

	@Override
	public void appOnTerminate(Context app,ParamsContainer pc) {
		sdkInstance.onTerminateSDKKIT(app, pc);
	}
	/**
	 * The ParamsContainer and the untyped Object are both passed through unchanged.
	 */
	@Override
	public void kitCenter(ParamsContainer pc, Object o) {
		sdkInstance.kitCenterSDKKIT(pc, o);
	}

}
