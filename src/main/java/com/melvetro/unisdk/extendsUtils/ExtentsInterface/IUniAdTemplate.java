/*
 * Only initAd receives an Activity; the load and show calls take a UniAdParam plus their own
 * listener type.
 */
package com.melvetro.unisdk.extendsUtils.ExtentsInterface;

import android.app.Activity;

import com.melvetro.unisdk.extendsUtils.Data.UniAdParam;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdInitListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdLoadListener;
import com.melvetro.unisdk.extendsUtils.Listener.UniAdRewardVideoListener;

/**
 * An ad plugin: rewarded video.
 */
public interface IUniAdTemplate extends IUniCommonExtendsTemplate {
	void initAd(Activity activity, UniAdParam param, UniAdInitListener initListener);

	/**
	 * Loading and showing are split, each reporting through a separate listener.
	 */
	void loadAdRewardVideo(UniAdParam param, UniAdLoadListener loadListener);

	void showAdRewardVideo(UniAdParam param, UniAdRewardVideoListener rewardVideoListener);
}
