/*
 * Checks that UniInit with the config shipped with the app reaches the UC channel, marking its SDK
 * as initialized, and reports code 0 to the init callback.
 */
package com.melvetro.unisdk.channel.ucimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UcInitTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    @Test
    public void initWithTheShippedConfigReachesTheChannelAndAnswersSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<>();

        // Only the first callback's codes are recorded; the second callback does nothing.
        UniSdkOpenApi.GetInstance().UniInit(activity, (msg, code) -> codes.add(code), (msg, code) -> { });
        // The answer can arrive after UniInit returns, so the test waits until a code is recorded
        // before it checks anything.
        TestProcess.until(() -> !codes.isEmpty());

        assertTrue(UcSdkManager.getInstance().sdkInitialized);
        assertEquals(List.of(0), codes);
    }
}
