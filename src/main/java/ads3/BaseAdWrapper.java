/*
 * Holds the shared state of one ad placement and turns its query info into a Google Mobile Ads
 * request. Subclasses assign the callback holder in their constructors and implement loadAd, and
 * load() builds the request, optionally swaps the stored callback, then delegates to loadAd.
 */
package ads3;

import android.content.Context;

import ads.AdInfo;
import ads.AdLoadCallback;

import adevents.AdError2;
import adevents.AdErrorHandler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Generic wrapper for a third-party ad.
 */
public abstract class BaseAdWrapper<T> {

    // A generic ad object
    public T ad;

    public AdErrorHandler errorHandler;
    public AdInfo config;
    public Context context;
    public QueryInfo queryInfo;
    /**
     * Left null by this constructor; load() dereferences it when given a non-null callback, so a
     * subclass must assign it before load() runs.
     */
    public AdCallbackHolder callback;

    public BaseAdWrapper(Context context, AdInfo config, QueryInfo queryInfo, AdErrorHandler errorHandler) {
        this.context = context;
        this.config = config;
        this.queryInfo = queryInfo;
        this.errorHandler = errorHandler;
    }

    public abstract void loadAd(AdRequest request, AdLoadCallback loadCallback);

    public void setAd(T ad) {
        this.ad = ad;
    }

    // If "loadCallback" is not null, it replaces the callback stored in the callback holder.
    public void load(AdLoadCallback loadCallback) {

        // Without query info no request is built, and the error handler receives
        // AdError2.fromConfig(config) instead.
        if (queryInfo != null) {
            com.google.android.gms.ads.query.AdInfo toLoad =
                    new com.google.android.gms.ads.query.AdInfo(queryInfo, config.getLandingUrl());
            AdRequest request = new AdRequest.Builder().setAdInfo(toLoad).build();
            if (loadCallback != null) {
                callback.setCallback(loadCallback);
            }
            loadAd(request, loadCallback);
        } else {
            errorHandler.handleError(AdError2.fromConfig(config));
        }
    }
}
