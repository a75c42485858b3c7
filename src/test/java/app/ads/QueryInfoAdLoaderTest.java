/*
 * Robolectric tests of QueryInfoAdLoader and BannerAdWrapper. Listener callbacks are recorded as
 * strings in the shared events list, and the main looper is idled so posted work runs. The tests
 * then check the recorded order and which ads are kept. In the loader test, only a placement with
 * a stored QueryInfo loads; the other reports the error that AdError2.fromConfig builds for it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.RelativeLayout;

import ads.AdInfo;
import ads3.BannerAdWrapper;
import ads3.RewardedAdWrapper;
import adevents.AdError2;
import adevents.BannerListener;
import adevents.RewardedListener;

import com.google.android.gms.ads.query.QueryInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QueryInfoAdLoaderTest {
    final List<String> events = new ArrayList<>();

    /**
     * One listener type serves both rewarded and banner loads, so either test writes into the same
     * events field.
     */
    final class Recorder implements RewardedListener, BannerListener {
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailedToLoad(int code, String message) { events.add("failed"); }
        public void onAdOpened() { events.add("opened"); }
        public void onAdClosed() { events.add("closed"); }
        public void onUserEarnedReward() { events.add("reward"); }
    }

    @Test
    public void loadedAdsAreKeptByPlacementAndShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> errors = new ArrayList<>();
        QueryInfoAdLoader loader = new QueryInfoAdLoader(error -> errors.add(error.message));
        // Only "video" gets a QueryInfo; the "none" interstitial fails through the error callback,
        // not onAdFailedToLoad, as no "failed" event is expected.
        loader.queryInfoHolder.put("video", new QueryInfo("q"));
        loader.loadRewardedAd(activity, new AdInfo("video", "unit", "ad"), new Recorder());
        loader.loadInterstitialAd(activity, new AdInfo("none", "unit", "ad"), new Recorder());
        ShadowLooper.idleMainLooper();
        RewardedAdWrapper ad = (RewardedAdWrapper) loader.loadedAds.get("video");
        // show2 on the stored wrapper, after another idle, records opened, reward and closed after
        // the earlier loaded.
        ad.show2(activity);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "opened", "reward", "closed"), events);
        assertEquals(Arrays.asList(AdError2.fromConfig(new AdInfo("none", "", "")).message), errors);
        // Only the rewarded ad is kept; the failed interstitial leaves no entry.
        assertEquals(1, loader.loadedAds.size());
    }

    @Test
    public void bannerIsAddedToItsContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        BannerAdWrapper banner = new BannerAdWrapper(activity, new QueryInfo("q"), container, new AdInfo("b", "unit", "ad"),
                320, 50, error -> { }, new Recorder());
        // After load and an idle, the ad view is the container's first child and the wrapper's ad
        // field refers to the same view.
        banner.load(null);
        ShadowLooper.idleMainLooper();
        assertSame(banner.adView, container.getChildAt(0));
        assertSame(banner.adView, banner.ad);
        assertEquals(Arrays.asList("loaded"), events);
    }
}
