// Stand-in for the older Unity Ads ad adapter's rewarded ad.
package adformats;

import android.content.Context;

import ads.AdInfo;
import adcore.SizeSource;
import adevents.RewardedListener;
import adloading.AdLoader;

public final class RewardedAd extends FormatAd {
	public RewardedAd(Context context, AdLoader loader, AdInfo info, SizeSource<?> sizeSource, RewardedListener listener) {
		super(listener::onAdLoaded);
	}
}
