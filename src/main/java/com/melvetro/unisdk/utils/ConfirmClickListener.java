package com.melvetro.unisdk.utils;

import android.view.View;

final class ConfirmClickListener
        implements View.OnClickListener {
    final PrivacyPolicyDialog.PrivacyPolicyDialogBuilder builder;
    final PrivacyPolicyDialog dialog;

    ConfirmClickListener(PrivacyPolicyDialog.PrivacyPolicyDialogBuilder builder, PrivacyPolicyDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Calls onConfirm before dismissing, and only when the builder's listener is set. Otherwise the
     * tap does nothing and the dialog stays open.
     */
    public final void onClick(View view) {
        if (builder.listener != null) {
            builder.listener.onConfirm();
            this.dialog.dismiss();
        }

    }
}
