// Stand-in for the Unity Ads ad adapter's base: the signal collector, the error handler and the ads loaded so far, by placement.
package adapter;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdInfo;
import adevents.AdErrorHandler;
import adevents.BannerListener;
import adevents.InterstitialListener;
import adevents.RewardedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import signals.SignalCollector;

public abstract class AdLoaderBase {
	public final AdErrorHandler adFactory;
	public final Map<String, Object> loadedAds = new ConcurrentHashMap<>();
	public SignalCollector signalCollector;

	public AdLoaderBase(AdErrorHandler adFactory) {
		this.adFactory = adFactory;
	}

	public abstract void loadInterstitialAd(Context context, AdInfo adInfo, InterstitialListener listener);

	public abstract void loadBannerAd(Context context, RelativeLayout adContainer, AdInfo adInfo, int width, int height, BannerListener listener);

	public abstract void loadRewardedAd(Context context, AdInfo adInfo, RewardedListener listener);
}
