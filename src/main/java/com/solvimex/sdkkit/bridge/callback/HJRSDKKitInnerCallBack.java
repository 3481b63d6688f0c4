/*
 * Adapts the standard SDKKit callback interface to the game's HJRSDKKitPlateformCallBack.
 * onResponse and onError both go through doChangeCallBack, which picks the game callback by
 * request code and passes a status and the message from the response head. Unknown request codes
 * only print a line. Exceptions raised while dispatching are caught and printed, not rethrown.
 */
package com.solvimex.sdkkit.bridge.callback;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdkkit.standard.ISDKKitCallBack;

public class HJRSDKKitInnerCallBack implements ISDKKitCallBack {

	private HJRSDKKitPlateformCallBack callBack=null;
	private Class<?> clzz;
	public HJRSDKKitInnerCallBack(HJRSDKKitPlateformCallBack callBack){
		this.callBack=callBack;
		try {
			this.clzz = Class.forName(callBack.getClass().getName()); 
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	// 按请求编号分发到游戏传入的对应回调上
	private void doChangeCallBack(int requestId ,int status,SDKKitResponse response){
		try{
			// With no response head, the message stays empty.
			String headErrorMsg="";
			if(response.getHead()==null){
				headErrorMsg="";
			}else{
				headErrorMsg=response.getHead().getErrorMsg();
			}
			
			// Request codes map to callbacks as 0 init, 1 login, 3 logout, 6 pay, 16 order result
			// and 8 exit; only the last two pass no response object.
			switch (requestId) {
			case 0:
				callBack.initCallBack(status, headErrorMsg);
				break;
			case 1:
				callBack.loginCallBack(response , status, headErrorMsg);
				break;
			case 3:
				callBack.logoutCallBack(response ,status, headErrorMsg);
				break;
			case 6:
				callBack.payCallBack(response ,status, headErrorMsg);
				break;
			case 16:
				callBack.getOrderResultCallBack(response,status, headErrorMsg);
				break;
			case 8:
				callBack.exitGameCallBack(status, headErrorMsg);
				break;
			default:
				System.out.println("No such callback method be found  "+requestId);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onError(SDKKitResponse response, int requestCode) {
		// Errors always report STATUS_FAIL, whatever the response head holds.
		doChangeCallBack(requestCode,HJRSDKKitPlateformCallBack.STATUS_FAIL,response);
	}

	@Override
	public void onResponse(SDKKitResponse response, int requestCode) {
		// Success needs a non-null head whose status is 1; a missing head or any other status, for
		// example 0, is reported as STATUS_FAIL (-1).
		doChangeCallBack(requestCode,response.getHead()!=null&&response.getHead().getStatus()==1?HJRSDKKitPlateformCallBack.STATUS_SUCCESS:HJRSDKKitPlateformCallBack.STATUS_FAIL,response);
	}

}
