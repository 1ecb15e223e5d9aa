/*
 * Routes SDK results back to the game through one shared set of listener slots. Callers register
 * callbacks with the setters, and platform code later calls the Call* methods. These do side work
 * first, such as storing user ids, starting or stopping online tracking, or notifying
 * UniExtendsManager, and then forward the message and code to the matching listener.
 * handleLoginFail and handlePayFail turn server failure tags into user-facing minor-protection
 * notices and error codes, then feed them back through CallLoginResult and CallPayResult. The
 * login, logout, pay and show-logo listeners are invoked without a null check, so they must be
 * registered before their results arrive.
 */
package com.melvetro.unisdk.platform;

import android.view.View;

import com.melvetro.unisdk.data.ChannelPayDataResult;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.extendsUtils.UniExtendsManager;
import com.melvetro.unisdk.listener.UniCommonRequestListener;
import com.melvetro.unisdk.listener.UniExitCallback;
import com.melvetro.unisdk.listener.UniGetCertificationInfoCallback;
import com.melvetro.unisdk.listener.UniGetLoginDataListener;
import com.melvetro.unisdk.listener.UniIScreenImageCapturer;
import com.melvetro.unisdk.listener.UniInitCallback;
import com.melvetro.unisdk.listener.UniLoginCallback;
import com.melvetro.unisdk.listener.UniLogoutCallback;
import com.melvetro.unisdk.listener.UniPayCallback;
import com.melvetro.unisdk.listener.UniShowLogoCallback;
import com.melvetro.unisdk.utils.CommonDialog;
import com.melvetro.unisdk.utils.OaidHelper;
import com.melvetro.unisdk.utils.UniErrCode;
import com.melvetro.unisdk.utils.UniSdkLog;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton in which each field holds at most one callback, and each setter call
 * replaces it.
 */
public class UniListenerManager
{
	  private static UniListenerManager _instance = null;
	  private UniExitCallback exitListener = null;
	  /**
	   * Package-private, unlike the other slots, so classes in this package can read it directly.
	   */
	  UniInitCallback initListener = null;
	  private UniLoginCallback loginListener = null;
	  private UniLogoutCallback logoutListener = null;
	  private UniPayCallback payListener = null;
	  private UniShowLogoCallback showLogoListener = null;
	  private UniIScreenImageCapturer iscreenImageCapturer = null;
	  private UniGetLoginDataListener getLoginDataCall = null;
	  private UniCommonRequestListener commonRequestCall = null;
	  private UniGetCertificationInfoCallback getCertificationInfoListener = null;

	  /**
	   * Expects a body shaped like {"data":{"remain_amount":N}} and formats N with the yuan
	   * suffix, so 150 becomes "150元。". A missing key, a non-integer value or malformed JSON
	   * prints the stack trace and returns "error", which the pay notice then appends as it is.
	   */
	  private String checkRemainAmout(String data)
	  {
	    try
	    {
	      JSONObject jsonObject = new JSONObject(data);
	      int remainAmount = jsonObject.getJSONObject("data").getInt("remain_amount");
	      return remainAmount + "元。";
	    } catch (JSONException e) {
	      e.printStackTrace();
	    }
	    return "error";
	  }

	  private UniListenerManager()
	  {
	  }

	  /**
	   * Builds the instance on first use and returns that same one afterwards; handleLoginFail and
	   * handlePayFail also reach the listeners through it.
	   */
	  public static UniListenerManager getInstance()
	  {
	    if (_instance == null) {
	      _instance = new UniListenerManager();
	    }
	    return _instance;
	  }

	  public void CallCertificationInfoCallback(int age, int authFlag)
	  {
	    // Optional listener: when none is registered, the age and auth flag are dropped without
	    // any error.
	    if (this.getCertificationInfoListener != null)
	      this.getCertificationInfoListener.OnGetCertificationInfoCallback(age, authFlag);
	  }

	  public void CallGetLoginDataListener(String data)
	  {
	    if (this.getLoginDataCall != null)
	      this.getLoginDataCall.onResult(data);
	  }

