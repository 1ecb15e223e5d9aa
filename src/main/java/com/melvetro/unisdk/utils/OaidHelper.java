/*
 * Obtains the device OAID in two stages and reports the outcome through an OaidHelperCallback.
 * requestOaid posts game_id and channel_id to the backend's getCert endpoint through WebTask. The
 * reply arrives in onWebTaskFinish, which installs the returned certificate once, starts
 * MdidSdkHelper.InitSdk with an OaidListener and turns synchronous error codes into onFailure. The
 * listener writes oaid and oaidReady back onto this shared instance and fires onSuccess, so
 * getOaid returns an empty string until then. When the configured OAID switch is not "1", no
 * library is loaded and requestOaid fails at once.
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
 * OAID 辅助类
 */
public final class OaidHelper implements WebTaskListener {
    /**
     * Created on the first getInstance call, which DeviceIdInitTask makes before its device-id
     * setup.
     */
    private static OaidHelper instance;


    public interface OaidHelperCallback {
        void onSuccess();

        void onFailure();
    }
    private static int requestCode = 100;

    /**
     * Set by requestOaid and read here and by OaidListener; a new request replaces it, so only the
     * latest caller is notified.
     */
    OaidHelperCallback callback;
    /**
     * Once InitCert returns true, later replies skip certificate installation even if they carry a
     * new certContent.
     */
    private boolean certReady = false;
    String oaid = "";

    private String certContent = "";
    boolean oaidReady = false;


    /**
     * The native library is loaded only when the switch is on; a load failure is logged rather
     * than propagated.
     */
    public OaidHelper(){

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

    public static OaidHelper getInstance() {
        if (instance == null) {
            instance = new OaidHelper();
        }

        return instance;
    }


    /**
     * Only the exact string "1" enables OAID; null, "0" or any other value disables it.
     */
    private static boolean isOaidEnabled() {
        Activity activity = UniSdkManager.getInstance().getActivity();
        String oaidEnabled = UniSdkManager.getInstance().getUniConfig(activity, UniSdkStaticContent.OAID_SWITCH);
        return "1".equals(oaidEnabled);
    }

    /**
     * The callback must be non-null when the switch is off, since it is invoked directly there
     * before it could be stored.
     */
    public void requestOaid(OaidHelperCallback callback){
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
     * A non-empty body must be JSON with ret == 0 to go on to the SDK; any other ret, a missing
     * ret or unparsable text ends in onFailure.
     */
    @Override
    public void onWebTaskFinish(int id, String json, int return_code) {
        if (null != json && !"".equals(json)){//自己的后台有响应结果
            UniSdkLog.d("UniOAIDHelper", "onWebTaskFinish:" + json);

            // Starts at -1 so a JSONException counts as failure: a plain-text body fails to parse,
            // ret stays -1 and onFailure follows.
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
                            // A thrown exception leaves certReady false; InitSdk is still
                            // attempted below either way.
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
                        errCode = MdidSdkHelper.InitSdk(mActivity, false, true, false, false, new OaidListener(this));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Codes logged as errors call onFailure directly.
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
                        // This branch calls no callback; onSuccess is fired only from
                        // OaidListener.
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
