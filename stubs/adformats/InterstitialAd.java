// Stand-in for the older Unity Ads ad adapter's interstitial.
package adformats;

import android.content.Context;

import ads.AdInfo;
import adcore.SizeSource;
import adevents.InterstitialListener;
import adloading.AdLoader;

public final class InterstitialAd extends FormatAd {
	public InterstitialAd(Context context, AdLoader loader, AdInfo info, SizeSource<?> sizeSource, InterstitialListener listener) {
		super(listener::onAdLoaded);
	}
}
