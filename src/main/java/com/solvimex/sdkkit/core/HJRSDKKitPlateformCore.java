/*
 * Holds one lazily built platform object whose three public fields expose business calls,
 * life-cycle relays and statistics reports. initGWPlateform must run first: it caches the callback
 * for getPlatformCallBack and builds the instance. Later calls return that same instance and
 * ignore their argument.
 */
package com.solvimex.sdkkit.core;

import com.solvimex.sdkkit.bridge.callback.HJRSDKKitPlateformCallBack;

/**
 * 对外APIs接口类
 *
 */
public class HJRSDKKitPlateformCore {
	
    private static HJRSDKKitPlateformCore plateformCore;
    
    //缓存SDK回调接口
    public static HJRSDKKitPlateformCallBack getPlatformCallBack() {
		return cachedPlatformCallBack;
	}

	private static HJRSDKKitPlateformCallBack cachedPlatformCallBack;
	
    //三个接口分别提供平台不同类型的APIs
    public IHJRGWPlateformBusiness Business;
    public IHJRPlateformLifeCycle LifeCycle;
    public IHJRPlateformCollections Collections;
    
    
	private HJRSDKKitPlateformCore(){
    	//Default
    }
    private HJRSDKKitPlateformCore(HJRSDKKitPlateformCallBack callBack) {
    	//初始化三个接口的实现对象
    	this.Business = new HJRPlateformBusinessImpl(callBack);
    	this.LifeCycle = new HJRPlateformLifeCycleImpl(callBack);
    	this.Collections = new HJRPlateformCollectionsImpl();
	}
    
    /**
	 * 挂载SDK回调接口并创建单例，回调接口在首次调用时缓存
	 *
	 * @return 平台单例
	 */
	public static HJRSDKKitPlateformCore initGWPlateform(
			HJRSDKKitPlateformCallBack callBack) {
		if (plateformCore == null) {
			cachedPlatformCallBack = callBack;
			plateformCore = new HJRSDKKitPlateformCore(callBack);
		}
		return plateformCore;
	}
    
    
}
