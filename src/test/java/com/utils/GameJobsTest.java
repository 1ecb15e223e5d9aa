/*
 * Exercises what the game calls once it is running: pay, logout, account switch, exit and role
 * reports, through UniSDKUitls and UniSdkOpenApi against UCGameSdk and StubServer. Results are
 * read from the form fields StubServer received, UCGameSdk's last pay and role params, toasts,
 * engine calls, and log lines under the tag "wx_". Every test starts from TestProcess.restart.
 * Most sign in with startLoggedIn and then fill the shared game data with role() before acting.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;

import com.melvetro.unisdk.adcsjimp.UniAdExtendsImp;
import com.melvetro.unisdk.base.UniSdkOpenApi;
import com.melvetro.unisdk.channel.ucimpl.UcSdkManager;
import com.melvetro.unisdk.data.PaySdkConfig;
import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.platform.UniSdkOnlineManager;
import com.melvetro.unisdk.utils.UniSdkStaticContent;
import com.ralnorix.jz.AppActivity;
import com.ralnorix.jz.ShadowNativeInterface;
import com.ralnorix.jz.TestProcess;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    @Before
    public void freshProcess() {
        TestProcess.restart();
    }

    /**
     * Writes into the game data held by UniSDKUitls itself rather than a copy, so later pay and
     * report calls read these values; the same object is returned for further edits.
     */
    private static UniGameData role() {
        UniGameData data = UniSDKUitls.GetInstance().getGameData();
        data.setRoleId("r7");
        data.setRoleName("Lin");
        data.setRoleLevel("12");
        data.setData("roleCTime", "1700000000");
        data.setServerId("s3");
        data.setServerName("East");
        return data;
    }

    /**
     * Matches a substring of any message logged under "wx_", which is where the pay and logout
     * listeners' results show up.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wx_")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payBeforeLoginIsRefusedWithoutAnOrder() {
        // Nobody signs in on the channel's login page.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Without a sign-in, start-up ends with the engine's LogoutFailed; waiting for it means
        // init is done before paying.
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LogoutFailed"));

        UniSDKUitls.GetInstance().paySdk(6f, "p1", "gem", "a gem", "title", "extra");
        // A condition that is already true still idles the looper once, which shows the toast
        // posted by the refused payment.
        TestProcess.until(() -> true);

        assertEquals("非登录状态,请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.get().requests("pay/order").isEmpty());
    }

    @Test
    public void payLoggedInOrdersAndOpensTheChannelsPayPage() {
        TestProcess.startLoggedIn("alice", 30);
        role();

        UniSDKUitls.GetInstance().paySdk(6.99f, "p1", "gem", "a gem", "title", "extra");
        TestProcess.until(() -> UCGameSdk.defaultSdk().getLastPayParams() != null);

        Map<String, String> order = StubServer.get().requests("pay/order").get(0).form;
        assertEquals("6", order.get("amount"));
        assertEquals("p1", order.get("product_id"));
        assertEquals("gem", order.get("product_name"));
        assertEquals("extra", order.get("custom_data"));
        assertEquals("r7", order.get("game_role_id"));
        assertEquals("s3", order.get("server_id"));
        assertEquals("10000", order.get("uni_user_id"));
        SDKParams pay = UCGameSdk.defaultSdk().getLastPayParams();
        // The channel's callbackInfo carries the order id the server returned, and the log line at
        // 811 must show that same id.
        String orderId = (String) pay.get("callbackInfo");
        assertTrue(logged("OnGetOrderIdSuccess msg = get success, resultCode = 0, orderId = " + orderId));
        // cpOrderId is characters 11 to 39 of the order id, substring(11, 40), which is 29
        // characters.
        assertEquals(orderId.substring(11, 40), pay.get("cpOrderId"));
        assertEquals("6", pay.get("amount"));
        // The sign is StubServer's md5 over order id, amount and product id joined by "|", e.g.
        // orderId + "|6|p1".
        assertEquals(StubServer.md5(orderId + "|6|p1"), pay.get("sign"));
        assertEquals("http://sdk.example/uc.php", pay.get("notifyUrl"));
        // The player leaves the pay page unpaid: the game hears of no payment.
        assertFalse(logged("OnPayCallback"));
    }

    @Test
    public void anOrderRefusedForAgeGivesTheGameItsCodeAndToast() {
        TestProcess.startLoggedIn("kid", 15);
        role();

        UniSDKUitls.GetInstance().paySdk(60f, "p9", "chest", "a chest", "title", "extra");
        TestProcess.until(() -> logged("OnPayCallback"));

        // The age refusal reaches the pay listener as -1017. Its toast carries the server's limits
        // text, and the channel's pay page is never opened.
        assertTrue(logged("resultCode = -1017"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("单次付费金额不可大于50元。当月剩余可付费金额：200元。"));
        assertNull(UCGameSdk.defaultSdk().getLastPayParams());
    }

    @Test
    public void unreadableServerRepliesFailThePaymentAndTheLogin() {
        TestProcess.startLoggedIn("alice", 30);
        role();
        UniSDKUitls.GetInstance().paySdk(6f, "p1", "gem", "a gem", "title", "extra");
        TestProcess.until(() -> UCGameSdk.defaultSdk().getLastPayParams() != null);

        // Replies as WebTask hands them over: an order reply that is no JSON,
        String notJson = "<html>502 Bad Gateway</html>";
        // Calls the reply handler directly with the order task id and a non-JSON body; the
        // listener gets -1014 with that raw body as its message.
        UcSdkManager.getInstance().onWebTaskFinish(UniSdkStaticContent.TASK_ID_ORDER, notJson, 0);
        assertTrue(logged("OnPayCallback msg = " + notJson + ", resultCode = -1014"));

        // then login replies that are no JSON, or lack the data.
        UcSdkManager.getInstance().onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, notJson, 0);
        UcSdkManager.getInstance().onWebTaskFinish(UniSdkStaticContent.TASK_ID_LOGIN, "{\"ret\":0}", 0);
        // Each login reply that cannot be used sends one more LoginFailed, so the list reaches
        // four calls after the two from the first login.
        TestProcess.until(() -> ShadowNativeInterface.calls().size() == 4);
        assertEquals(List.of("InitedCallback2(0)", "LoginSuccess", "LoginFailed", "LoginFailed"), ShadowNativeInterface.calls());
    }

    @Test
    public void withNoPaySdkThePayListenerHearsTheConfigError() {
        Activity probe = Robolectric.buildActivity(Activity.class).setup().get();
        UniSdkOpenApi.GetInstance().getUniConfig(probe, "channel_id");
        // The platform config is loaded through the probe activity first, then the pay SDK map is
        // emptied, so the login that follows runs with no pay SDK configured.
        PaySdkConfig.getInstance().getMap().clear();
        TestProcess.startLoggedIn("alice", 30);

        UniSDKUitls.GetInstance().paySdk(6f, "p1", "gem", "a gem", "title", "extra");
        TestProcess.until(() -> logged("OnPayCallback"));

        assertTrue(logged("OnPayCallback msg = _paySdkManager没有实例, resultCode = -1002"));
        // The config error goes only to the pay listener as -1002; the engine hears nothing beyond
        // start-up.
        assertEquals(List.of("InitedCallback2(0)", "LoginSuccess"), ShadowNativeInterface.calls());
    }

    @Test
    public void logoutAndTheChannelsAccountSwitchEndTheSession() {
        TestProcess.startLoggedIn("alice", 30);
        UniSdkOpenApi.GetInstance().UniLogout(UniSDKUitls.GetInstance().getGameData());
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LogoutSuccess"));
        assertTrue(logged("OnLogoutCallback msg = logout success, resultCode = 0"));
        // After logout the online-time manager is no longer running, so no more play time is
        // reported.
        assertFalse(UniSdkOnlineManager.getInstance().runinng);

        // Nobody is logged in any more: the channel refuses the next logout.
        UniSdkOpenApi.GetInstance().UniLogout(UniSDKUitls.GetInstance().getGameData());
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LogoutFailed"));

        // The process is reset between the two halves, so the account switch starts from a fresh
        // login.
        TestProcess.restart();
        TestProcess.startLoggedIn("alice", 30);
        // The switch is started from the channel's side; the game treats it as a logout, clearing
        // the uid and stopping the online timer.
        UCGameSdk.defaultSdk().switchAccount();
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LogoutSuccess"));
        assertEquals("", UniSDKUitls.GetInstance().getUid());
        assertFalse(UniSdkOnlineManager.getInstance().runinng);
    }

    @Test
    public void exitEndsTheActivityAndTheProcessAndTellsThePlugins() {
        AppActivity activity = TestProcess.startLoggedIn("alice", 30);

        UniSdkOpenApi.GetInstance().UniExit(UniSDKUitls.GetInstance().getGameData());
        TestProcess.until(activity::isFinishing);

        // Exit both finishes the activity and kills the process, as ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The ad plugin's first recorded call is onExitSdk; each entry is an array whose first
        // element is the method name.
        assertEquals("onExitSdk", UniAdExtendsImp.getInstance().calls.get(0)[0]);
    }

    @Test
    public void roleEventsReachTheChannelAndTheReports() {
        TestProcess.startLoggedIn("alice", 30);
        UniGameData data = role();

        UniSdkOpenApi.GetInstance().onCreatRole(data);
        SDKParams created = UCGameSdk.defaultSdk().getLastRoleData();
        // The channel gets the role with the game's server id and name under the keys zoneId and
        // zoneName.
        assertEquals(Map.of("roleId", "r7", "roleName", "Lin", "roleLevel", "12", "roleCTime", "1700000000",
                "zoneId", "s3", "zoneName", "East"), created);
        data.setRoleLevel("13");
        UniSdkOpenApi.GetInstance().onLevelUp(data);
        assertEquals("13", UCGameSdk.defaultSdk().getLastRoleData().get("roleLevel"));
        UniSdkOpenApi.GetInstance().onEnterGame(data);
        UniSdkOpenApi.GetInstance().onRegisterFinish(data);
        // The three reports are sent in the background, so the test waits until each has arrived
        // exactly once.
        TestProcess.until(() -> StubServer.get().requests("rpt/registerAccount").size() == 1
                && StubServer.get().requests("rpt/enterGame").size() == 1
                && StubServer.get().requests("rpt/createRole").size() == 1);

        Map<String, String> createRole = StubServer.get().requests("rpt/createRole").get(0).form;
        assertEquals("Lin", createRole.get("role_name"));
        assertEquals("10000", createRole.get("account"));
        assertEquals("127.0.0.1", createRole.get("ipv6"));
        assertEquals("r7", StubServer.get().requests("rpt/enterGame").get(0).form.get("role_id"));
        assertEquals("10000", StubServer.get().requests("rpt/registerAccount").get(0).form.get("account"));
        // Along with the role events, exactly one updateResource report goes out.
        assertEquals(1, StubServer.get().requests("rpt/updateResource").size());
    }
}
