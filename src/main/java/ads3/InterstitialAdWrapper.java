/*
 * Loads a full-screen interstitial through InterstitialAd.load and shows it on demand. Load
 * results go to the InterstitialAdListener built in the constructor, and show2 can show only once
 * the inherited ad field is set.
 */
package ads3;

import android.app.Activity;
import android.content.Context;

import ads.AdInfo;
import ads.AdLoadCallback;
import ads.ShowableAd;

import adevents.AdError2;
import adevents.AdErrorHandler;
import adevents.InterstitialListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

public class InterstitialAdWrapper extends BaseAdWrapper<InterstitialAd> implements ShowableAd {

    public InterstitialAdWrapper(Context ctx,
                                 QueryInfo queryInfo,
                                 AdInfo config,
                                 AdErrorHandler errorHandler,
                                 InterstitialListener callback) {
        super(ctx, config, queryInfo, errorHandler);
        // Kept in the inherited holder so loadAd can cast it back to InterstitialAdListener.
        this.callback = new InterstitialAdListener(callback, this);
    }

    @Override
    public void loadAd(AdRequest request, AdLoadCallback loadCallback) {
        // config.getIconUrl() is passed as the ad unit id, and the result arrives on the
        // listener's load callback.
        InterstitialAd.load(this.context,
                config.getIconUrl(),
                request,
                ((InterstitialAdListener) callback).getLoadCallback());
    }

    @Override
    public void show2(Activity activity) {
        InterstitialAd ad = this.ad;

        // While ad is still null, the error handler gets an adNotLoaded error for this config.
        if (ad != null) {
            ad.show(activity);
        } else {
            this.errorHandler.handleError(AdError2.adNotLoaded(this.config));
        }
    }
}
