/*
 * Relays the outcome of a mediated rewarded ad load to the he callback. Both failure paths log the
 * canonical class name of the object re.N3 returns for the adapter, then call the callback in a
 * fixed order. The AdError path adds a u0 call first and passes the real code and message, while
 * the string path passes 0 and the raw text. A RemoteException is caught and logged, so once it is
 * thrown the remaining calls in that block are skipped.
 */
package ads4;

import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.client.zzm;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

// Forwards the outcome of a mediated rewarded ad load to the callback.
public final class RewardedAdLoadListener implements MediationAdLoadCallback {

    public final com.google.android.gms.internal.ads.he callback;
    public final com.google.android.gms.internal.ads.re adapter;

    public RewardedAdLoadListener(com.google.android.gms.internal.ads.re adapter,
            com.google.android.gms.internal.ads.he callback) {
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(String str) {
        try {
            zzm.zze(com.google.android.gms.internal.ads.re.N3(this.adapter).getClass().getCanonicalName()
                    + "failed to loaded mediation ad: " + str);
            this.callback.l0(0, str);
            this.callback.b(0);
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }

    @Override
    public final Object onSuccess(Object rewardedAd) {
        MediationRewardedAd ad = (MediationRewardedAd) rewardedAd;
        try {
            // The ad is handed to re.G3 with the adapter before the callback's zzo call.
            com.google.android.gms.internal.ads.re.G3(this.adapter, ad);
            this.callback.zzo();
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
        // This return lies outside the try, so a RemoteException above still yields an adapter
        // around the same callback.
        return new RewardedAdCallbackAdapter(this.callback);
    }

    @Override
    public final void onFailure(AdError adError) {
        try {
            zzm.zze(com.google.android.gms.internal.ads.re.N3(this.adapter).getClass().getCanonicalName() + "failed to load mediation ad: " + "ErrorCode = " + adError.getCode() + ". ErrorMessage = " + adError.getMessage() + ". ErrorDomain = " + adError.getDomain());
            this.callback.u0(adError.zza());
            this.callback.l0(adError.getCode(), adError.getMessage());
            // The same getCode value passed to l0 is passed again to b.
            this.callback.b(adError.getCode());
        } catch (RemoteException e) {
            zzm.zzh("", e);
        }
    }
}
