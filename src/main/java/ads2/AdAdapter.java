/*
 * Ad network adapter that turns interstitial, banner and rewarded requests into format objects
 * built around one shared AdLoader. The constructor builds that loader from an AdConfig holding
 * the API key and wraps it in an AdSession, so every ad this instance creates uses the same
 * loader. Each request builds its ad object on the calling thread, then posts the load to
 * MainThread.run. Interstitials and rewarded ads enter loadedAds under the AdInfo title only when
 * their load callback fires, while banners load with no callback and never enter that store.
 */
package ads2;

import android.content.Context;
import android.widget.RelativeLayout;

import adconfig.AdConfig;

import adformats.BannerAd;
import adformats.InterstitialAd;
import adformats.RewardedAd;

import adloading.AdLoader;

import ads.AdInfo;
import ads.AdLoadCallback;

import adsession.AdSession;

import adapter.MainThread;

import adcore.AdNetwork;
import adcore.AdSize;
import adcore.SizeSource;

import adevents.BannerListener;
import adevents.InterstitialListener;
import adevents.RewardedListener;

public class AdAdapter extends AdNetwork {
    public AdLoader loader;

    public AdAdapter(SizeSource<AdSize> bannerSize, String apiKey) {
        super(bannerSize);
        loader = new AdLoader(new AdConfig(apiKey));
        session = new AdSession(loader);
    }

    /** @param adListener   - for receiving interstitial ad callbacks */
    @Override
    public void loadInterstitial(Context context, AdInfo info, InterstitialListener adListener) {
        // The ad keeps the caller's listener and the inherited sizeSource; it is final so the
        // anonymous Runnable can reach it.
        final InterstitialAd interstitial = new InterstitialAd(context, loader, info, sizeSource, adListener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Storing happens inside the callback, so a pending or failed load leaves
                        // loadedAds untouched for this title.
                        loadedAds.put(info.getTitle(), interstitial);
                    }
                });
            }
        });
    }

    /** @param adListener   - for receiving banner ad callbacks */
    @Override
    public void showBanner(Context context, RelativeLayout content, AdInfo info,
                                int x, int y, final BannerListener adListener) {
        final BannerAd banner = new BannerAd(context, content, loader, info, x, y, sizeSource, adListener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                // A null callback means nothing is recorded when the banner loads; the banner
                // already got its content layout and x, y position at construction.
                banner.load(null);
            }
        });
    }

    /** @param adListener - for receiving the ad callbacks */
    @Override
    public void loadRewarded(Context context, AdInfo info, RewardedListener adListener) {
        final RewardedAd rewarded = new RewardedAd(context, loader, info, sizeSource, adListener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                rewarded.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // Same pattern as interstitials: the rewarded ad becomes reachable by
                        // title only after onAdLoaded.
                        loadedAds.put(info.getTitle(), rewarded);
                    }
                });
            }
        });
    }


}
