// Stand-in for Google Mobile Ads' RewardedAd: the user watches to the end and earns the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {
	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
		// Ignores its arguments and never fails to load.
		fill(new RewardedAd(), callback);
	}

	public void show(Activity activity, OnUserEarnedRewardListener listener) {
		present(() -> listener.onUserEarnedReward(RewardItem.DEFAULT_REWARD));
	}
}
