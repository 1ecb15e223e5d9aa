// Stand-in for the CSJ ad plugin (not its code): see README, "Stand-ins".
package com.melvetro.unisdk.adcsjimp;

import android.app.Activity;

import com.melvetro.unisdk.data.UniGameData;
import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.IUniAdTemplate;
import com.melvetro.unisdk.extendsUtils.ExtentsInterface.UniCommonExtendsTemplate;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows no ads: it records each ad call it receives, as "call", the param and the listener, and
 * the exit of the SDK.
 */
public class UniAdExtendsImp extends UniCommonExtendsTemplate implements IUniAdTemplate {
    private static UniAdExtendsImp instance;

    public final List<Object[]> calls = new ArrayList<>();

    public static UniAdExtendsImp getInstance() {
        if (instance == null) {
            instance = new UniAdExtendsImp();
        }
        return instance;
    }

    @Override
    public void onExitSdk(UniGameData gameData) {
        calls.add(new Object[]{"onExitSdk", gameData, null});
    }

    @Override
    public void initAd(Activity activity, UniAdParam param, UniAdInitListener initListener) {
        calls.add(new Object[]{"initAd", param, initListener});
    }

    @Override
    public void loadAdRewardVideo(UniAdParam param, UniAdLoadListener loadListener) {
        calls.add(new Object[]{"loadAdRewardVideo", param, loadListener});
    }

    @Override
    public void showAdRewardVideo(UniAdParam param, UniAdRewardVideoListener rewardVideoListener) {
        calls.add(new Object[]{"showAdRewardVideo", param, rewardVideoListener});
    }
}
