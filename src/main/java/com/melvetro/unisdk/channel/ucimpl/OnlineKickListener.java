/*
 * Kick callback handed to the online manager when a verified login is for a user under 18. Any
 * kick is reported to the game as a successful logout, and data and delayTime are ignored.
 */
package com.melvetro.unisdk.channel.ucimpl;

import com.melvetro.unisdk.platform.UniListenerManager;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniErrCode;

final class OnlineKickListener implements UniSdkOnlineManager.KickListener {
	final UcSdkManager manager;
	
	OnlineKickListener(UcSdkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void kick(String data, int delayTime) {
		//提示游戏不能登录了
		UniListenerManager.getInstance().CallLogoutResult("logout Success", UniErrCode.COMMON_SUCCESS);
	}
}
