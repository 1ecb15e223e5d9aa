/*
 * Runnable that forwards onResume with the given activity to every template in listCommonTemplate,
 * in list order; with an empty list it only logs a warning.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

final class ResumeTask implements Runnable {
    final UniExtendsManager manager;
    final Activity activity;

    ResumeTask(UniExtendsManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (manager.listCommonTemplate.size() == 0) {
            UniSdkLog.w(UniExtendsManager.TAG, "onResume : listCommonTemplate.size()==0. 无可用调用");
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "onResume : 调用底层sdk");

            for (int i = 0; i < manager.listCommonTemplate.size(); i++) {
                manager.listCommonTemplate.get(i).onResume(activity);
            }

        }
    }
}
