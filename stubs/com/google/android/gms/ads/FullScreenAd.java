// Stand-in for what Google Mobile Ads' interstitial, rewarded and app-open ads share: filled at once, shown once.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
	private FullScreenContentCallback callback;
	private boolean shown;

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	protected static <T extends FullScreenAd> void fill(T ad, AdLoadCallback<T> callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(ad));
	}

	/** Opens and closes the ad on the main looper; a reward is earned before the close. */
	protected void present(Runnable reward) {
		// Calls the content callback with no null check, so showing before
		// setFullScreenContentCallback throws, whereas real ads show without one.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (shown) {
				callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
				return;
			}
			shown = true;
			callback.onAdShowedFullScreenContent();
			callback.onAdImpression();
			if (reward != null) reward.run();
			callback.onAdDismissedFullScreenContent();
		});
	}
}
