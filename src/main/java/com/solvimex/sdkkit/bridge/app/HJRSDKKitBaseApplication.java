/*
 * A base Application that creates the SDK facade at attachBaseContext and forwards the three
 * Application lifecycle events to it, each with a newly constructed ParamsContainer.
 */
package com.solvimex.sdkkit.bridge.app;

import android.app.Application;
import android.content.Context;

import com.solvimex.sdkkit.bridge.IHJRSDKKitCore;
import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl;
import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * 基础Application ，将Application 生命周期转发给SDK
 */
public class HJRSDKKitBaseApplication extends Application {

    /**
     * Set in attachBaseContext; onCreate and onTerminate rely on it, and Android calls
     * attachBaseContext before both.
     */
    private IHJRSDKKitCore sdkInstance;	//核心接口
    /**
     * 在onCreate之前调用，在此创建SDK实例
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // newInstance returns the process-wide singleton, so game code calling it later reaches
        // this same facade.
        sdkInstance = HJRSDKKitCoreImpl.newInstance();
        // Runs after super.attachBaseContext because getBaseContext returns the context that call
        // stored.
        sdkInstance.appAttachBaseContext(getBaseContext(), new ParamsContainer());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sdkInstance.appOnCreate(getBaseContext(), new ParamsContainer());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        sdkInstance.appOnTerminate(getBaseContext(), new ParamsContainer());
    }

}
