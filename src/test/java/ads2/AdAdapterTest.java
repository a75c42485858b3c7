/*
 * Checks under Robolectric that AdAdapter.loadRewarded stores its ad only after main-looper work
 * runs. loadedAds is empty right after the call. Once the looper idles, the listener has had
 * onAdLoaded and the ad is kept under "video", the first AdInfo argument.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.AdInfo;
import adevents.RewardedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {
    @Test
    public void loadedAdIsKeptOnTheMainThread() {
        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards.
        boolean[] loaded = new boolean[1];
        AdAdapter adapter = new AdAdapter(null, "key");
        adapter.loadRewarded(RuntimeEnvironment.getApplication(), new AdInfo("video", "unit", "ad"), new RewardedListener() {
            public void onAdLoaded() { loaded[0] = true; }
            public void onAdFailedToLoad(int code, String message) { }
            public void onAdOpened() { }
            public void onAdClosed() { }
            public void onUserEarnedReward() { }
        });
        assertEquals(0, adapter.loadedAds.size());
        ShadowLooper.idleMainLooper();
        assertTrue(loaded[0]);
        assertTrue(adapter.loadedAds.containsKey("video"));
    }
}
