/*
 * Loads a rewarded ad through RewardedAd.load and shows it on demand, with load results and the
 * earned reward both routed to the RewardedAdListener built in the constructor.
 */
package ads3;

import android.app.Activity;
import android.content.Context;

import ads.AdInfo;
import ads.AdLoadCallback;
import ads.ShowableAd;

import adevents.AdError2;
import adevents.AdErrorHandler;
import adevents.RewardedListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper extends BaseAdWrapper<RewardedAd> implements ShowableAd {

    public RewardedAdWrapper(Context ctx,
                             QueryInfo queryInfo,
                             AdInfo config,
                             AdErrorHandler errorHandler,
                             RewardedListener callback) {
        super(ctx, config, queryInfo, errorHandler);
        this.callback = new RewardedAdListener(callback, this);
    }

    @Override
    public void loadAd(AdRequest request, AdLoadCallback loadCallback) {
        // config.getIconUrl() is passed as the ad unit id, and load results go to the listener's
        // load callback.
        RewardedAd.load(this.context, config.getIconUrl(), request, ((RewardedAdListener) callback).getLoadCallback());
    }

    @Override
    public void show2(Activity activity) {
        RewardedAd ad = this.ad;

        if (ad != null) {
            // The reward listener is supplied at show time, and a null ad yields an adNotLoaded
            // error instead.
            ad.show(activity, ((RewardedAdListener) callback).getRewardListener());
        } else {
            this.errorHandler.handleError(AdError2.adNotLoaded(this.config));
        }
    }
}
