package ads3;

import android.content.Context;
import android.widget.RelativeLayout;

import ads.AdInfo;
import ads.AdLoadCallback;

import adevents.AdErrorHandler;
import adevents.BannerListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.query.QueryInfo;

/**
 * Wrapper for {@link AdView}.
 */
public class BannerAdWrapper extends BaseAdWrapper<AdView> {
    public int width;
    public int height;

    // Layout the ad view is attached to.
    public RelativeLayout container;

    public AdView adView;


    /**
     * Creates the banner view.
     *
     * @param context      context used to create the ad view
     * @param queryInfo    query info
     * @param container    layout the ad view is attached to
     * @param bannerInfo   ad unit configuration
     * @param width        ad width
     * @param height       ad height
     * @param errorHandler error handler
     * @param callback     ad state callback
     */
    public BannerAdWrapper(Context context,
                           QueryInfo queryInfo,
                           RelativeLayout container,
                           AdInfo bannerInfo,
                           int width,
                           int height,
                           AdErrorHandler errorHandler,
                           BannerListener callback) {
        super(context, bannerInfo, queryInfo, errorHandler);

        this.container = container;
        this.width = width;
        this.height = height;
        // One AdView per wrapper. loadAd adds this same view to the container, so call destroy
        // before loading again: Android rejects adding a view that already has a parent.
        this.adView = new AdView(this.context);

        this.callback = new BannerAdListener(callback, this);
    }

    @Override
    public void loadAd(AdRequest request, AdLoadCallback loadCallback) {
        // A missing container or view ends the load silently, with no error-handler or listener
        // call.
        if (container == null) {
            return;
        }

        final AdView adView = this.adView;
        if (adView == null) {
            return;
        }

        container.addView(adView);
        adView.setAdSize(new AdSize(width, height));
        // The ad unit id is taken from config.getIconUrl().
        adView.setAdUnitId(this.config.getIconUrl());
        // The cast holds only because the constructor always stores a BannerAdListener here. Any
        // other holder type throws ClassCastException.
        adView.setAdListener(((BannerAdListener) this.callback).getAdListener());
        adView.loadAd(request);
    }

    /**
     * Only detaches the view. It neither destroys the AdView nor clears the field.
     */
    public void destroy() {
        final AdView adView = this.adView;
        if (container != null && adView != null) {
            container.removeView(adView);
        }
    }
}
