/*
 * Builds the load callback for an interstitial request and the full-screen callback that its ad
 * reports to. A loaded ad is stored in the wrapper and given a content callback. Only then does
 * the listener hear of the load, followed by the holder's callback if one is set. Showing and
 * dismissing the ad reach the listener as opened and closed. A failed load reaches the listener as
 * its code and message.
 */
package ads3;

import adevents.InterstitialListener;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Hands a loaded interstitial to its wrapper and passes its events on to the listener.
 */
public class InterstitialAdListener extends AdCallbackHolder {
    public final InterstitialListener listener;
    public final InterstitialAdWrapper wrapper;

    public InterstitialAdListener(InterstitialListener listener, InterstitialAdWrapper wrapper) {
        this.listener = listener;
        this.wrapper = wrapper;
    }

    public InterstitialAdLoadCallback getLoadCallback() {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                wrapper.setAd(ad);
                // The callback is attached when the ad loads, before any show, so the very first
                // showing is already reported.
                ad.setFullScreenContentCallback(contentCallback(listener));
                listener.onAdLoaded();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdFailedToLoad(error.getCode(), error.getMessage());
            }
        };
    }

    /** Reports a full-screen ad opening and closing to the listener. */
    public static FullScreenContentCallback contentCallback(InterstitialListener listener) {
        // The method is static and depends only on the listener it is given, so RewardedAdListener
        // reuses it for rewarded ads.
        return new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdOpened();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onAdClosed();
            }
        };
    }
}
