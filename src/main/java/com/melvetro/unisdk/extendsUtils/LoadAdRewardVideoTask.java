/*
 * Runnable posted to the UI thread that asks the ad template registered for the parameter's
 * platform to load a reward video.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.utils.UniSdkLog;

final class LoadAdRewardVideoTask implements Runnable {
    final UniExtendsManager manager;
    final UniAdParam param;
    final UniAdLoadListener loadListener;

    LoadAdRewardVideoTask(UniExtendsManager manager, UniAdParam param, UniAdLoadListener loadListener) {
        this.manager = manager;
        this.param = param;
        this.loadListener = loadListener;
    }

    @Override
    public final void run() {
        // A platform missing from adTemplates only produces a warning, and loadListener gets no
        // call from this path.
        if (manager.adTemplates.containsKey(param.getPlatform())) {
            UniSdkLog.d(UniExtendsManager.TAG, "LoadAdRewardVideo : 调用底层sdk");
            manager.adTemplates.get(param.getPlatform()).loadAdRewardVideo(param,loadListener);
        }else
            UniSdkLog.w(UniExtendsManager.TAG, "LoadAdRewardVideo : 无可用调用");
    }
}
