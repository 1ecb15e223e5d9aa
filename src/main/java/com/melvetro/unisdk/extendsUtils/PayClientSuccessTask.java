/*
 * Runnable that passes the payment-success event to every template in listCommonTemplate;
 * ReportCallback posts it once the server report allows it, and an empty list only logs a warning.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.utils.UniSdkLog;

final class PayClientSuccessTask implements Runnable {
    final UniExtendsManager manager;

    PayClientSuccessTask(UniExtendsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.listCommonTemplate.size() == 0) {
            UniSdkLog.w(UniExtendsManager.TAG, "onPayClientSuccess : listCommonTemplate.size()==0. 无可用调用");
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "onPayClientSuccess : 调用底层sdk");

            for (int i = 0; i < manager.listCommonTemplate.size(); i++) {
                manager.listCommonTemplate.get(i).onPayClientSuccess();
            }

        }
    }
}
