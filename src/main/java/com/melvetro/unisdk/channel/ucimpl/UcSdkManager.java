/*
 * Holds the shared state of the channel integration and drives it. init configures and starts the
 * game SDK, pay requests an order from the game server, and onWebTaskFinish handles both server
 * replies. At login, UcEventReceiver posts the sid to LOGIN_URL; the reply sets uniUid, userId and
 * serverVerified and publishes the uid to UniSdkManager. An order reply goes to the game and the
 * uni report, then to the SDK's pay with the server's sign. init must run first, since every SDK
 * call and WebTask uses the activity it stores.
 */
package com.melvetro.unisdk.channel.ucimpl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.LoginSdkConfig;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.ralnorix.deviceid.DeviceID;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class UcSdkManager implements WebTaskListener{
	
	/**
	 * Created once in the constructor and registered with the SDK in init; it writes the
	 * package-private fields below.
	 */
	SDKEventReceiver eventReceiver;
	
	String logTag = "UcSdk";
	
	/**
	 * Set only by init; until then it is null, and every SDK call and WebTask here receives null.
	 */
	Activity activity = null;
	/**
	 * Set true by the receiver when the SDK delivers a sid, and false on its logout-success event.
	 */
	boolean sdkLoggedIn = false;
	
	/**
	 * Set only by the receiver's init-success handler; while it is false, LoginRunnable shows a
	 * toast instead of logging in.
	 */
	boolean sdkInitialized = false;
	
	// 登录成功后 SDK 返回的 sid
	String accessToken = "";
	/**
	 * Built by init; sdkParams is reused by exit, so the SDK gets the same parameters it was
	 * started with.
	 */
	private ParamInfo paramInfo;
	private SDKParams sdkParams;
	
	// 服务器验证登录后保存的数据
	private String uniUid = ""; 
	private String userId = "";
	
	// 游戏服验证登录结果
	public boolean serverVerified = false;
	
	/**
	 * Set by pay and by the role events in UcToUniSdkImpl; submitRoleData and the order reply read
	 * account, role and server data from it.
	 */
	public UniGameData gameData;
	
	/************************************************/
	
	private static UcSdkManager instance;
	
	/**
	 * Lazily creates the shared instance on the first call; the classes in this package reach the
	 * manager through it.
	 */
	public static UcSdkManager getInstance() {
		if (instance == null) {
			instance = new UcSdkManager();
		}
		return instance;
	}
	
	private UcSdkManager() {
		// The receiver keeps this instance, so SDK events write straight to its fields.
		eventReceiver = new UcEventReceiver(this);
	}
	
	public final void init(Activity context) {
		activity = context;
		try {
			paramInfo = new ParamInfo();
			String cpId = LoginSdkConfig.getInstance().getMap().get("cpId");
			String gameId = LoginSdkConfig.getInstance().getMap().get("gameId");
			String serverId = LoginSdkConfig.getInstance().getMap().get("serverId");
	        
	        // A missing gameId or serverId returns before the receiver is registered and initSdk
	        // is called. sdkInitialized then stays false, and login only shows a toast.
	        if (TextUtils.isEmpty(gameId)) {
	            Log.e("UCGameSDK", "gameId不能为空\n");
	            return ;
	        }
	        
	        if (TextUtils.isEmpty(serverId)) {
	            Log.e("UCGameSDK", "serverId不能为空\n");
	            return ;
	        }
	        
	        // 设置初始化接口必需参数
	        if (!TextUtils.isEmpty(cpId)) paramInfo.setCpId(Integer.parseInt(cpId)); // 可选
	        // A non-numeric id throws NumberFormatException, which the final catch absorbs, again
	        // leaving the SDK uninitialized.
	        paramInfo.setGameId(Integer.parseInt(gameId));
	        paramInfo.setServerId(Integer.parseInt(serverId));
	        
	        // 设置初始化接口可选参数
	        paramInfo.setEnablePayHistory(true);// 是否开启充值记录入口
	        paramInfo.setEnableUserChange(true); // 是否开启切换用户
	        
	        // Landscape only when the platform's screen direction equals
	        // SCREEN_DIRCTION_LANDSPACE; any other value gives portrait.
	        UCOrientation ucOrientation = (UniSdkManager.getInstance().screenDirction == UniSdkStaticContent.SCREEN_DIRCTION_LANDSPACE) ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT;
	        paramInfo.setOrientation(ucOrientation);
	        
	        sdkParams = new SDKParams();
	        sdkParams.put("gameParams", paramInfo);
	        sdkParams.put("debugMode", Boolean.FALSE);// false：非调试模式

			// Registration comes before initSdk, so the init result events find the receiver.
			UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);
			UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public final void exit() {
    	try {
			// Exceptions are only printed, so in those cases the game receives no exit result from
			// here.
			UCGameSdk.defaultSdk().exit(activity, sdkParams);
		} catch (AliLackActivityException e) {
			// 请检查activity是否存在问题
			e.printStackTrace();
		} catch (AliNotInitException e) {
			// 请检查有没有调用init方法
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts an order request and returns at once; the reply reaches onWebTaskFinish under
	 * TASK_ID_ORDER. gameData is kept because that reply reads account, role and server ids from
	 * it.
	 */
	public final void pay(int amount, String productId, String productName, String paramPack, UniGameData gameData) {
        this.gameData = gameData;
        WebTask ws = new WebTask(activity, this, UniSdkStaticContent.TASK_ID_ORDER);
        Map<String, String> map = new HashMap<String, String>();
        map.put("game_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        Log.i("UniSdk","game_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        map.put("channel_id",PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        Log.i("UniSdk","channel_id == " + PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        // uniUid is filled only by a verified login reply; before that it is the empty string.
        map.put("uni_user_id",uniUid);   //手机游戏用户的统一id
        map.put("game_role_id", gameData.getRoleId());
        map.put("server_id", gameData.getServerId());
        // The amount goes as its decimal text; for example, 600 becomes "600".
        map.put("amount", String.valueOf(amount));
        map.put("product_id", productId);
        map.put("product_name", productName);
        map.put("custom_data", paramPack);
        map.put("ver", "9.0");
        map.put("device_id", DeviceID.getInstance().readDeviceID());

        try {
                ws.addPart(map);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
            ws.execute(UniSdkStaticContent.ORDER_URL);
	}

	public final void logout() {
    	try {
    		UniSdkLog.d(logTag, "doLogout");
			// Exceptions are only printed, and this method reports nothing to the game itself.
			UCGameSdk.defaultSdk().logout(activity, null);
		} catch (AliLackActivityException e) {
			// 请检查activity是否存在问题
			e.printStackTrace();
		} catch (AliNotInitException e) {
			// 请检查有没有调用init方法
			e.printStackTrace();
		}
	}

	// 向SDK上报角色数据
	public final void submitRoleData() {
		// A local SDKParams, separate from the field built in init. gameData must already be set:
		// a null field throws NullPointerException here, and none of the catches below handle it.
		SDKParams sdkParams = new SDKParams();
		sdkParams.put("roleId", gameData.getRoleId());
		sdkParams.put("roleName", gameData.getRoleName());
		String roleLevel = "0";
		// Role level and creation time fall back to "0" only when their getter throws.
		try {
			roleLevel = String.valueOf(gameData.getRoleLevel());
		} catch (Exception e) {
			// 取不到时上报默认值
		}
		sdkParams.put("roleLevel", roleLevel);
		String roleCTime = "0";
		try {
			roleCTime = String.valueOf(gameData.getData("roleCTime"));
		} catch (Exception e) {
			// 取不到时上报默认值
		}
		sdkParams.put("roleCTime", roleCTime);
		sdkParams.put("zoneId", gameData.getServerId());
		sdkParams.put("zoneName", gameData .getServerName());

		try {
			// Each exception is printed and no result is reported back to the game.
			UCGameSdk.defaultSdk().submitRoleData(activity, sdkParams);
			Log.i(logTag, "数据上报");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (AliNotInitException e) {
			e.printStackTrace();
		} catch (AliLackActivityException e) {
			e.printStackTrace();
		}
	}


	@Override
	public final void onWebTaskFinish(int taskId, String result, int err) {
		// err is only logged. The branch taken depends on taskId and on the ret field of the JSON
		// reply; a reply that can't be read fails the login or the payment.
		Log.i("UniSdk","result = " + result + "   err == " + err);
    	try {
            // Only the login and order task ids are handled; any other id is logged above and
            // ignored.
            if(taskId == UniSdkStaticContent.TASK_ID_LOGIN)  {  // 服务器验证登录
                // Cleared first, so that any exception before verification completes makes the
                // outer catch report LOGIN_RESULT_FAILED.
                serverVerified = false;
                JSONObject jsonObject = new JSONObject(result);
                // getInt throws when ret is missing or not a number, which also ends in
                // LOGIN_RESULT_FAILED.
                int ret = jsonObject.getInt("ret");
                if (ret == 0) {
                    jsonObject = jsonObject.optJSONObject("data");
                    if (jsonObject != null) {
                        // Both ids are required; if either is missing, getString throws before the
                        // uid reaches UniSdkManager and before anything is reported.
                        uniUid = jsonObject.getString("uni_user_id");
                        userId = jsonObject.getString("user_id");
                       
                        // 设置统一SDK登录uid
                        UniSdkManager.getInstance().setUniUid(uniUid);
                        serverVerified = true;
                        // The game receives the data object as text, not the full reply.
                        UniListenerManager.getInstance().CallLoginResult(jsonObject.toString(), UniErrCode.COMMON_SUCCESS);

                        // Read after the success callback, so a reply without age still logs the
                        // user in. It then throws into the outer catch, which sees serverVerified
                        // and fails nothing, and never starts the online manager. For ages under
                        // 18, start gets 60*1000 = 60000.
                        int age = jsonObject.getInt("age");
                        if (age < 18) {
                          UniSdkOnlineManager.getInstance().start(activity, uniUid, 60*1000, new OnlineKickListener(this));
                      }
                    } else {
                        UniSdkLog.e("UcSdk", "login result data is null");
                        serverVerified = false;
                        // The game gets an empty string with LOGIN_RESULT_NULL, and the outer
                        // catch does not fire.
                        UniListenerManager.getInstance().CallLoginResult("", UniErrCode.LOGIN_RESULT_NULL);
                    }
                } else {
                	UniSdkLog.e("UcSdk", "verifyLogin failed.");
                    serverVerified = false;
                    // If the reply lacks msg, getString throws and the outer catch fails the
                    // login.
                    String msg = jsonObject.getString("msg");
                    // The whole raw reply is passed on together with the server's message.
                    UniListenerManager.getInstance().handleLoginFail(result, msg);
                }
            } else if(taskId == UniSdkStaticContent.TASK_ID_ORDER) {
                try {
                    JSONObject jn = new JSONObject(result);
                    // Any exception in this branch, from parsing, a missing field or a null
                    // gameData, is caught by the inner catch and reported as PAY_FAILED. So the
                    // outer catch never acts on orders.
                    if (jn.getInt("ret") == 0) {
                        jn = jn.getJSONObject("data");
                        String orderCode = jn.getString("order_id");
                        String amount = jn.getString("amount");
                        String sign = jn.getString("sign");
                        
                        // The order id callback and the pay report go out before amount and
                        // order_id are used below. A failure in parseInt or substring leaves them
                        // delivered with no SDK pay call, and the catch below fails the payment.
                        UniListenerManager.getInstance().CallPayGetOrderId("get success", UniErrCode.COMMON_SUCCESS, orderCode, amount);

                        ChannelPayDataResult resData = new ChannelPayDataResult();
                        resData.setAccountId(gameData.getAccountId());
                        resData.setMoney(amount);
                        resData.setRoleId(gameData.getRoleId());
                        resData.setServerId(gameData.getServerId());
                        resData.setUniOrderId(orderCode);
                        UniBuyingQuantityReport.getInstance().reportPayForUni(resData, null);

                        // For example, "600" gives 600 and goes back out as "600"; "+600" or
                        // "0600" are normalized the same way, while "6.00" throws.
                        int paymentAmount = Integer.parseInt(amount);

                        Map<String, Object> payParams = new HashMap<String, Object>();
                        payParams.put("callbackInfo", orderCode); // 回调透传信息
                        payParams.put("amount", String.valueOf(paymentAmount));
                        // Characters 11 through 39 of the order id, 29 in all; an id shorter than
                        // 40 characters throws here.
                        payParams.put("cpOrderId", orderCode.substring(11,40));      // cp后台生成的orderID
                        // userId comes from the verified login reply and stays empty if no login
                        // was verified.
                        payParams.put("accountId", this.userId);
                        payParams.put("signType", "MD5");
                        UniSdkLog.i(logTag,"params : "+payParams.toString());

                        
                        SDKParams sdkPayParams = new SDKParams();
                        sdkPayParams.putAll(payParams);
                        // The sign is the server's value, passed on unchanged; it is not computed
                        // on the client.
                        sdkPayParams.put("sign", sign);
                        // The default URL is used only when the pay config has no notify_url.
                        sdkPayParams.put("notifyUrl", PaySdkConfig.getInstance().getData("notify_url", "http://sdk.example/uc.php"));
                        
                        try {
                            // An SDK pay exception is printed here and does not reach the catch
                            // below, so no PAY_FAILED result follows it.
                            UCGameSdk.defaultSdk().pay(activity, sdkPayParams);
                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                    } else {
                        // A non-zero ret without msg throws, and the catch below then reports
                        // PAY_FAILED instead of calling handlePayFail.
                        String msg = jn.getString("msg");
                        UniListenerManager.getInstance().handlePayFail(result, msg);
                    }

                } catch (Exception e) {
                    UniSdkLog.e("UcSdk", "TASK_ID_ORDER result cast to jsonObject error");
                    e.printStackTrace();
                    // The raw reply text is handed back with PAY_FAILED.
                    UniListenerManager.getInstance().CallPayResult(result, UniErrCode.PAY_FAILED);
                }
            } 
            
    	} catch(Exception e) {
    		e.printStackTrace();
    		// A login reply that can't be read fails the login, unless it was already verified.
    		if (taskId == UniSdkStaticContent.TASK_ID_LOGIN && !serverVerified) {
    			UniListenerManager.getInstance().CallLoginResult(result, UniErrCode.LOGIN_RESULT_FAILED);
    		}
    	}
    }  
}
