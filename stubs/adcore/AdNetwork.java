// Stand-in for the older Unity Ads ad adapter's base: its session, the banner size source and the ads loaded so far, by placement.
package adcore;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdInfo;
import adevents.BannerListener;
import adevents.InterstitialListener;
import adevents.RewardedListener;
import adsession.AdSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdNetwork {
	public final SizeSource<AdSize> sizeSource;
	public final Map<String, Object> loadedAds = new ConcurrentHashMap<>();
	public AdSession session;

	public AdNetwork(SizeSource<AdSize> sizeSource) {
		this.sizeSource = sizeSource;
	}

	public abstract void loadInterstitial(Context context, AdInfo info, InterstitialListener adListener);

	public abstract void showBanner(Context context, RelativeLayout content, AdInfo info, int x, int y, BannerListener adListener);

	public abstract void loadRewarded(Context context, AdInfo info, RewardedListener adListener);
}
