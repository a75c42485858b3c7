// Stand-in for Google Mobile Ads' MediationRewardedAd.
package com.google.android.gms.ads.mediation;

public interface MediationRewardedAd {
}
