/*
 * Runnable that asks every template in listCommonTemplate, in list order, to open a review on the
 * given activity, so more than one module may react; with an empty list it only logs a warning.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.unisdk.utils.UniSdkLog;

final class OpenReviewTask implements Runnable {
    final UniExtendsManager manager;
    final Activity activity;

    OpenReviewTask(UniExtendsManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (manager.listCommonTemplate.size() == 0) {
            UniSdkLog.w(UniExtendsManager.TAG, "openReview : listCommonTemplate.size()==0. 无可用调用");
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "openReview : 调用底层sdk");

            for (int i = 0; i < manager.listCommonTemplate.size(); i++) {
                manager.listCommonTemplate.get(i).openReview(activity);
            }

        }
    }
}