	  /**
	   * Initializes the extension manager with the current activity, then requests the OAID. The
	   * init message and code go to the game through InitCallbackWrapper on that request path, not
	   * directly from here.
	   */
	  public void CallInitResult(final String message, final int code)
	  {
	    UniExtendsManager.getInstance().init(UniSdkManager.getInstance().getActivity());
	    OaidHelper.getInstance().requestOaid(new InitCallbackWrapper(this, message, code));
	  }

	  public void CallLoginResult(String message, int code)
	  {
	    // Only a success code gets the parse, tracking and extension steps; any other code goes
	    // straight to the listener.
	    if (code == UniErrCode.COMMON_SUCCESS) {
	      try {
	    	JSONObject rootJsonObject = new JSONObject(message);

	        // A missing uni_user_id, user_id or age throws JSONException, which skips the
	        // remaining steps in the try, including uniStart.
	        String uniUserId = rootJsonObject.getString("uni_user_id");

	        UniPlatformData uniPlatformData = UniPlatformData.getInstance();
	        uniPlatformData.setUniUserId(uniUserId);
	        uniPlatformData.setUserId(rootJsonObject.getString("user_id"));

	        int age = rootJsonObject.getInt("age");

	        // Minors still log in. The dialog is only informational and does not stop the callback
	        // below.
	        if (age < 18)
	        {
	          String content = "根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未成年玩家仅可在周五、周六、周日和法定节假日每日的20时至21时登录游戏。本游戏未满{0}周岁玩家不可登录。8~16岁玩家单次付费金额不可大于50元，8~16岁玩家累计付费金额不可大于200元，16~18岁玩家单次付费金额不可大于100元，16~18岁玩家累计付费金额不可大于400元。请合理安排游戏时间，注意休息。";
	          // Fills {0} with the configured RIGHT_AGE value, or "12" when it is not set.
	          String dialogContent = content.replace("{0}", PlatformConfig.getInstance().getData(UniSdkStaticContent.RIGHT_AGE,"12"));

	          CommonDialog.Builder builder = new CommonDialog.Builder(UniSdkManager.getInstance().getActivity());
	          // The cancel button is hidden, so only one button shows, and both click handlers do
	          // nothing.
	          CommonDialog dialog = builder.setTitle("提示")
	                  .setContent(dialogContent)
	                  .hideCancelButton(View.GONE)
	                  .setOnCommonDialogClick(new CommonDialog.OnCommonDialogClick() {
	            @Override
	            public void OnLeftButtonClick() {}

	            @Override
	            public void OnRightButtonClick() {}
	          }).create();
	          dialog.show();
	        }

	        // Online tracking starts here with the stored uni user id, and CallLogoutResult stops
	        // it with uniStop.
	        UniSdkOnlineManager.getInstance().uniStart(UniSdkManager.getInstance().getActivity(), uniUserId, 60000);
	      } catch (JSONException e) {
	        e.printStackTrace();
	      }

	      // Runs for every success code, even when the JSON parse above failed.
	      UniExtendsManager.getInstance().onLoginSuccess(UniPlatformData.getInstance());
	    }

	    // The listener always receives the original message and code, whatever happened in
	    // parsing.
	    this.loginListener.OnLoginCallback(message, code);
	  }

	  public void CallLogoutResult(String message, int code)
	  {
	    UniSdkLog.d("UniListenerManager", "CallLogoutResult");
	    // Tracking is stopped before the game is told about the logout.
	    UniSdkOnlineManager.getInstance().uniStop();
	    this.logoutListener.OnLogoutCallback(message, code);
	  }

	  public void CallPayGetOrderId(String orderId, int code, String transaction_id, String message)
	  {
	    this.payListener.OnGetOrderIdSuccess(orderId, code, transaction_id, message);
	  }

	  public void CallPayResult(String message, int code)
	  {
	    // Only a successful payment notifies the extension manager; failures go only to the game
	    // listener.
	    if (UniErrCode.COMMON_SUCCESS == code) {
	      UniExtendsManager.getInstance().onPayClientSuccess();
	    }
	    this.payListener.OnPayCallback(message, code);
	  }

