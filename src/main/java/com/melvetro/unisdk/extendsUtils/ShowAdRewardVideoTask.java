/*
 * Runnable posted to the UI thread that asks the ad template registered for the parameter's
 * platform to show a reward video.
 */
package com.melvetro.unisdk.extendsUtils;

import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;
import com.melvetro.unisdk.utils.UniSdkLog;

final class ShowAdRewardVideoTask implements Runnable {
    final UniExtendsManager manager;
    final UniAdParam param;
    final UniAdRewardVideoListener rewardVideoListener;

    ShowAdRewardVideoTask(UniExtendsManager manager, UniAdParam param, UniAdRewardVideoListener rewardVideoListener) {
        this.manager = manager;
        this.param = param;
        this.rewardVideoListener = rewardVideoListener;
    }

    @Override
    public final void run() {
        // A platform missing from adTemplates only logs a warning, and rewardVideoListener gets no
        // call from this path.
        if (manager.adTemplates.containsKey(param.getPlatform())) {
            UniSdkLog.d(UniExtendsManager.TAG, "showAdRewardVideo : 调用底层sdk");
            manager.adTemplates.get(param.getPlatform()).showAdRewardVideo(param,rewardVideoListener);
        }else
            UniSdkLog.w(UniExtendsManager.TAG, "showAdRewardVideo : 无可用调用");
    }
}
