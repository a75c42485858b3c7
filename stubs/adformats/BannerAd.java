// Stand-in for the older Unity Ads ad adapter's banner.
package adformats;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdInfo;
import adcore.SizeSource;
import adevents.BannerListener;
import adloading.AdLoader;

public final class BannerAd extends FormatAd {
	public BannerAd(Context context, RelativeLayout content, AdLoader loader, AdInfo info, int x, int y, SizeSource<?> sizeSource, BannerListener listener) {
		super(listener::onAdLoaded);
	}
}
