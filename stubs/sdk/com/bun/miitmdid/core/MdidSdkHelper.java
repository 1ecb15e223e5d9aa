// Stand-in for the device-identifier SDK (not its code): see README, "Stand-ins".
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * A plain device that supports no advertising identifier.
 */
public class MdidSdkHelper {
    /** The answer "result ok (sync)": the supplier has been handed to the listener. */
    private static final int INFO_CODE_RESULT_OK = 1008610;

    /** A non-empty certificate is accepted. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    public static int InitSdk(Context context, boolean isLog, boolean isGetOAID, boolean isGetVAID,
                              boolean isGetAAID, IIdentifierListener listener) {
        // The listener is always called here, before InitSdk returns, with an unsupported supplier
        // and an empty OAID; the real SDK can answer later and gives a real OAID on devices that
        // support one.
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }
        });
        return INFO_CODE_RESULT_OK;
    }
}
