/*
 * Runnable posted to the UI thread that hands ad initialisation to the single ad template
 * registered for the parameter's platform in the manager's adTemplates map.
 */
package com.melvetro.unisdk.extendsUtils;

import android.app.Activity;

import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.utils.UniSdkLog;

final class InitAdTask implements Runnable {
    final UniExtendsManager manager;
    final UniAdParam param;
    final Activity activity;

    final UniAdInitListener initListener;

    InitAdTask(UniExtendsManager manager, UniAdParam param, Activity activity, UniAdInitListener initListener) {
        this.manager = manager;
        this.param = param;
        this.activity = activity;
        this.initListener = initListener;
    }

    @Override
    public final void run() {
        // Only platforms that getInstance managed to register (CSJ, YLH) can match; for any other
        // platform a warning is logged and initListener gets no call from this path.
        if (manager.adTemplates.containsKey(param.getPlatform())) {
            UniSdkLog.d(UniExtendsManager.TAG, "initAd : 调用底层sdk");
            manager.adTemplates.get(param.getPlatform()).initAd(activity,param,initListener);
        }else
            UniSdkLog.w(UniExtendsManager.TAG, "initAd : 无可用调用");
    }
}
