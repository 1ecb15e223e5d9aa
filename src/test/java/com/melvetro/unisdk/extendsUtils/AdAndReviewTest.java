/*
 * Robolectric tests of the ad and review paths. The first inits the SDK, drives CSJ and YLH
 * reward-video ads through UniSdkOpenApi and reads the calls UniAdExtendsImp records; the second
 * opens review through both UniSdkOpenApi and UniSdkManager and checks that nothing visible
 * follows: no recorded ad call, dialog, started activity or stub server request.
 */
package com.melvetro.unisdk.extendsUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.melvetro.unisdk.adcsjimp.UniAdExtendsImp;
import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Data.UniAdPlatform;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.ralnorix.jz.TestProcess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdAndReviewTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    @Test
    public void adCallsReachTheCsjPluginAndYlhOnlyLogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<>();
        UniSdkOpenApi api = UniSdkOpenApi.GetInstance();
        api.UniInit(activity, (msg, code) -> codes.add(code), (msg, code) -> { });
        // The ad calls come after a finished init, so the test first waits for the init code.
        TestProcess.until(() -> !codes.isEmpty());

        UniAdParam csj = new UniAdParam(UniAdPlatform.CSJ);
        // Empty anonymous listeners, compared only by identity in the recorded calls.
        UniAdInitListener initListener = new UniAdInitListener() { };
        UniAdLoadListener loadListener = new UniAdLoadListener() { };
        UniAdRewardVideoListener rewardListener = new UniAdRewardVideoListener() { };
        api.initAd(activity, csj, initListener);
        api.loadAdRewardVideo(csj, loadListener);
        api.showRewardVideo(csj, rewardListener);
        // YLH gets the same three calls, but none is recorded, so only the three CSJ calls are
        // expected.
        UniAdParam ylh = new UniAdParam(UniAdPlatform.YLH);
        api.initAd(activity, ylh, initListener);
        api.loadAdRewardVideo(ylh, loadListener);
        api.showRewardVideo(ylh, rewardListener);
        // Idling runs any calls posted to the main looper before the record is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<Object[]> calls = UniAdExtendsImp.getInstance().calls;
        // Each record is the method name followed by the exact param and listener objects; the
        // show call is recorded under showAdRewardVideo.
        assertEquals(3, calls.size());
        assertArrayEquals(new Object[]{"initAd", csj, initListener}, calls.get(0));
        assertArrayEquals(new Object[]{"loadAdRewardVideo", csj, loadListener}, calls.get(1));
        assertArrayEquals(new Object[]{"showAdRewardVideo", csj, rewardListener}, calls.get(2));
    }

    @Test
    public void reviewReachesThePluginsAndNothingHappens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        UniSdkOpenApi.GetInstance().openReview(activity);
        // UniSdkManager.openReview returns true here, yet nothing below is seen to happen.
        boolean posted = UniSdkManager.getInstance().openReview(activity);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(posted);
        assertTrue(UniAdExtendsImp.getInstance().calls.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(StubServer.get().requests().isEmpty());
    }
}
