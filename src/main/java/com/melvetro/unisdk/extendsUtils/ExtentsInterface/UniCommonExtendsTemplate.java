/*
 * Gives every callback of the common extension interface an empty body, so a subclass such as the
 * Tap base class overrides only the events it needs.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

import android.app.Activity;

import com.melvetro.unisdk.data.PayStartData;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.data.UniPlatformData;

/**所有回调的默认空实现*/
public abstract  class UniCommonExtendsTemplate implements IUniCommonExtendsTemplate{

	@Override
	public void init(Activity activity) {

	}

	@Override
	public void onLoginSuccess(UniPlatformData data) {

	}

	@Override
	public boolean openReview(Activity activity) {
		// Does nothing and reports false, so an extension that does not override this always
		// answers false.
		return false;
	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void payStart(PayStartData payStartData, UniGameData gameData) {

	}

	@Override
	public void onPayClientSuccess() {

	}

	@Override
	public void onCreatRoleEvent(UniGameData gameData) {

	}

	@Override
	public void onLevelUpEvent(UniGameData gameData) {

	}

	@Override
	public void onRegisterFinish(UniGameData gameData) {

	}

	@Override
	public void onExitSdk(UniGameData gameData) {

	}
}
