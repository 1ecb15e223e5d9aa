/*
 * Runnable that the manager posts to the UI thread to pass the exit event and its game data to
 * every template in the shared listCommonTemplate, in list order; with an empty list it only logs
 * a warning.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ExitSdkTask implements Runnable {
    final UniExtendsManager manager;
    final UniGameData data;

    ExitSdkTask(UniExtendsManager manager, UniGameData data) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final void run() {
        if (manager.listCommonTemplate.size() == 0) {
            UniSdkLog.w(UniExtendsManager.TAG, "onExitSdk : listCommonTemplate.size()==0. 无可用调用");
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "onExitSdk : 调用底层sdk");

            for (int i = 0; i < manager.listCommonTemplate.size(); i++) {
                manager.listCommonTemplate.get(i).onExitSdk(data);
            }

        }
    }
}
