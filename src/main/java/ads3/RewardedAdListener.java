/*
 * Builds the load callback for a rewarded request and the listener for its reward. Loading works
 * as in InterstitialAdListener, with the same shared content callback, so showing and dismissing
 * reach the listener as opened and closed. The earned-reward listener is a separate object, handed
 * out by getRewardListener.
 */
package ads3;

import adevents.RewardedListener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Hands a loaded rewarded ad to its wrapper and passes its events and reward on to the listener.
 */
public class RewardedAdListener extends AdCallbackHolder {
    public final RewardedListener listener;
    public final RewardedAdWrapper wrapper;

    public RewardedAdListener(RewardedListener listener, RewardedAdWrapper wrapper) {
        this.listener = listener;
        this.wrapper = wrapper;
    }

    public RewardedAdLoadCallback getLoadCallback() {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                wrapper.setAd(ad);
                ad.setFullScreenContentCallback(InterstitialAdListener.contentCallback(listener));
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

    public OnUserEarnedRewardListener getRewardListener() {
        // The reward's type and amount are dropped; the listener only hears that a reward was
        // earned.
        return reward -> listener.onUserEarnedReward();
    }
}
