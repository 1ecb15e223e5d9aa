/*
 * Runs the same certificate-then-OAID flow as OaidHelper, but as a separate singleton with its own
 * OaidHelperCompatCallback, fields and OaidListenerCompat, so neither helper sees the other's
 * result. requestOaid posts game_id and channel_id to the getCert endpoint. onWebTaskFinish
 * installs the returned certificate once, calls MdidSdkHelper.InitSdk and maps synchronous error
 * codes to onFailure. OaidListenerCompat later stores oaid and oaidReady here and fires onSuccess.
 * With the OAID switch not set to "1", nothing is loaded and requestOaid fails immediately.
 */
package com.melvetro.unisdk.utils;

import android.app.Activity;

import com.melvetro.net.WebTask;
import com.melvetro.net.WebTaskListener;
import com.melvetro.unisdk.data.PlatformConfig;
import com.melvetro.unisdk.platform.UniSdkManager;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAIDSwitch版本工具
 */
public final class OaidHelperCompat implements WebTaskListener {
    /**
     * Built on the first getInstance call and kept apart from OaidHelper's instance.
     */
    private static OaidHelperCompat instance = null;


    public interface OaidHelperCompatCallback {
        void onSuccess();

        void onFailure();
    }
    /**
     * Same value 100 as OaidHelper's; compared again in onWebTaskFinish for empty replies.
     */
    private static int requestCode = 100;

    /**
     * Replaced by each requestOaid call and read by OaidListenerCompat, so only the latest caller
     * is notified.
     */
    OaidHelperCompatCallback callback;
    /**
     * Caches a successful InitCert so later replies do not reinstall the certificate.
     */
    private boolean certReady = false;
    String oaid = "";

    private String certContent = "";
    boolean oaidReady = false;


    /**
     * A failed load of msaoaidsec is only logged, so construction continues.
     */
    public OaidHelperCompat(){

        //判断配置的oaidSwitch 开关是否打开 没打开也不执行下面步骤
        if (!isOaidEnabled()){
            return;
        }

        try {
            System.loadLibrary("msaoaidsec");
        }catch (UnsatisfiedLinkError e){
            UniSdkLog.e("UniOAIDHelper", "OAID资源未合并[UnsatisfiedLinkError msaoaidsec.so]");
        }catch (Exception e){
            UniSdkLog.e("UniOAIDHelper", "OAID资源未合并[msaoaidsec.so]");
        }
    }

    public static OaidHelperCompat getInstance() {
        if (instance == null) {
            instance = new OaidHelperCompat();
        }

        return instance;
    }


    /**
     * Enabled only by the exact config string "1"; null or any other value disables OAID.
     */
    private static boolean isOaidEnabled() {
        Activity activity = UniSdkManager.getInstance().getActivity();
        String oaidEnabled = UniSdkManager.getInstance().getUniConfig(activity, UniSdkStaticContent.OAID_SWITCH);
        return "1".equals(oaidEnabled);
    }

    /**
     * The callback must not be null when the switch is off, since onFailure is called on it
     * directly and it is never stored.
     */
    public void requestOaid(OaidHelperCompatCallback callback){
        if (!isOaidEnabled()){
            UniSdkLog.d("UniOAIDHelper", "OAID不接入");
            callback.onFailure();
            return;
        }

        this.callback = callback;

        //获取证书
        UniSdkLog.d("UniOAIDHelper", "getCertContent");
        WebTask task = new WebTask(UniSdkManager.getInstance().getActivity(), this,
                requestCode);
        Map<String, String> params = new HashMap<String, String>();
        // Missing game and channel ids are sent as "0".
        params.put("game_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.GAME_ID_KEY, "0"));
        params.put("channel_id", PlatformConfig.getInstance().getData(UniSdkStaticContent.CHANNEL_ID_KEY, "0"));
        try {
            task.addPart(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        task.execute(new String[] { UniSdkStaticContent.BASE_URL
                + "json.php?_c=Api&_f=getCert"});
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * Only a non-empty JSON body with ret == 0 reaches the SDK; every other body, including one
     * lacking ret, ends in onFailure.
     */
    @Override
    public void onWebTaskFinish(int id, String json, int return_code) {
        if (null != json && !"".equals(json)){//自己的后台有响应结果
            UniSdkLog.d("UniOAIDHelper", "onWebTaskFinish:" + json);

            // -1 marks a parse failure; ret is assigned before data is read, so {"ret":0} without
            // data still proceeds with the earlier certContent.
            int ret = -1;
            //判断是否有证书返回
            try {
                JSONObject obj = new JSONObject(json);
                ret = obj.getInt("ret");
                if (ret == 0) {
                    //获取返回cert
                    certContent = obj.getString ("data");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (ret == 0){//有返回key

                //如果证书有设置 获取oaid
                try {
                    Activity mActivity = UniSdkManager.getInstance().getActivity();
                    int errCode = 0;

                    //证书初始化
                    if (!certReady) {
                        try {
                            // An exception here leaves certReady false, but InitSdk below runs
                            // regardless.
                            certReady = MdidSdkHelper.InitCert(mActivity, certContent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if (!certReady) {
                            UniSdkLog.w("UniOAIDHelper", "getDeviceIds: cert init failed");
                        }
                    }

                    //获取oaid
                    try {
                        errCode = MdidSdkHelper.InitSdk(mActivity, false, true, false, false, new OaidListenerCompat(this));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Each code logged as an error fails the callback straight away.
                    if (errCode == 1008616) {
                        UniSdkLog.e("UniOAIDHelper", "cert not init or check not pass");
                        if (callback != null){
                            callback.onFailure();
                        }
                    } else if (errCode == 1008612) {
                        UniSdkLog.e("UniOAIDHelper", "device not supported");
                        if (callback != null){
                            callback.onFailure();
                        }
                    } else if (errCode == 1008613) {
                        UniSdkLog.e("UniOAIDHelper", "failed to load config file");
                        if (callback != null){
                            callback.onFailure();
                        }
                    } else if (errCode == 1008611) {
                        UniSdkLog.e("UniOAIDHelper", "manufacturer not supported");
                        if (callback != null){
                            callback.onFailure();
                        }
                    } else if (errCode == 1008614) {
                        // No callback from this branch; onSuccess comes only from
                        // OaidListenerCompat.
                        UniSdkLog.i("UniOAIDHelper", "result delay (async)");
                    } else if (errCode == 1008615) {
                        UniSdkLog.e("UniOAIDHelper", "sdk call error");
                        if (callback != null){
                            callback.onFailure();
                        }
                    } else if (errCode == 1008610) {
                        UniSdkLog.i("UniOAIDHelper", "result ok (sync)");
                    }else if (errCode == 0){
                        if (callback != null) {
                            callback.onFailure();
                        }
                    } else {
                        UniSdkLog.w("UniOAIDHelper", "getDeviceIds: unknown code: " + errCode);
                    }
                } catch (NoClassDefFoundError err) {
                    UniSdkLog.e("UniOAIDHelper", "OAID资源未合并[NoClassDefFoundError]");
                    if (callback != null){
                        callback.onFailure();
                    }
                }catch (Error err) {
                    if (callback != null){
                        callback.onFailure();
                    }
                }

            }else {
                if (callback != null){
                    callback.onFailure();
                }
            }

        }else if (id == requestCode){
            if (callback != null){
                callback.onFailure();
            }
        }

    }
}
