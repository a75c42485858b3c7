// Stand-in for the older Unity Ads ad adapter's ad formats: an ad is filled as soon as it is loaded.
package adformats;

import ads.AdLoadCallback;

public abstract class FormatAd {
	private final Runnable onFilled;

	protected FormatAd(Runnable onFilled) {
		this.onFilled = onFilled;
	}

	public void load(AdLoadCallback callback) {
		onFilled.run();
		if (callback != null) callback.onAdLoaded();
	}
}
