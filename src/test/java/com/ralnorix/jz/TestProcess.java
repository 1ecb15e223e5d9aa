/*
 * Resets the app's static state by reflection between tests and offers helpers to pump the main
 * looper and search view trees. restart drops the self-typed static of every class in SINGLETONS,
 * so the next getInstance builds a fresh object. It then resets named static flags and empties
 * StubServer and ShadowNativeInterface. Tests call restart before building any activity, and
 * startLoggedIn and until wait on background requests by idling the main looper in a loop.
 */
package com.ralnorix.jz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.melvetro.unisdk.platform.UniSdkOnlineManager;

import cn.uc.gamesdk.UCGameSdk;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: a new process (every singleton and static flag of the app back to its start, the
 * servers emptied), and waiting for background requests.
 */
public final class TestProcess {
    /**
     * Classes whose static fields of their own type are cleared; a class that keeps its instance
     * under another type is not reset by this list and needs its own set() line below.
     */
    private static final String[] SINGLETONS = {
            "cn.uc.gamesdk.UCGameSdk",
            "com.melvetro.unisdk.adcsjimp.UniAdExtendsImp",
            "com.melvetro.unisdk.base.UniSdkOpenApi",
            "com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport",
            "com.melvetro.unisdk.channel.ucimpl.UcSdkManager",
            "com.melvetro.unisdk.channel.ucimpl.UcToUniSdkImpl",
            "com.melvetro.unisdk.data.LoginSdkConfig",
            "com.melvetro.unisdk.data.PaySdkConfig",
            "com.melvetro.unisdk.data.PlatformConfig",
            "com.melvetro.unisdk.data.UniPlatformData",
            "com.melvetro.unisdk.extendsUtils.UniExtendsManager",
            "com.melvetro.unisdk.platform.PlatformManager",
            "com.melvetro.unisdk.platform.UniListenerManager",
            "com.melvetro.unisdk.platform.UniSdkManager",
            "com.melvetro.unisdk.platform.UniSdkOnlineManager",
            "com.melvetro.unisdk.uniextends.UniExtendsTemplateImp",
            "com.melvetro.unisdk.utils.OaidHelper",
            "com.ralnorix.deviceid.DeviceID",
            "com.utils.UniSDKUitls",
            "com.utils.UpdateVersionUtils",
    };

    private TestProcess() {
    }

    /** Forgets all app state held in statics, as a restart of the process does. */
    public static void restart() {
        // The timer is cancelled before the manager is dropped; otherwise the old instance's timer
        // would go on firing with no way left to reach it.
        UniSdkOnlineManager online = UniSdkOnlineManager.getInstance();
        if (online.timer != null) {
            online.timer.cancel();
        }
        try {
            for (String name : SINGLETONS) {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    // Only fields whose declared type is exactly the class are cleared, so other
                    // statics keep their values unless reset by name.
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
            set("com.melvetro.unisdk.platform.PlatformConfigLoader", "configLoaded", false);
            set("com.melvetro.unisdk.platform.UniSdkManager", "initSuccess", false);
            set("com.melvetro.unisdk.platform.UniSdkManager", "_listenerMgr", null);
            set("com.melvetro.unisdk.utils.UniSdkCommonUtils", "hasInitDeviceId", false);
            set("com.melvetro.unisdk.utils.UniSdkCommonUtils", "lastClickTime", 0L);
            set("com.utils.UniSDKUitls", "uid", "");
            set("com.utils.UniSDKUitls", "osdkTicket", "");
            ((List<?>) get("com.melvetro.unisdk.BuyingQuantity.UniBuyingQuantityReport", "waitRequestIpv6")).clear();
            JniInterface.m_CrtActivity = null;
            StubServer.get().reset();
            ShadowNativeInterface.reset();
        } catch (ReflectiveOperationException e) {
            // A renamed class or field fails the test at once instead of leaving old state behind.
            throw new IllegalStateException(e);
        }
    }

    /** Starts the game as the launcher does, with this player signing in, and waits for the engine's LoginSuccess. */
    public static AppActivity startLoggedIn(String account, int age) {
        StubServer.get().addAccount(account, age, 60);
        UCGameSdk.defaultSdk().setLoginAccount(account);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The wait ends only on the engine's LoginSuccess, so callers start with a logged-in
        // player.
        until(() -> ShadowNativeInterface.calls().contains("LoginSuccess"));
        return activity;
    }

    /** Runs the main looper, letting background requests answer, until done or 15 seconds pass. */
    public static void until(BooleanSupplier done) {
        // The deadline is 15000 ms. With the 10 ms sleeps that is at most about 1500 rounds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets a condition that is already true return after a single
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to answer before the next idle,
                // without spinning hot.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Every view of this type in the tree under root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first with the parent before its children, so list positions follow child order,
        // as the button index in AppStartTest relies on.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Opens the field for reflection; callers read or write it with a null receiver, so only
     * static fields work.
     */
    private static Field field(String className, String name) throws ReflectiveOperationException {
        Field f = Class.forName(className).getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String className, String name, Object value) throws ReflectiveOperationException {
        field(className, name).set(null, value);
    }

    private static Object get(String className, String name) throws ReflectiveOperationException {
        return field(className, name).get(null);
    }
}
