/*
 * Wraps the UniSdkOpenApi singleton in one process-wide instance that initialises the SDK, logs
 * in, starts payments and reads channel config, reporting results to native code and to
 * JniInterface.mHandler. initSdk must run first: it registers loginCallback, and its init callback
 * reports to NativeInterface and, unless channel_id is 1018 or 1034, calls loginSdk. Login results
 * fill the static user fields and the shared UniGameData, which paySdk later hands to the SDK, and
 * logout clears them through resetSDK. Handler messages use what = 1 for login, with arg1 carrying
 * the outcome, and 3 or 4 for logout success or failure.
 */
package com.utils;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.ralnorix.jz.JniInterface;
import com.ralnorix.jz.NativeInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UniSDK工具类
 *
 */
public class UniSDKUitls {
	/**
	 * Set true by the init callback whatever its result code, so it marks that init finished, not
	 * that it succeeded.
	 */
	public boolean isInited;// 是否初始化完成
	/**
	 * Static and filled only by the login callback; resetSDK sets it back to empty.
	 */
	private static String uid = "";// uid
	private static String osdkTicket = "";// osdkTicket
	/**
	 * Taken from the optional "switch" key of the login JSON and left unchanged when that key is
	 * absent.
	 */
	private boolean isSwtich = false;
	/**
	 * Created in the constructor, so it is null until GetInstance first runs; resetSDK checks for
	 * that, while paySdk and the login callback use it directly.
	 */
	private static UniGameData gameData;
	private static UniSDKUitls uniSDKUitls;

	private UniSDKUitls(){
		isInited = false;
		gameData = new UniGameData();
	}

	// 获取唯一实例。
	public static UniSDKUitls GetInstance() {
		if (uniSDKUitls == null)
			uniSDKUitls = new UniSDKUitls();
		return uniSDKUitls;
	}
	/**
	 * 初始化SDK
	 */
	public void initSdk() {
		Log.i("FG","UniSDKUitls initSdk");
		// Captured once and reused by the init callback for loginSdk, whereas the channel lookup
		// inside that callback fetches the current activity again.
		final Activity activity = UpdateVersionUtils.GetInstance().getCrtActivity();
		// 设置竖屏
		UniSdkOpenApi.GetInstance().setScreenDirction(UniSdkStaticContent.SCREEN_DIRCTION_PROTRAIT);
		// 初始化
		UniListenerManager.getInstance().setLoginListener(loginCallback);
		UniSdkOpenApi.GetInstance().UniInit(activity, new UniInitCallback() {
			@Override
			public void OnInitCallback(String msg, int resultCode) {
				Log.i("FG","UniSDKUitls OnInitCallback msg = " + msg + ", resultCode = " + resultCode);
				isInited = true;
				if(resultCode == UniErrCode.COMMON_SUCCESS){
					Log.i("FG", "UniSDKUitls OnInitCallback resultCode true");
					NativeInterface.InitedCallback2("0");
				} else{
					Log.i("FG", "UniSDKUitls OnInitCallback resultCode false");
					NativeInterface.InitedCallback2("0");
				}

				// String.valueOf turns a null config value into the text "null", which matches
				// neither excluded channel, so automatic login still runs.
				String opId = String.valueOf(UniSdkOpenApi.GetInstance().getUniConfig(UpdateVersionUtils.GetInstance().getCrtActivity(), "channel_id"));

				// 渠道1018、1034不自动登录
				if ("1018".equals(opId) || "1034".equals(opId)){
				} else {
					loginSdk(activity);
				}
				Log.i("FG", "UniSDKUitls after OnInitCallback NativeInterface.InitedCallback");
			}
		}, new UniLogoutCallback() {
			@Override
			public void OnLogoutCallback(String msg, int resultCode) {
				Log.i("wx_", "UniSDKUitls OnLogoutCallback msg = " + msg + ", resultCode = " + resultCode);
				// Cleared before the outcome is posted, so the user fields are empty whichever
				// result code arrives.
				resetSDK();
				if (resultCode == UniErrCode.COMMON_SUCCESS){
					Message message = new Message();
					message.what = 3;
					JniInterface.mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = 4;
					JniInterface.mHandler.sendMessage(message);
				}
			}
		});
	}
	/**
	 * 登录
	 * @param activity
	 */
	public void loginSdk(Activity activity) {
		// Hands the current game data to the SDK before starting login.
		UniSdkOpenApi.GetInstance().onResUpdate(
				UniSDKUitls.GetInstance().getGameData());
		UniSdkOpenApi.GetInstance().UniLogin(loginCallback);
		Log.i("wx_", "JniInterface.getOpId() = " + JniInterface.getOpId());
		Log.i("wx_", "JniInterface.getGameOpId() = " + JniInterface.getGameOpId());
	}

