/*
 * Receives the game SDK's subscribed events and turns them into state on the shared UcSdkManager
 * and results on UniListenerManager. Init success sets sdkInitialized, which LoginRunnable checks.
 * A login event stores the sid and starts a server check whose reply comes back to
 * UcSdkManager.onWebTaskFinish. Logout and account-switch events report a logout and stop the
 * online manager. UcSdkManager.init registers the receiver before it calls initSdk.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;

import com.melvetro.net.WebTask;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.melvetro.unisdk.data.PlatformConfig;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

class UcEventReceiver extends SDKEventReceiver {
   
	final UcSdkManager manager;

	UcEventReceiver(UcSdkManager manager) {
		this.manager = manager;
		}
	
	@Subscribe(event = 1)
	private void onInitSucc() {
	    // Set before the init callback, so a login started from inside that callback already sees
	    // the SDK as ready.
	    manager.sdkInitialized = true;
	    UniListenerManager.getInstance().CallInitResult("uc init success", UniErrCode.COMMON_SUCCESS);
	}
	
	@Subscribe(event = 2)
	private void onInitFailed(String msg) {
		UniListenerManager.getInstance().CallInitResult("uc init failed", UniErrCode.PLATFORM_INIT_ERR);
	}
	
	@Subscribe(event = 4) private void onLoginSucc(String sid){
	    manager.accessToken = sid;
	    Log.i("UCGameSDK", "UCGameSdk登录接口返回数据: sid=***");
	
	    manager.sdkLoggedIn = true;
	
	    Log.i("UCGameSDK", "sid received");
	    
	    // 服务器验证登录
	    WebTask ws = new WebTask(manager.activity, manager, UniSdkStaticContent.TASK_ID_LOGIN);
	    Map<String, String> map = new HashMap<String, String>();
	    map.put("game_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
	    Log.i("UniSdk","game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
	    map.put("channel_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
	    Log.i("UniSdk","channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
	
	    // uid is sent as "0", so the server gets only the token. Because manager is the WebTask
	    // listener, the reply goes to manager.onWebTaskFinish under TASK_ID_LOGIN and supplies
	    // uni_user_id and user_id.
	    map.put("uid","0");
	    map.put("token", manager.accessToken);
	    Log.i("UniSdk","token == ***");
	    
	    try {
	    		ws.addPart(map);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	    		ws.execute(UniSdkStaticContent.LOGIN_URL);
	}
	
	@Subscribe(event = 5) private void onLoginFailed(String msg){
		UniSdkLog.e(manager.logTag, msg);
		// A failed SDK login reaches the game as a logout result with LOGOUT_SDK_NOT_LOGIN, not as
		// a login result.
		UniListenerManager.getInstance().CallLogoutResult(msg, UniErrCode.LOGOUT_SDK_NOT_LOGIN);
		Toast.makeText(manager.activity, msg , Toast.LENGTH_SHORT).show();
	}
	
	@Subscribe(event = 7) private void onCreateOrderSucc(OrderInfo orderInfo){
		if (orderInfo != null) {
			// Only logs the order fields; no state changes and no result is reported for this
			// event.
			Log.d("UniSdk", orderInfo.getOrderId() + "," + orderInfo.getOrderAmount() + ","
		            + orderInfo.getPayWay() + "," + orderInfo.getPayWayName());
		
		}
	}
	
	@Subscribe(event = 13) private void onLogoutSucc(){
	    UniSdkLog.d(manager.logTag,"onLogoutSucc");
		manager.sdkLoggedIn = false;
		UniListenerManager.getInstance().CallLogoutResult("logout success", UniErrCode.COMMON_SUCCESS);
		// Stops the online manager that login verification starts for users under 18.
		UniSdkOnlineManager.getInstance().stop();
	}
	
	
	@Subscribe(event = 14) private void onLogoutFailed(){
	    UniSdkLog.e(manager.logTag, "onLogoutFailed");
		UniListenerManager.getInstance().CallLogoutResult("logout failed", UniErrCode.LOGOUT_FAILED);
	}
	
	@Subscribe(event = 15) private void onExit(String msg){
		Toast.makeText(manager.activity, msg, Toast.LENGTH_SHORT).show();
    	// The activity is finished before the process is killed, and nothing placed after
    	// killProcess can be relied on to run.
    	manager.activity.finish();
    	Process.killProcess(Process.myPid());
	}
	
	@Subscribe(event = 16) private void onExitCanceled(String msg){
		Toast.makeText(manager.activity, msg , Toast.LENGTH_SHORT).show();
	}
	
	@Subscribe(event = 8) private void onPayUserExit(OrderInfo orderInfo){
	
	}
	
	@Subscribe(event = 23) 
	private void onAccountSwitchRequest(String msg) {
		UniSdkLog.d(manager.logTag, "onAccountSwitchRequest");
		// Reported exactly like a successful logout, with the online manager stopped as well.
		UniListenerManager.getInstance().CallLogoutResult("logout success", UniErrCode.COMMON_SUCCESS);
		UniSdkOnlineManager.getInstance().stop(); 
	}	

}
