// Stand-in for the native game engine (not its code): see README, "Stand-ins".
package com.ralnorix.jz;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine behind NativeInterface's natives, registered for every run in robolectric.properties:
 * it records each call as "Name" or "Name(arg, ...)". The network counts as Wi-Fi.
 */
@Implements(NativeInterface.class)
public class ShadowNativeInterface {
    private static final List<String> calls = new ArrayList<>();

    /** The calls so far, oldest first. */
    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void reset() {
        calls.clear();
    }

    private static synchronized void record(String name, Object... args) {
        String call = args.length == 0 ? name : name + Arrays.toString(args).replace('[', '(').replace(']', ')');
        calls.add(call);
        System.out.println("[engine] " + call);
    }

    @Implementation
    protected static void InitedCallback(boolean bInited) {
        record("InitedCallback", bInited);
    }

    @Implementation
    protected static boolean IsWifiNetwork() {
        record("IsWifiNetwork");
        return true;
    }

    @Implementation
    protected static void InitFinished(int isLoginageEnabled) {
        record("InitFinished", isLoginageEnabled);
    }

    @Implementation
    protected static void SetIsLogining(boolean bLogining) {
        record("SetIsLogining", bLogining);
    }

    @Implementation
    protected static void SetIdentificationStatus(boolean bStatus) {
        record("SetIdentificationStatus", bStatus);
    }

    @Implementation
    protected static void InitedCallback2(String url) {
        record("InitedCallback2", url);
    }

    @Implementation
    protected static void LoginSuccess() {
        record("LoginSuccess");
    }

    @Implementation
    protected static void LoginFailed() {
        record("LoginFailed");
    }

    @Implementation
    protected static void ZheDieChangeCallback(int hs, int state) {
        record("ZheDieChangeCallback", hs, state);
    }

    @Implementation
    protected static void LogoutSuccess() {
        record("LogoutSuccess");
    }

    @Implementation
    protected static void LogoutFailed() {
        record("LogoutFailed");
    }

    @Implementation
    protected static void WechatSendCallback(int ret) {
        record("WechatSendCallback", ret);
    }

    @Implementation
    protected static void IsPlatformYYB(boolean isYYB) {
        record("IsPlatformYYB", isYYB);
    }

    @Implementation
    protected static void UnbindSuccess() {
        record("UnbindSuccess");
    }

    @Implementation
    protected static void UnbindFailed() {
        record("UnbindFailed");
    }

    @Implementation
    protected static void UpgradeGuestCallback(boolean flag) {
        record("UpgradeGuestCallback", flag);
    }

    @Implementation
    protected static void OnKeyDown() {
        record("OnKeyDown");
    }

    @Implementation
    protected static void QuickGame() {
        record("QuickGame");
    }

    @Implementation
    protected static void NetworkChange(int flag) {
        record("NetworkChange", flag);
    }

    @Implementation
    protected static void InputDone(String ret) {
        record("InputDone", ret);
    }
}
