// Stand-in for the device that starts the app (the host's part): see README, "Start the app".
package com.ralnorix.jz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Launches AppActivity as the launcher icon does, with an adult player signing in on the channel's
 * login page, runs the main thread until the engine hears the login (or 20 seconds pass), and
 * prints what the engine received and what the servers were asked.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        StubServer.get().addAccount("player", 30, 60);
        UCGameSdk.defaultSdk().setLoginAccount("player");

        Robolectric.buildActivity(AppActivity.class).setup();
        long end = System.currentTimeMillis() + 20000;
        while (!ShadowNativeInterface.calls().contains("LoginSuccess") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        System.out.println("== the engine received:");
        for (String call : ShadowNativeInterface.calls()) {
            System.out.println("  " + call);
        }
        System.out.println("== the servers were asked:");
        for (StubServer.Request request : StubServer.get().requests()) {
            System.out.println("  " + request);
        }
    }
}