	/**
	 * 支付
	 * @param price
	 * @param productId
	 * @param productName
	 * @param productDesc
	 * @param orderTitle
	 * @param extra
	 */
	public void paySdk(final float price, final String productId, final String productName, final String productDesc, final String orderTitle,final String extra){
		Log.i("FG22", "on paySdk: "+gameData.getAccountId());
		Log.i("wx_", "UniSDKUitls paySdk(price : " + price + ", productId : " + productId + ", productName : " + productName + ", productDesc : " + productDesc + ", orderTitle : " + orderTitle + ", extra : " + extra + ")");
		// The cast truncates toward zero, so a price of 6.99 is sent as 6 and 0.5 as 0.
		UniSdkOpenApi.GetInstance().UniPay((int) (price), productId, productName, productDesc, "0", "0", orderTitle, extra, 1001, payCallback, gameData);// 支付接口
	}

	/**
	 * Overwrites only the role profile keys with placeholders; account id and login data set just
	 * before by the login callback are kept.
	 */
	public void resetGameData(){
		gameData.setData("professionid", "0");//角色职业id
		gameData.setData("profession", "无");//角色职业
		gameData.setData("gender", "无");//角色性别
		gameData.setData("professionroleid", "0");//角色职业等级的id
		gameData.setData("professionrolename", "无");//角色职业等级的name
		gameData.setData("power", "10");//角色战力
		gameData.setData("vip", "0");//角色vip等级
		gameData.setData("balance", "0");//角色拥有的元宝数
		gameData.setData("partyid", "0");//角色帮派id
		gameData.setData("partyname", "无");//角色帮派
		gameData.setData("partyroleid", "0");//角色帮派职位等级的id
		gameData.setData("partyrolename", "无");//角色帮派职位等级name
		gameData.setData("friendlist", "无");//角色好友列表
		gameData.setData("ranking", "无");//角色等级排名
	}

	/**
	 * Clears identity fields only; the profile keys from resetGameData and isSwtich keep their
	 * values.
	 */
	public void resetSDK(){
		uid = "";// uid
		osdkTicket = "";// osdkTicket
		if (gameData != null){
			gameData.setAccountId("");
			gameData.setLoginData("");
			gameData.setRoleId("");
			gameData.setRoleLevel("");
			gameData.setRoleName("");
			gameData.setServerId("");
			gameData.setServerName("");
		}
	}

	/**
	 * 登录回调
	 */
	UniLoginCallback loginCallback = new UniLoginCallback() {

		@Override
		public void OnLoginCallback(String msg, int resultCode) {
			Log.i("wx_", "UniSDKUitls OnLoginCallback resultCode = " + resultCode);

			JSONObject jsonObj;
			try {
				// Parsing runs whatever the result code is; if msg is not JSON or lacks user_id,
				// uni_user_id or ticket, the exception sends control to resetSDK, which also
				// clears any field already assigned in this pass.
				jsonObj = new JSONObject(msg);
				uid = jsonObj.getString("user_id");
				String uniUserId = jsonObj.getString("uni_user_id");// uniUserId，设置为gameData的accountId
				osdkTicket = jsonObj.getString("ticket");
				Log.i("FG22", "UniLoginCallback: "+uniUserId );
				gameData.setLoginData(msg);
				gameData.setAccountId(uniUserId);
				resetGameData();
				Log.i("wx_", "UniSDKUitls OnLoginCallback uid = " + uid
						+ ", gameData = " + gameData.toString());
				if (jsonObj.has("switch")) {
					isSwtich = jsonObj.getBoolean("switch");
					Log.i("wx_", "有isSwtich Key，isSwtich = " + isSwtich);
				} else {
					Log.i("wx_", "无isSwtich Key");
				}
			} catch (JSONException e) {
				resetSDK();
				e.printStackTrace();
			}

			// Posted even when parsing failed. what = 1 marks a login result and arg1 holds the
			// outcome: 1 success, 2 to 6 the age-check codes in the order tested below, 0 anything
			// else. Only the age-check cases attach msg as obj.
			if (resultCode == UniErrCode.COMMON_SUCCESS) {
				Message message = new Message();
				message.arg1 = 1;
				message.what = 1;
				JniInterface.mHandler.sendMessage(message);
			} else if (resultCode == UniErrCode.LOGIN_RESULT_AGE18_FAIL) {
				Message message = new Message();
				message.arg1 = 2;
				message.what = 1;
				message.obj = msg;
				JniInterface.mHandler.sendMessage(message);
			} else if (resultCode == UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT) {
				Message message = new Message();
				message.arg1 = 3;
				message.what = 1;
				message.obj = msg;
				JniInterface.mHandler.sendMessage(message);
			} else if (resultCode == UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT) {
				Message message = new Message();
				message.arg1 = 4;
				message.what = 1;
				message.obj = msg;
				JniInterface.mHandler.sendMessage(message);
			} else if (resultCode == UniErrCode.LOGIN_RESULT_AGE_FAIL) {
				Message message = new Message();
				message.arg1 = 5;
				message.what = 1;
				message.obj = msg;
				JniInterface.mHandler.sendMessage(message);
			} else if (resultCode == UniErrCode.LOGIN_RESULT_AGE0_FAIL) {
				Message message = new Message();
				message.arg1 = 6;
				message.what = 1;
				message.obj = msg;
				JniInterface.mHandler.sendMessage(message);
			} else {
				Message message = new Message();
				message.arg1 = 0;
				message.what = 1;
				JniInterface.mHandler.sendMessage(message);
			}
		}
	};