	  public void CallPayResultForUni(ChannelPayDataResult result)
	  {
	  }

	  public void CallRequestServerListener(String data)
	  {
	    // Optional listener; without one, the response data is discarded.
	    if (this.commonRequestCall != null)
	      this.commonRequestCall.onRequestFinish(data);
	  }

	  public void CallShowLogoResult(String message, int code)
	  {
	    this.showLogoListener.onShowLogoCallback(message, code);
	  }

	  public UniGetCertificationInfoCallback getCertificationInfoCallback() {
	    return this.getCertificationInfoListener;
	  }

	  public UniExitCallback getExitListener()
	  {
	    return this.exitListener; }

	  public UniInitCallback getInitListener() {
	    return this.initListener;
	  }

	  public UniLoginCallback getLoginListener()
	  {
	    return this.loginListener; }

	  public UniLogoutCallback getLogoutListener() {
	    return this.logoutListener; }

	  public UniPayCallback getPayListener() {
	    return this.payListener;
	  }

	  public UniIScreenImageCapturer getScreenImageCapturer() {
	    return this.iscreenImageCapturer;
	  }

	  public UniShowLogoCallback getShowLogoListener() {
	    return this.showLogoListener;
	  }

	  /**
	   * Works in two stages: the server tag msg maps to a key, and the key picks a notice and a
	   * login error code. For example, "age0_fail" gives key 4, which sends the
	   * unverified-identity notice with LOGIN_RESULT_AGE0_FAIL. msg must not be null, because a
	   * switch on a null String throws NullPointerException.
	   */
	  public void handleLoginFail(String data, String msg)
	  {
	    int errKey = -1;
	    switch (msg)
	    {
		      case "age18_fail":
		        errKey = 0;
		        break;
		      case "age18_timeout":
		        errKey = 1;
		        break;
		      case "age0_timeout":
		        errKey = 2;
		        break;
		      case "age_fail":
		        errKey = 3;
		        break;
		      case "age0_fail":
		        errKey = 4;
		        break;
		      // The case has no break, but it falls into the empty default, so errKey stays 5.
		      case "right_age_fail":
		        errKey = 5;
		      default : // -1
		    }

	    switch (errKey)
	    {
		    // Covers unknown tags (key -1): the raw server data is passed on unchanged with the
		    // generic failure code.
		    default:
		        getInstance().CallLoginResult(data, UniErrCode.LOGIN_RESULT_FAILED);
		        break;
		      case 5:
		        // With RIGHT_AGE set to 12, the message becomes "12岁以下用户不可登录。". It reuses
		        // LOGIN_RESULT_AGE0_FAIL, the same code as the unverified case.
		        String rightAgeLoginTip = "{0}岁以下用户不可登录。".replace("{0}", PlatformConfig.getInstance().getData(UniSdkStaticContent.RIGHT_AGE,"12"));
		        getInstance().CallLoginResult(rightAgeLoginTip, UniErrCode.LOGIN_RESULT_AGE0_FAIL);
		        break;
	      case 0:
	        getInstance().CallLoginResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未成年，每日22时至次日8禁止登录。", UniErrCode.LOGIN_RESULT_AGE18_FAIL);
	        break;
	      case 1:
	        getInstance().CallLoginResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，今日游戏时长已耗尽，明天将会恢复，请好好休息吧。剩余时间：0分钟。", UniErrCode.LOGIN_RESULT_AGE18_TIMEOUT);
	        break;
	      case 4:
	        getInstance().CallLoginResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未实名认证，无法登录游戏。", UniErrCode.LOGIN_RESULT_AGE0_FAIL);
	        break;
	      case 2:
	        getInstance().CallLoginResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未实名认证，只能体验1小时。", UniErrCode.LOGIN_RESULT_AGE0_TIMEOUT);
	        break;
	      case 3:
	        getInstance().CallLoginResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未成年用户仅可在周五、周六、周日及法定节假日的每日20时至21时期间登录游戏。", UniErrCode.LOGIN_RESULT_AGE_FAIL);
	      }
	  }

