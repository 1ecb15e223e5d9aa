package com.ralnorix.jz;

import static org.junit.Assert.assertEquals;

import com.melvetro.unisdk.data.UniPlatformData;
import com.utils.UniSDKUitls;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        StubServer.get().addAccount("alice", 30, 0);
        UCGameSdk.defaultSdk().setLoginAccount("alice");

        Robolectric.buildActivity(AppActivity.class).setup();
        TestProcess.until(() -> ShadowNativeInterface.calls().contains("LoginSuccess"));

        assertEquals(List.of("InitedCallback2(0)", "LoginSuccess"), ShadowNativeInterface.calls());
        assertEquals("10000", UniPlatformData.getInstance().getUniUserId());
        assertEquals("alice", UniPlatformData.getInstance().getUserId());
        assertEquals("alice", UniSDKUitls.GetInstance().getUid());
        assertEquals("10000", UniSDKUitls.GetInstance().getGameData().getAccountId());
    }
}
