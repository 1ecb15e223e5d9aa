/*
 * Runs on the Timer's thread each period; clearing runinng pauses the reports without cancelling
 * the timer.
 */
package com.melvetro.unisdk.platform;

import java.util.TimerTask;

/**
 * Fires every interval; reports the online time only while the manager is running.
 */
final class OnlineTimerTask extends TimerTask {
    final UniSdkOnlineManager manager;

    OnlineTimerTask(UniSdkOnlineManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.runinng) {
            manager.updateOnlineTime();
        }
    }
}
