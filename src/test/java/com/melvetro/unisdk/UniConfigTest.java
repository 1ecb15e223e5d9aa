/*
 * Robolectric tests of the SDK config: one reads keys from the config shipped with the app through
 * UniSdkOpenApi, the other checks that JsonMapParser turns JSON numbers and booleans into their
 * text.
 */
package com.melvetro.unisdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.utils.JsonMapParser;
import com.ralnorix.jz.TestProcess;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UniConfigTest {
    @Before
    public void freshProcess() {
        // Restarting before each test keeps state from an earlier test out of this one.
        TestProcess.restart();
    }

    @Test
    public void shippedConfigIsReadAndLoginSectionFillsWhatThePlatformSectionLacks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // channel_id comes from the platform section; gameId is absent there and comes from the
        // login section.
        assertEquals("1001", UniSdkOpenApi.GetInstance().getUniConfig(activity, "channel_id"));
        assertEquals("119474", UniSdkOpenApi.GetInstance().getUniConfig(activity, "gameId"));
    }

    @Test
    public void numbersAndFlagsInAConfigSectionAreReadAsText() throws JSONException {
        Map<String, String> section = JsonMapParser.parseJsonToMap(new JSONObject("{\"cpId\":20087,\"debug\":false}"));

        String cpId = section.get("cpId");
        // The JSON number 20087 comes back as the string "20087", and the boolean false as
        // "false".
        assertEquals("20087", cpId);
        assertEquals("false", section.get("debug"));
    }
}