	  /**
	   * Maps pay-failure tags to notices and pay error codes the same way handleLoginFail does. An
	   * unknown tag forwards data unchanged with PAY_FAILED.
	   */
	  public void handlePayFail(String data, String msg)
	  {
	    int errKey = -1;
	    switch (msg)
	    {
	      case "age18_400_err":
	    	  errKey = 5;
	    	  break;
	      case "age18_100_err":
	    	  errKey = 4;
	    	  break;
	      case "age16_200_err":
	    	  errKey = 3;
	    	  break;
	      case "age16_50_err":
	    	  errKey = 2;
	    	  break;
	      case "age8_err":
	    	  errKey = 1;
	    	  break;
	      case "age0_err":
	    	  errKey = 0;
	    	  break;
	      default : // -1
	    }

	    switch (errKey)
	    {
	    default:
	        getInstance().CallPayResult(data, UniErrCode.PAY_FAILED);
	        break;
	      case 5:
	        // Keys 5 to 2 append the remaining monthly allowance parsed from data. For instance,
	        // remain_amount 300 ends the notice with "300元。".
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，16~18岁玩家累计付费金额不可大于400元。当月剩余可付费金额：" + checkRemainAmout(data), UniErrCode.PAY_RESULT_AGE18_400_ERR);
	        break;
	      case 4:
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，16~18岁玩家单次付费金额不可大于100元。当月剩余可付费金额：" + checkRemainAmout(data), UniErrCode.PAY_RESULT_AGE18_100_ERR);
	        break;
	      case 3:
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，12~16岁玩家累计付费金额不可大于200元。当月剩余可付费金额：" + checkRemainAmout(data), UniErrCode.PAY_RESULT_AGE16_200_ERR);
	        break;
	      case 2:
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，12~16岁玩家单次付费金额不可大于50元。当月剩余可付费金额：" + checkRemainAmout(data), UniErrCode.PAY_RESULT_AGE16_50_ERR);
	        break;
	      case 1:
	        // Keys 1 and 0 use fixed notices and never read data.
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，8周岁以下禁止充值。", UniErrCode.PAY_RESULT_AGE8_ERR);
	        break;
	      case 0:
	        getInstance().CallPayResult("根据国家新闻出版署《关于防止未成年人沉迷网络游戏的通知》、《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》要求，未实名，禁止充值。", UniErrCode.PAY_RESULT_AGE0_ERR);
	      }
	  }

	  /**
	   * Each setter overwrites the previous callback. Passing null clears the slot, and the
	   * null-checked Call* methods then skip delivery.
	   */
	  public void setCertificationInfoCallback(UniGetCertificationInfoCallback callback) {
	    this.getCertificationInfoListener = callback;
	  }

	  public void setExitListener(UniExitCallback callback)
	  {
	    this.exitListener = callback;
	  }

	  public void setInitListener(UniInitCallback initListener) {
	    this.initListener = initListener;
	  }

	  public void setLoginListener(UniLoginCallback callback)
	  {
	    this.loginListener = callback;
	  }

	  public void setLogoutListener(UniLogoutCallback callback) {
	    this.logoutListener = callback;
	  }

	  public void setPayListener(UniPayCallback callback) {
	    this.payListener = callback;
	  }

	  public void setScreenImageCapturer(UniIScreenImageCapturer callback) {
	    this.iscreenImageCapturer = callback;
	  }

	  public void setShowLogoListener(UniShowLogoCallback callback) {
	    this.showLogoListener = callback;
	  }

	  /**
	   * Registers the receiver for CallGetLoginDataListener, which checks it for null before use.
	   */
	  public void SetGetLoginDataListener(UniGetLoginDataListener get_login_data_call) {
	    this.getLoginDataCall = get_login_data_call;
	  }

	  /**
	   * Registers the receiver for CallRequestServerListener, which checks it for null before use.
	   */
	  public void SetRequestServerListener(UniCommonRequestListener commonRequestCall) {
	    this.commonRequestCall = commonRequestCall;
	  }
}
