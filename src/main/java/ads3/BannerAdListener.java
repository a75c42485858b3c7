/*
 * Builds the AdListener that a banner view reports to. On a load, the wrapper first records its
 * own adView as its ad. Then the listener hears of it, then the holder's callback if one is set. A
 * failure reaches the listener as a code and a message, and open and close pass straight through.
 */
package ads3;

import adevents.BannerListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Marks the banner view loaded on its wrapper and passes its events on to the listener.
 */
public class BannerAdListener extends AdCallbackHolder {
    public final BannerListener listener;
    public final BannerAdWrapper wrapper;

    public BannerAdListener(BannerListener listener, BannerAdWrapper wrapper) {
        this.listener = listener;
        this.wrapper = wrapper;
    }

    /**
     * Each call returns a new AdListener, and all of them share this object's listener, wrapper
     * and callback.
     */
    public AdListener getAdListener() {
        return new AdListener() {
            @Override
            public void onAdLoaded() {
                wrapper.setAd(wrapper.adView);
                listener.onAdLoaded();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error.getCode(), error.getMessage());
            }

            @Override
            public void onAdOpened() {
                listener.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                listener.onAdClosed();
            }
        };
    }
}
