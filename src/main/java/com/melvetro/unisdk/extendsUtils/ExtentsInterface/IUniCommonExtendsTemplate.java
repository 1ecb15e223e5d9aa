/*
 * Declares the callbacks an extension receives: init with an Activity, login success, review,
 * resume, payment start and success, role creation, level-up, registration finish and SDK exit.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

import android.app.Activity;

import com.melvetro.unisdk.data.PayStartData;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;

public  interface IUniCommonExtendsTemplate {

	/**初始化扩展*/
	 void init(Activity activity);

	/**登录成功回调*/
	 void onLoginSuccess(UniPlatformData data);

	 /**
	  * This is the only callback that returns a result; every other one returns void.
	  */
	 boolean openReview(Activity activity);

	 void onResume(Activity activity);

	 void payStart(PayStartData payStartData, UniGameData gameData);

	 void onPayClientSuccess();

	 void onCreatRoleEvent(UniGameData gameData);

	 void onLevelUpEvent(UniGameData gameData);

	 void onRegisterFinish(UniGameData gameData);

	 void onExitSdk(UniGameData gameData);
}
