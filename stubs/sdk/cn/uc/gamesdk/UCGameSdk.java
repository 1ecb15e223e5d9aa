// Stand-in for the channel's sign-in and billing SDK (not its code): see README, "Stand-ins".
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A plain channel SDK: each call answers with the event the real one sends, delivered on the main
 * thread to the registered receiver's @Subscribe method. Events: 1 init, 2 init failed, 4 login
 * (a sid), 5 login failed, 7 order paid, 8 pay page left unpaid, 13 logout, 14 logout failed,
 * 15 exit, 23 account switch.
 */
public class UCGameSdk {
    private static UCGameSdk instance;

    private SDKEventReceiver receiver;
    private boolean initialized = false;
    /** The account the player signs in with on the channel's login page; null: the page is closed. */
    private String loginAccount = null;
    private String loggedInAccount = null;
    /** Unpaid unless a test's own call says the player pays. */
    private boolean playerPays = false;
    private final Map<String, String> issuedSids = new HashMap<>();
    private SDKParams lastRoleData;
    private SDKParams lastPayParams;

    public static UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void initSdk(Activity activity, SDKParams params) {
        Object gameParams = params == null ? null : params.get("gameParams");
        if (!(gameParams instanceof ParamInfo) || ((ParamInfo) gameParams).getGameId() <= 0
                || ((ParamInfo) gameParams).getServerId() <= 0) {
            send(2, "gameParams missing");
            return;
        }
        initialized = true;
        send(1);
    }

    public void login(Activity activity, String params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // The login page answers at once from setLoginAccount, with no screen shown; the real SDK
        // opens its own login page and waits for the player.
        if (loginAccount == null) {
            send(5, "login cancelled");
            return;
        }
        String sid = UUID.randomUUID().toString();
        issuedSids.put(sid, loginAccount);
        loggedInAccount = loginAccount;
        send(4, sid);
    }

    public void logout(Activity activity, String params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (loggedInAccount == null) {
            send(14);
            return;
        }
        loggedInAccount = null;
        send(13);
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        // Exit is always confirmed at once; the real SDK shows its exit dialog, where the player
        // can also cancel.
        send(15, "exit");
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "callbackInfo", "amount", "cpOrderId", "sign", "notifyUrl");
        lastPayParams = params;
        // Every order is reported as pay way 1, "alipay", whatever the player would choose; the
        // real SDK reports the way actually used.
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"),
                Float.parseFloat((String) params.get("amount")), 1, "alipay");
        send(playerPays ? 7 : 8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        require(params, "roleId", "roleName", "roleLevel", "zoneId");
        lastRoleData = params;
    }

    /** The player switches account in the channel's own menu. */
    public void switchAccount() {
        send(23, "switch account");
    }

    /** The player's input: who signs in on the login page (null closes it). */
    public void setLoginAccount(String account) {
        loginAccount = account;
    }

    /** For a test's own call only: the player completes the payment. */
    public void setPlayerPays(boolean pays) {
        playerPays = pays;
    }

    /** What the channel's server answers when the game server checks a sid: the account, or null. */
    public String accountOfSid(String sid) {
        return issuedSids.get(sid);
    }

    public SDKParams getLastRoleData() {
        return lastRoleData;
    }

    public SDKParams getLastPayParams() {
        return lastPayParams;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException("activity is null");
        }
        if (!initialized) {
            throw new AliNotInitException("initSdk has not succeeded");
        }
    }

    private static void require(SDKParams params, String... keys) {
        for (String key : keys) {
            Object value = params == null ? null : params.get(key);
            if (value == null || "".equals(value)) {
                throw new IllegalArgumentException("missing " + key);
            }
        }
    }

    private void send(final int event, final Object... args) {
        final SDKEventReceiver target = receiver;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Method method : target.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(target, Arrays.copyOf(args, method.getParameterCount()));
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        });
    }
}
