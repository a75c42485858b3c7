/*
 * Builds an ad wrapper for interstitial, banner or rewarded ads from the query info stored under
 * the ad's title, then runs the wrapper's load on the main thread. Interstitial and rewarded
 * wrappers are put into the inherited loadedAds map under that title, but only when their load
 * callback reports success. Banners load with no callback and are never stored. The loader and the
 * SignalCollector built in the constructor share one queryInfoHolder, and every load method looks
 * up its query info there by title.
 */
package app.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import adapter.AdLoaderBase;
import adapter.MainThread;

import adevents.AdErrorHandler;
import adevents.BannerListener;
import adevents.InterstitialListener;
import adevents.RewardedListener;

import ads.AdInfo;
import ads.AdLoadCallback;

import com.google.android.gms.ads.query.QueryInfo;

import java.util.Map;

import query.QueryInfoStore;

import ads3.BannerAdWrapper;
import ads3.InterstitialAdWrapper;
import ads3.RewardedAdWrapper;

import signals.SignalCollector;

public class QueryInfoAdLoader extends AdLoaderBase {

    public QueryInfoStore<QueryInfo> queryInfoHolder = new QueryInfoStore<>();

    public QueryInfoAdLoader(AdErrorHandler adFactory) {
        super(adFactory);
        // Passes this loader's own store to the collector, so both work on the same query info
        // map.
        signalCollector = new SignalCollector(queryInfoHolder);
    }

    /**
     * Returns the same loadedAds map as getInterstitialAds, so rewarded and interstitial ads share
     * one map keyed by title. A later load under the same title replaces the earlier entry,
     * whatever its format.
     */
    public static Map getRewardedAds(QueryInfoAdLoader loader) {
        return loader.loadedAds;
    }

    public static Map getInterstitialAds(QueryInfoAdLoader loader) {
        return loader.loadedAds;
    }

    @Override
    public void loadInterstitialAd(final Context context, final AdInfo adInfo, final InterstitialListener listener) {
        // The query info is looked up and the wrapper is built on the calling thread; only load is
        // posted to the main thread.
        final InterstitialAdWrapper ad = new InterstitialAdWrapper(context,
                queryInfoHolder.get(adInfo.getTitle()),
                adInfo,
                adFactory,
                listener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        // The put runs only from onAdLoaded, so a wrapper whose load fails never
                        // enters the map.
                        getInterstitialAds(QueryInfoAdLoader.this).put(adInfo.getTitle(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void loadBannerAd(final Context context, final RelativeLayout adContainer, final AdInfo adInfo, final int width, int t, final BannerListener listener) {
        final BannerAdWrapper ad = new BannerAdWrapper(context,
                queryInfoHolder.get(adInfo.getTitle()),
                adContainer,
                adInfo,
                width,
                t,
                adFactory,
                listener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                // A null callback means nothing is recorded once a banner loads, unlike the other
                // two formats.
                ad.load(null);
            }
        });
    }

    @Override
    public void loadRewardedAd(final Context context, final AdInfo adInfo, final RewardedListener listener) {
        final RewardedAdWrapper ad = new RewardedAdWrapper(context,
                queryInfoHolder.get(adInfo.getTitle()),
                adInfo,
                adFactory,
                listener);
        MainThread.run(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        getRewardedAds(QueryInfoAdLoader.this).put(adInfo.getTitle(), ad);
                    }
                });
            }
        });
    }
}
