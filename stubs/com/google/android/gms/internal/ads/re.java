// Stand-in for Google Mobile Ads' mediation adapter wrapper: the adapter and the rewarded ad it loaded.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationRewardedAd;

public final class re {
	public final Object adapter;
	public MediationRewardedAd rewardedAd;

	public re(Object adapter) {
		this.adapter = adapter;
	}

	public static Object N3(re wrapper) {
		return wrapper.adapter;
	}

	public static void G3(re wrapper, MediationRewardedAd ad) {
		wrapper.rewardedAd = ad;
	}
}
