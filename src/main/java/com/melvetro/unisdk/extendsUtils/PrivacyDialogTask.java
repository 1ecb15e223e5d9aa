/*
 * Runnable that shows the privacy policy dialog through the core template alone, handing it the
 * caller's activity, listener and list of privacy entries; without a core template it only logs a
 * warning.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;
import com.melvetro.unisdk.utils.UniSdkLog;

import java.util.List;

final class PrivacyDialogTask implements Runnable {
    final UniExtendsManager manager;
    final List privacyList;
    final UniPrivacyDialogListener listener;
    final Activity activity;

    /**
     * The parameter order (manager, activity, listener, list) differs from the order of the
     * fields, so callers must pass the activity before the listener.
     */
    PrivacyDialogTask(UniExtendsManager manager, Activity activity, UniPrivacyDialogListener uniPrivacyDialogListener, List list) {
        this.manager = manager;
        this.activity = activity;
        this.listener = uniPrivacyDialogListener;
        this.privacyList = list;
    }

    @Override
    public final void run() {
        if (manager.uniExtendsTemplate != null) {
            UniSdkLog.d(UniExtendsManager.TAG, "showPrivacyPolicyDialog : 调用底层sdk");
            manager.uniExtendsTemplate.showPrivacyPolicyDialog(activity, listener, privacyList);
        } else {
            UniSdkLog.w(UniExtendsManager.TAG, "showPrivacyPolicyDialog : uniExtendsTemplate = null. 无法调用底层sdk");
        }
    }
}
