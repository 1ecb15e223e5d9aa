/*
 * Listener handed to MdidSdkHelper.InitSdk by OaidHelperCompat; onSupport stores the OAID on that
 * owner and passes success or failure to the owner's current callback.
 */
package com.melvetro.unisdk.utils;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * OAIDSwitch版本工具oaid监听
 */
final class OaidListenerCompat implements IIdentifierListener {
    final OaidHelperCompat owner;

    OaidListenerCompat(OaidHelperCompat owner) {
        this.owner = owner;
    }

    @Override
    public void onSupport(IdSupplier idSupplier) {
        // A null supplier is reported the same way as an unsupported device.
        if (idSupplier == null) {
            UniSdkLog.e("UniOAIDHelper", "onSupport: supplier is null");
            if (owner.callback != null) {
                owner.callback.onFailure();
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        boolean support = idSupplier.isSupported();
        boolean limit = idSupplier.isLimited();

        // Both checks must pass: isSupported true with isLimited false stores the OAID, while true
        // and true goes to onFailure and leaves owner.oaid as it was.
        if (support && !limit){
            owner.oaid = idSupplier.getOAID();
            sb.append("support: ").append(support ? "true" : "false").append("\n");
            sb.append("limit: ").append(limit ? "true" : "false").append("\n");
            sb.append("OAID: ").append(owner.oaid).append("\n");
            UniSdkLog.i("UniOAIDHelper", "onSupport: ids: \n" + sb.toString());
            // Set before onSuccess, so the callback already sees the OAID through getOaid.
            owner.oaidReady = true;

            if (owner.callback != null){
                owner.callback.onSuccess();
            }

        }else {
            if (owner.callback != null) {
                owner.callback.onFailure();
            }
        }
    }



}
