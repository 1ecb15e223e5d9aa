/*
 * Receives the reply to the report request sent by UniExtendsManager.onPayClientSuccess and
 * decides whether the templates get the payment-success event, posting PayClientSuccessTask to the
 * UI thread of the manager's stored activity.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.utils.UniSdkLog;

import org.json.JSONObject;

final class ReportCallback implements WebTaskListener {
    final UniExtendsManager manager;

    ReportCallback(UniExtendsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onWebTaskFinish(int taskId, String response, int status) {
        // A missing or empty reply still lets the event through; taskId and status are not
        // consulted.
        if (response == null || "".equals(response)) {
            manager.activity.runOnUiThread(new PayClientSuccessTask(manager));
        } else {
            UniSdkLog.d(UniExtendsManager.TAG, "result = " + response);
            try {
                JSONObject json = new JSONObject(response);
                int ret = json.getInt("ret");
                // Both conditions must hold: {"ret":0,"data":true} fires the event, while
                // {"ret":0,"data":false} or {"ret":1,...} only logs.
                if (ret == 0 && json.getBoolean("data")) {
                    UniSdkLog.d(UniExtendsManager.TAG, "SHOULD true");
                    manager.activity.runOnUiThread(new PayClientSuccessTask(manager));
                } else {
                    UniSdkLog.d(UniExtendsManager.TAG, "SHOULD false");
                }
            } catch (Exception e) {
                e.printStackTrace();
                manager.activity.runOnUiThread(new PayClientSuccessTask(manager));
            }
        }
    }
}
