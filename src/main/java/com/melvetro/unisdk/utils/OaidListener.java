/*
 * Listener handed to MdidSdkHelper.InitSdk by OaidHelper; onSupport stores the OAID and oaidReady
 * on that helper and passes success or failure to its current callback.
 */
package com.melvetro.unisdk.utils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

final class OaidListener implements IIdentifierListener {
    final OaidHelper helper;

    OaidListener(OaidHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier counts as failure, like an unsupported device.
        if (idSupplier == null) {
            UniSdkLog.e("UniOAIDHelper", "onSupport: supplier is null");
            if (helper.callback != null) {
                helper.callback.onFailure();
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        boolean support = idSupplier.isSupported();
        boolean limit = idSupplier.isLimited();

        // Only a supported, unlimited supplier yields an OAID; for example isSupported true with
        // isLimited true goes to onFailure and leaves oaid unchanged.
        if (support && !limit){
            helper.oaid = idSupplier.getOAID();
            sb.append("support: ").append(support ? "true" : "false").append("\n");
            sb.append("limit: ").append(limit ? "true" : "false").append("\n");
            sb.append("OAID: ").append(helper.oaid).append("\n");
            UniSdkLog.i("UniOAIDHelper", "onSupport: ids: \n" + sb.toString());
            // oaid and oaidReady are both set before onSuccess, so the callback sees them.
            helper.oaidReady = true;

            if (helper.callback != null){
                helper.callback.onSuccess();
            }

        }else {
            if (helper.callback != null) {
                helper.callback.onFailure();
            }
        }
    }


}
