/*
 * Holds one manager and message; CommonDialog calls it after closing itself.
 */
package com.melvetro.unisdk.platform;

import com.melvetro.unisdk.utils.CommonDialog;

/**
 * The confirm button of the notice shown when the server refuses more play: the kick goes to the
 * channel's kick listener, which logs the player out.
 */
final class KickDialogClickListener implements CommonDialog.OnCommonDialogClick {
    final UniSdkOnlineManager manager;
    final String msg;

    KickDialogClickListener(UniSdkOnlineManager manager, String msg) {
        this.manager = manager;
        this.msg = msg;
    }

    /**
     * Cancel needs no action, as the dialog has already closed.
     */
    @Override
    public final void OnLeftButtonClick() {
    }

    @Override
    public final void OnRightButtonClick() {
        // Without a kick listener the press only closes the dialog; the code passed is always 0.
        if (manager.kickListener != null) {
            manager.kickListener.kick(msg, 0);
        }
    }
}
