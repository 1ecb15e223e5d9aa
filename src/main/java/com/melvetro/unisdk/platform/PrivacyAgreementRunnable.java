/*
 * Defers a privacy-agreement request to the manager's loginSdk, handing it the Activity and the
 * caller's listener so that the login SDK reports the outcome.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.utils.UniSdkLog;

final class PrivacyAgreementRunnable implements Runnable
{
    final PlatformManager manager;
    final Activity activity ;
    final UniPrivacyAgreementListener listener;
    PrivacyAgreementRunnable(PlatformManager manager, Activity activity, UniPrivacyAgreementListener listener){
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }
    @Override
    public final void run()
    {
        if (manager.loginSdk != null)
        {
            UniSdkLog.d(manager.logTag, "requestPrivacyAgreement : 调用底层sdk");
            manager.loginSdk.requestPrivacyAgreement(activity, listener);
        }
        else
        {
            UniSdkLog.w(manager.logTag, "requestPrivacyAgreement : _loginSdkManager = null. 无法调用底层sdk,接口为空,请检查配置文件");
            // With no loginSdk the request cannot be shown, so the listener is told the user
            // agreed and the caller can go on. A null listener gets no callback at all.
            if (listener != null)
            {
                listener.onAgree();
            }
        }
    }
}
