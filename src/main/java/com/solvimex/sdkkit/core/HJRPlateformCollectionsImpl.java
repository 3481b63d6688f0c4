package com.solvimex.sdkkit.core;

import com.solvimex.sdkkit.bridge.IHJRSDKKitCore;
import com.solvimex.sdkkit.bridge.impl.HJRSDKKitCoreImpl;
import com.solvimex.sdkkit.entity.ParamsContainer;

/**
 * Forwards each statistics event to the matching tj* method of an IHJRSDKKitCore fetched once in
 * the constructor, passing the ParamsContainer through untouched. Unlike the business and
 * life-cycle classes, it keeps no callback.
 */
public class HJRPlateformCollectionsImpl implements IHJRPlateformCollections{
	//SDK实体类，用来代理调用第三方SDK
	private IHJRSDKKitCore sdkInstance;
	
	/**
	 * Because the constructor is protected, instances come from this package, such as
	 * HJRSDKKitPlateformCore, or from subclasses.
	 */
	protected HJRPlateformCollectionsImpl(){
		this.sdkInstance = HJRSDKKitCoreImpl.newInstance();
	}
	@Override
	public void onButtonClick(ParamsContainer params) {
		sdkInstance.tjBtnClickGWSDKKIT(params);
	}

	@Override
	public void onCreateRole(ParamsContainer params) {
		sdkInstance.tjCreateRoleGWSDKKIT(params);
	}

	@Override
	public void onLogin(ParamsContainer params) {
		sdkInstance.tjLoginGWSDKKIT(params);
	}
	@Override
	public void onPay(ParamsContainer params) {
		sdkInstance.tjPayGWSDKKIT(params);
	}

	@Override
	public void onServerRoleInfo(ParamsContainer params) {
		sdkInstance.tjServerRoleInfoSDKKIT(params);
	}

	@Override
	public void onUpgrade(ParamsContainer params) {
		sdkInstance.tjUpgradeGWSDKKIT(params);
	}

}
