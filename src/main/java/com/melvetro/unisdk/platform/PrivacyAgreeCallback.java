/*
 * Holds the activity and the game's listener; confirm writes SHARED_HAD_PRIVACY to shared
 * preferences, cancel shuts the app down.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;
import android.os.Process;

import com.melvetro.unisdk.extendsUtils.Listener.UniPrivacyDialogListener;
import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;
import com.melvetro.unisdk.utils.UniSdkCommonUtils;
import com.melvetro.unisdk.utils.UniSdkStaticContent;

/**
 * The player's answer to the privacy dialog opened by UniSdkManager.showPrivacy. Agreeing is
 * stored, so the next request skips the dialog; refusing ("拒绝并退出") leaves the game.
 */
class PrivacyAgreeCallback implements UniPrivacyDialogListener {
    final UniSdkManager manager;
    final Activity activity;
    /**
     * The game's listener; only confirm calls it.
     */
    final UniPrivacyAgreementListener listener;

    PrivacyAgreeCallback(UniSdkManager manager, Activity activity, UniPrivacyAgreementListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void confirm() {
        // The flag is queued before onAgree runs, so it is recorded even if the listener throws.
        UniSdkCommonUtils.setSharedInfoBoolean(activity, UniSdkStaticContent.SHARED_HAD_PRIVACY, true);
        listener.onAgree();
    }

    @Override
    public final void cancel() {
        // Killing its own pid ends the whole app process, not only this activity.
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
