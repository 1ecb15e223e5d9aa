/*
 * Checks that once the launcher has started, a privacy request through UniSdkManager reaches the
 * UC channel adapter, which agrees at once without showing a dialog.
 */
package com.melvetro.unisdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvetro.unisdk.channel.ucimpl.UcToUniSdkImpl;
import com.ralnorix.jz.AppActivity;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelPrivacyTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    @Test
    public void channelAgreesAtOnceWithNoPrivacyList() {
        // The game has started (and so inited the SDK), as the launcher does.
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Launching AppActivity starts SDK init; waiting until loginSdk is set makes sure the
        // channel adapter is in place before the request.
        TestProcess.until(() -> PlatformManager.sharedInstance().loginSdk != null);
        List<String> events = new ArrayList<>();

        UniSdkManager.getInstance().requestPrivacyAgreement(activity, () -> events.add("agree"));
        // Idling runs posted work, so a deferred agreement or a late dialog would show up before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PlatformManager.sharedInstance().loginSdk instanceof UcToUniSdkImpl);
        assertEquals(List.of("agree"), events);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