	/**
	 * 支付接口回调
	 */
	UniPayCallback payCallback = new UniPayCallback() {
		@Override
		public void OnPayCallback(String msg, int resultCode) {
			Log.i("wx_", "UniSDKUitls paySdk OnPayCallback msg = " + msg
					+ ", resultCode = " + resultCode);
			// Only the six age-limit codes show the SDK message as a long toast; every other code,
			// success included, is only logged.
			if (resultCode == UniErrCode.PAY_RESULT_AGE0_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			} else if (resultCode == UniErrCode.PAY_RESULT_AGE8_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			} else if (resultCode == UniErrCode.PAY_RESULT_AGE16_50_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			} else if (resultCode == UniErrCode.PAY_RESULT_AGE16_200_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			} else if (resultCode == UniErrCode.PAY_RESULT_AGE18_100_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			} else if (resultCode == UniErrCode.PAY_RESULT_AGE18_400_ERR) {
				Toast.makeText(JniInterface.m_CrtActivity, msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void OnGetOrderIdSuccess(String msg, int resultCode,
				String orderId, String extra) {
			Log.i("wx_", "UniSDKUitls paySdk OnGetOrderIdSuccess msg = " + msg
					+ ", resultCode = " + resultCode + ", orderId = " + orderId);
		}
	};

	public String getUid() {
		return uid;
	}

	public String getOsdkTicket() {
		return osdkTicket;
	}

	public UniGameData getGameData() {
		return gameData;
	}


	public boolean isSwtich() {
		return isSwtich;
	}

	public void setSwtich(boolean isSwtich) {
		this.isSwtich = isSwtich;
	}

	public String getOpId(Activity activity){
		// Same lookup as in the init callback; a null config value comes back as the text "null".
		String opId = String.valueOf(UniSdkOpenApi.GetInstance().getUniConfig(activity, "channel_id"));
		Log.e("wx_","getOpId_opIdStr = " + opId);
		return opId;
	}
	public String getGameOpId(Activity activity){
		String opGameId = String.valueOf(UniSdkOpenApi.GetInstance().getUniConfig(activity, "ext1"));
		Log.e("wx_","getGameOpid_gameOpid = " + opGameId);
		return opGameId;
	}

	/**
	 * 获取隐私协议链接接口
	 */
	public String getPrivacyUrl(Activity activity){
		// Returned without String.valueOf, so if the SDK gives null the caller gets null rather
		// than the text "null".
		String privacyUrl = UniSdkOpenApi.GetInstance().getUniConfig(activity, UniSdkStaticContent.PRIVACY_URL);
		Log.e("wx_","getPrivacyUrl_privacyUrl = " + privacyUrl);
		return privacyUrl;
	}
	/**
	 * 获取用户协议链接接口
	 */
	public String getAgreementUrl(Activity activity){
		String agreementUrl = UniSdkOpenApi.GetInstance().getUniConfig(activity, UniSdkStaticContent.AGREEMENT_URL);
		Log.e("wx_","getAgreementUrl_agreementUrl = " + agreementUrl);
		return agreementUrl;
	}
	/**
	 * 获取第三方SDK链接接口
	 */
	public String getThreeSDKUrl(Activity activity){
		String threeSDKUrl = UniSdkOpenApi.GetInstance().getUniConfig(activity, UniSdkStaticContent.THREE_SDK_URL);
		Log.e("wx_","getThreeSDKUrl_threeSDKUrl = " + threeSDKUrl);
		return threeSDKUrl;
	}
}
