/*
 * PrivacyAgreeCallback implements it: confirm stores consent, cancel ends the process.
 */
package com.melvetro.unisdk.extendsUtils.Listener;

/**
 * The answer of the privacy dialog.
 */
public interface UniPrivacyDialogListener {
    void confirm();

    void cancel();
}
