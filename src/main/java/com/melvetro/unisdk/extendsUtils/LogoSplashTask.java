/*
 * Runnable that shows the logo splash through the core template alone
 * (manager.uniExtendsTemplate), not the whole template list, using the activity the caller passed;
 * if that template was not loaded, only a warning is logged.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

final class LogoSplashTask implements Runnable {
    final UniExtendsManager manager;
    final String logo;
    final Activity activity;

    LogoSplashTask(UniExtendsManager manager, Activity activity, String logo) {
        this.manager = manager;
        this.activity = activity;
        this.logo = logo;
    }

    @Override
    public final void run() {
        if (manager.uniExtendsTemplate != null) {
            UniSdkLog.d(UniExtendsManager.TAG, "showLogoSplash : 调用底层sdk");
            manager.uniExtendsTemplate.showLogoSplash(activity, logo);
        } else {
            UniSdkLog.w(UniExtendsManager.TAG, "showLogoSplash : uniExtendsTemplate = null. 无法调用底层sdk");
        }
    }
}
