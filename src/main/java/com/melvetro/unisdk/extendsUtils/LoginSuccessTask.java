/*
 * Runnable that the manager posts to the UI thread to pass login data to every template in the
 * shared listCommonTemplate, in list order, so each loaded module sees the same login; with an
 * empty list it only logs a warning.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class LoginSuccessTask implements Runnable {
    final UniExtendsManager manager;
    final UniPlatformData data;

    LoginSuccessTask(UniExtendsManager manager, UniPlatformData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final void run() {
        if (manager.listCommonTemplate.size() == 0) {
            UniSdkLog.w(UniExtendsManager.TAG, "onLoginSuccess : listCommonTemplate.size()==0. 无可用调用");
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "onLoginSuccess : 调用底层sdk");

            for (int i = 0; i < manager.listCommonTemplate.size(); i++) {
                manager.listCommonTemplate.get(i).onLoginSuccess(data);
            }

        }
    }
}
