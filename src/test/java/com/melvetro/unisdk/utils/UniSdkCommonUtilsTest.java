/*
 * Tests of SDK utilities after UniInit: the phone id stays the same across a process restart, and
 * two quick pay calls reach the platform only once.
 */
package com.melvetro.unisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Toast;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class UniSdkCommonUtilsTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    /**
     * Builds an activity, runs UniInit and waits until its first callback has fired; the second
     * callback does nothing.
     */
    private static Activity startSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean inited = new AtomicBoolean();
        UniSdkOpenApi.GetInstance().UniInit(activity, (msg, code) -> inited.set(true), (msg, code) -> { });
        TestProcess.until(inited::get);
        return activity;
    }

    @Test
    public void deviceIdIsMadeOnceAndKeptAcrossStarts() {
        // The id must be non-empty and unchanged after a restart, so the second start gets back
        // the id the first one made.
        String first = UniSdkCommonUtils.getPhoneId(startSdk());
        TestProcess.restart();
        String second = UniSdkCommonUtils.getPhoneId(startSdk());

        assertFalse(first.isEmpty());
        assertEquals(first, second);
    }

    @Test
    public void aDoubleTapOnPayReachesThePlatformOnce() {
        startSdk();

        for (int i = 0; i < 2; i++) {
            // Two identical UniPay calls in a row, with no login and null callbacks; one toast
            // means only one of them got through to the channel adapter.
            UniSdkOpenApi.GetInstance().UniPay(6, "p1", "gem", "a gem", "0", "0", "t", "x", 1001, null, null);
        }
        TestProcess.until(() -> true);

        // Nobody is logged in, so the channel adapter answers each pay that reaches it with a toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("非登录状态,请先登录", ShadowToast.getTextOfLatestToast());
    }
}
