package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UniConfigTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    @Test
    public void shippedConfigIsReadAndLoginSectionFillsWhatThePlatformSectionLacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals("1001", UniSdkOpenApi.GetInstance().getUniConfig(activity, "channel_id"));
        assertEquals("119474", UniSdkOpenApi.GetInstance().getUniConfig(activity, "gameId"));
    }
}
