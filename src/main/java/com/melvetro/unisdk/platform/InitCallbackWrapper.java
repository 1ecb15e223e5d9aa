/*
 * OAID helper callback that finishes SDK init by reporting the init result to the registered init
 * listener. Success and failure take the same path: an optional load-resource report, then the
 * stored message and code go to initListener unchanged. So the OAID outcome never alters the init
 * result the listener sees.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport;
import com.melvetro.unisdk.utils.OaidHelper;

final class InitCallbackWrapper implements OaidHelper.OaidHelperCallback {
    final UniListenerManager listenerManager;
    final String message;
    final int code;

    InitCallbackWrapper(UniListenerManager uniListenerManager, String message, int code) {
        this.listenerManager = uniListenerManager;
        this.message = message;
        this.code = code;
    }

    @Override
    public final void onSuccess() {
        if (UniSdkManager.reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().reportLoadRes(null);
        }
        this.listenerManager.initListener.OnInitCallback(this.message, this.code);
    }

    @Override
    public final void onFailure() {
        if (UniSdkManager.reportUniBuyingQuantityReport) {
            UniBuyingQuantityReport.getInstance().reportLoadRes(null);
        }
        this.listenerManager.initListener.OnInitCallback(this.message, this.code);
    }
}
