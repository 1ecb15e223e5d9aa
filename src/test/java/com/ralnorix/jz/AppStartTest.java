/*
 * Drives the game's start-up under Robolectric against StubServer and the UC channel SDK. It
 * checks what the engine hears through ShadowNativeInterface and what ends up in UniPlatformData
 * and UniSDKUitls. Each test first resets all static state with TestProcess.restart, so singletons
 * and recorded calls from an earlier test cannot leak in. An account is registered on StubServer
 * and chosen on UCGameSdk before AppActivity is built, because building the activity starts init
 * and login at once. Those steps finish on background requests, so tests wait with
 * TestProcess.until instead of asserting straight after setup.
 */
package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.data.UniPlatformData;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.CommonDialog;
import com.utils.UniSDKUitls;

import cn.uc.gamesdk.UCGameSdk;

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
public class AppStartTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    @Test
    public void startInitsAndLogsAnAdultIn() {
        TestProcess.startLoggedIn("alice", 30);

        // The list is compared whole and in order, so any extra engine call, or login arriving
        // before init, fails the test.
        assertEquals(List.of("InitedCallback2(0)", "LoginSuccess"), ShadowNativeInterface.calls());
        assertEquals("10000", UniPlatformData.getInstance().getUniUserId());
        assertEquals("alice", UniPlatformData.getInstance().getUserId());
        assertEquals("alice", UniSDKUitls.GetInstance().getUid());
        assertEquals("10000", UniSDKUitls.GetInstance().getGameData().getAccountId());
    }

    @Test
    public void channels1018And1034DoNotLogInByThemselves() {
        // @Before runs once per test, not once per loop pass, so each channel restarts the process
        // itself before setting up its account.
        for (String channel : new String[]{"1018", "1034"}) {
            TestProcess.restart();
            StubServer.get().addAccount("alice", 30, 60);
            UCGameSdk.defaultSdk().setLoginAccount("alice");
            // Asking for a config value on a throwaway activity loads the platform config now. The
            // channel_id set on the next line then replaces the loaded value, and that replaced
            // value is what AppActivity finds.
            Activity probe = Robolectric.buildActivity(Activity.class).setup().get();
            UniSdkOpenApi.GetInstance().getUniConfig(probe, "channel_id");
            PlatformConfig.getInstance().setData("channel_id", channel);

            Robolectric.buildActivity(AppActivity.class).setup();
            // Waiting for the first engine call lets init finish; the asserts then require that
            // nothing beyond init followed and that no login/check request went out.
            TestProcess.until(() -> !ShadowNativeInterface.calls().isEmpty());

            assertEquals(List.of("InitedCallback2(0)"), ShadowNativeInterface.calls());
            assertTrue(StubServer.get().requests("login/check").isEmpty());
        }
    }

    @Test
    public void aLoginTheServerRefusesReachesTheGameAsItsCodeAndTheEngineAsLoginFailed() {
        // The real engine handler is kept so the wrapper can forward each message to it and
        // restore it afterwards.
        final Handler engine = JniInterface.mHandler;
        final List<Message> toEngine = new ArrayList<>();
        JniInterface.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is stored because the looper recycles the original Message once
                // handleMessage returns, which would clear its arg1 and obj before the asserts
                // read them.
                toEngine.add(Message.obtain(msg));
                engine.handleMessage(msg);
            }
        };
        try {
            // No real-name check on record for this account.
            StubServer.get().addAccount("bob", 0, 0);
            UCGameSdk.defaultSdk().setLoginAccount("bob");
            Robolectric.buildActivity(AppActivity.class).setup();
            TestProcess.until(() -> ShadowNativeInterface.calls().contains("LoginFailed"));
        } finally {
            // Restoring in finally puts the real handler back even when the wait times out, so
            // later tests do not run through this wrapper.
            JniInterface.mHandler = engine;
        }

        // arg1 6 is the game's code for LOGIN_RESULT_AGE0_FAIL.
        assertEquals(6, toEngine.get(0).arg1);
        // The message handed to the engine must carry the refusal text shown for an account
        // without real-name verification.
        assertTrue(((String) toEngine.get(0).obj).contains("未实名认证，无法登录游戏"));
        assertEquals(List.of("InitedCallback2(0)", "LoginFailed"), ShadowNativeInterface.calls());
    }

    @Test
    public void aMinorIsWarnedReportedAndLoggedOutWhenTheServerRefusesMorePlay() {
        StubServer.get().addAccount("kid", 15, 1);
        UCGameSdk.defaultSdk().setLoginAccount("kid");
        Robolectric.buildActivity(AppActivity.class).setup();
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LoginSuccess"));
        // Right after a minor logs in, a dialog with the minor play-time rules is showing; text()
        // gathers every TextView in it so the check does not depend on which view holds the line.
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("未成年玩家仅可在周五、周六、周日"));

        // The timer's minute is up: its task reports 60 seconds, the minor's whole day.
        UniSdkOnlineManager.getInstance().task.run();
        TestProcess.until(() -> text(ShadowDialog.getLatestDialog()).contains("您今日游戏时长已耗尽"));
        // The report's addtime form field carries the seconds the timer task counted, here 60.
        assertEquals("60", StubServer.get().requests("User/rptOnline").get(0).form.get("addtime"));

        Dialog kick = ShadowDialog.getLatestDialog();
        assertTrue(kick instanceof CommonDialog);
        // Views are found parent first, in child order, so index 1 is the second button; the test
        // requires it to be the confirm button.
        List<Button> buttons = TestProcess.views(kick.getWindow().getDecorView(), Button.class);
        assertEquals("确定", buttons.get(1).getText().toString());
        buttons.get(1).performClick();
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LogoutSuccess"));
        // Confirming the kick dialog logs the player out, and the channel uid goes back to the
        // empty string that restart also sets.
        assertEquals("", UniSDKUitls.GetInstance().getUid());
    }

    @Test
    public void onlineTimeIsReportedAgainForASessionStartedAfterCancel() {
        AppActivity activity = TestProcess.startLoggedIn("alice", 30);
        UniSdkOnlineManager online = UniSdkOnlineManager.getInstance();
        // Cancelling ends the timer of the first session; the test then checks that a later
        // uniStart still reports.
        online.cancel();

        // The next session, reporting every 50 ms.
        online.uniStart(activity, UniPlatformData.getInstance().getUniUserId(), 50);
        TestProcess.until(() -> !StubServer.get().requests("User/rptOnline").isEmpty());
        // Stops the 50 ms timer once one report is seen, so it does not keep sending requests for
        // the rest of the run.
        online.cancel();
    }

    /**
     * Joins the text of every TextView under the dialog's decor view, one per line, so a contains
     * check matches across title, body and buttons.
     */
    private static String text(Dialog dialog) {
        StringBuilder all = new StringBuilder();
        for (TextView view : TestProcess.views(dialog.getWindow().getDecorView(), TextView.class)) {
            all.append(view.getText()).append('\n');
        }
        return all.toString();
    }
}
