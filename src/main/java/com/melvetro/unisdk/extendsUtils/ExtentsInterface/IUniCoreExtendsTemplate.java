/*
 * Both calls take the Activity they draw on.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

import android.app.Activity;

import com.melvetro.unisdk.data.UniPrivacyData;
import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;

import java.util.List;

/**
 * The core plugin: the logo splash and the privacy dialog.
 */
public interface IUniCoreExtendsTemplate extends IUniCommonExtendsTemplate {
	void showLogoSplash(Activity activity, String logo);

	/**
	 * The player's answer returns through the listener's confirm or cancel; the list supplies the
	 * rows to show.
	 */
	void showPrivacyPolicyDialog(Activity activity, UniPrivacyDialogListener listener, List<UniPrivacyData> list);
}
