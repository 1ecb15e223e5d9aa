/*
 * Uses the UniSdkManager singleton as the parent's manager, so an adapter needs only the template,
 * activity and listener.
 */
package com.melvetro.unisdk.platform;

import android.app.Activity;

import com.melvetro.unisdk.listener.UniPrivacyAgreementListener;

/**
 * The answer to the privacy dialog that a channel adapter opened through requestPrivacyAgreement;
 * it is handled as in PrivacyAgreeCallback.
 */
final class PrivacyAgreementCallback extends PrivacyAgreeCallback {
    final UniSdkPlatformTemplate template;

    PrivacyAgreementCallback(UniSdkPlatformTemplate template, Activity activity, UniPrivacyAgreementListener listener) {
        // Java requires super first, so the singleton is fetched before the template is stored.
        super(UniSdkManager.getInstance(), activity, listener);
        this.template = template;
    }
}
