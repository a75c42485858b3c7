/*
 * Serves banner, interstitial, rewarded and app-open ads through the Google Mobile Ads SDK behind
 * the AdSource interface, after gathering user consent with the User Messaging Platform. init
 * picks the ad unit ID lists, either built-in defaults or comma-separated overrides from the
 * platform service, and then asks for consent. The SDK starts once consent allows ad requests, and
 * only then are the slot arrays built and the first slot of each format loaded. Each format runs
 * as a waterfall: a shared index points at the current slot, and a load failure moves it to the
 * next ID until the last one, which for interstitials and rewarded ads keeps retrying on a timer.
 * Callers check readiness and show ads through the AdSource methods, which pick the first loaded
 * slot, and rewarded results reach the caller through one shared pending callback.
 */
package app.ads3;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import platform.service.PlatformService;

public class AdmobMediation implements AdSource {

    private static final String TAG = "ZenAds AdmobMediation";

    /**
     * Built-in ad unit IDs used whenever the platform service returns no override; init copies
     * these references into the working arrays below, one ID per waterfall slot.
     */
    public final static String[] defaultBannerIds = {"ca-app-pub-0000000000000000/0000000001"};
    public final static String[] defaultInterstitialIds = {"ca-app-pub-0000000000000000/0000000002"};
    public final static String[] defaultRewardIds = {"ca-app-pub-0000000000000000/0000000003"};

    /**
     * Working ID lists, replaced in init; being static they are shared by every instance, and each
     * entry becomes one slot whose array position fixes its place in the waterfall.
     */
    public static String[] bannerIds = {};
    public static String[] interstitialIds = {};
    public static String[] rewardIds = {};

    /**
     * Created in init, asked to load in startSdk once the SDK is ready, and handed the caller's
     * callback by showSplashAd.
     */
    public AppOpenAdManager appOpenManager;

    @Override
    public boolean isReady() {
        // True as soon as any rewarded slot holds a loaded ad; before the SDK finishes starting
        // the array is still null, so the answer is false.
        if (rewards == null) return false;
        for (int i = 0; i < rewards.length; ++i) {
            if (rewards[i] != null && rewards[i].isLoaded()) return true;
        }
        return false;
    }

    /**
     * Shows the first loaded rewarded ad.
     */
    @Override
    public void showAppOpen(final AdCallback callback) {
        // The skip flag on the shared ad service is raised before any ad is looked for, so it
        // stays set even when nothing is shown and the callback reports false.
        AdService.instance.skipNextAd = true;

        if (rewards == null) {
            callback.onResult(false, false);
            return;
        }

        // Slots are scanned in waterfall order, so the earliest ID with a loaded ad wins; that
        // slot then takes the callback and reports the reward result later instead of here.
        for (int i = 0; i < rewards.length; ++i) {
            if (rewards[i] != null && rewards[i].isLoaded()) {
                rewards[i].show(callback);
                return;
            }
        }

        callback.onResult(false, false);
    }

    /**
     * Set once in init; every slot uses it to build requests, create views and post work to its UI
     * thread, so nothing may load before init runs.
     */
    public Activity activity;
    public FrameLayout bannerContainer;
    /**
     * Read in startSdk to decide whether banner slots are created at all.
     */
    public boolean bannersEnabled = false;
    /**
     * Kept as a field so the form-dismissed listener can check canRequestAds again after the form
     * closes.
     */
    public ConsentInformation consentInfo;

    /**
     * Lets a slot tell its waterfall driver, loadBanner, loadInterstitial or loadReward, that its
     * request failed so the driver can move on to the next ID.
     */
    public interface LoadFailureCallback {
        void onLoadFailed();
    }

    /**
     * One banner ad unit: each load builds a fresh AdView inside its own RelativeLayout added to
     * the shared banner container, and its visibility follows bannersReady.
     */
    public class BannerSlot {
        public String adUnitId = "";
        public boolean loaded = false;
        public AdView adView;
        public RelativeLayout layout = null;

        public BannerSlot(String adUnitId, boolean adUnitIsLast) {
            this.adUnitId = adUnitId;
            this.adView = null;
        }

        /**
         * Each call adds a new layout to bannerContainer, which is why loadBanner removes a failed
         * slot's layout before trying the next ID.
         */
        public void load(LoadFailureCallback onFailure) {
            Log.d(TAG, "(Banner)" + adUnitId + " request");

            loaded = false;
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setBackgroundColor(Color.TRANSPARENT);

            layout = new RelativeLayout(activity);
            bannerContainer.addView(layout);

            // The adaptive size is worked out once and cached in the shared adSize field; the
            // layout has only just been created, so its width is likely zero and getAdSize falls
            // back to the window width.
            if (adSize == null)
                adSize = getAdSize(layout);
            // The view itself is given the fixed standard banner size.
            adView.setAdSize(AdSize.BANNER);

            // Full width, pinned to the bottom of this slot's layout.
            RelativeLayout.LayoutParams lpForBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lpForBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // -1 is RelativeLayout.TRUE, which switches the centring rule on.
            lpForBottom.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

            layout.addView(adView, lpForBottom);
            // Keeps the ad's child views from taking focus away from the app's own views.
            adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "(Banner)" + adUnitId + " loaded");
                    super.onAdLoaded();
                    // The view is hidden and loaded set before showBanner runs, since showBanner
                    // returns early unless loaded is true and then picks visibility from
                    // bannersReady.
                    adView.setVisibility(View.GONE);
                    loaded = true;
                    showBanner();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    Log.d(TAG, "(Banner)" + adUnitId + " Error " + adError.getMessage());
                    super.onAdFailedToLoad(adError);

                    // Only reports the failure; the next ID is chosen by the waterfall callback,
                    // and banner slots never retry on their own.
                    if (onFailure != null)
                        onFailure.onLoadFailed();
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                // Raises the shared service's skip flag, as the show methods do.
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    AdService.instance.skipNextAd = true;
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                }
            });

            // A plain request with no extra targeting; the result arrives through the listener set
            // above.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }

        /**
         * Detaches this slot's layout, with the AdView inside it, from the container; the slot
         * keeps its own references.
         */
        public void removeBanner() {
            bannerContainer.removeView(layout);
        }

        /**
         * Returns early until a load has succeeded; the visibility change is posted to the UI
         * thread, and bannersReady is read when the runnable runs, not when it is posted.
         */
        public void showBanner() {
            if (adView == null) return;
            if (!loaded) return;

            Log.d(TAG, "showBanner " + bannersReady);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bannersReady) {
                        adView.setVisibility(View.VISIBLE);
                    } else {
                        adView.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    /**
     * Created in initBanners after the SDK starts, so null until then; bannersReady turns true
     * just before they are built when banners are enabled.
     */
    public BannerSlot[] banners;
    public boolean bannersReady = false;

    /**
     * One interstitial ad unit; the loaded ad reference doubles as the loaded flag and is cleared
     * once the ad is on screen, so isLoaded turns false while it is showing.
     */
    public class InterstitialSlot {
        public String adUnitId = "";
        /**
         * Set only for the last ID in the list by initInterstitials; retriesLeft counts down
         * across every failure of this slot and is never reset.
         */
        public boolean retryOnFail = false;
        public int retriesLeft = 10;
        public InterstitialAd interstitialAd;

        public InterstitialSlot(String adUnitId, boolean retryOnFail) {
            this.adUnitId = adUnitId;
            this.retryOnFail = retryOnFail;
            this.interstitialAd = null;
        }

        public boolean isLoaded() {
            return interstitialAd != null;
        }

        public void load(LoadFailureCallback onFailure) {
            Log.d(TAG, "(Inter)" + adUnitId + " request");

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            Log.d(TAG, "(Inter)" + adUnitId + " loaded");
                            // The full-screen callback is attached as soon as the ad arrives, so
                            // it is in place before any show.
                            interstitialAd = ad;
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        // After dismissal the same slot reloads with the same
                                        // failure callback, so the waterfall stays on this slot
                                        // rather than restarting at the first ID.
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d(TAG, "(Inter)" + adUnitId + " onAdDismissedFullScreenContent");

                                            // Re load ads
                                            InterstitialSlot.this.load(onFailure);
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d(TAG, "(Inter)" + adUnitId + " onAdFailedToShowFullScreenContent");
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            Log.d(TAG, "(Inter)" + adUnitId + " onAdShowedFullScreenContent");
                                            interstitialAd = null;
                                        }
                                    });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.d(TAG, "(Inter)" + adUnitId + " Error  " + loadAdError.getMessage());
                            // Clearing the reference keeps isLoaded false while the slot waits for
                            // a retry.
                            interstitialAd = null;
                            // The waterfall callback runs before any retry; for the last slot it
                            // only logs, leaving further attempts to the timer below.
                            if (onFailure != null)
                                onFailure.onLoadFailed();

                            if (retryOnFail) {
                                // Pre-decrement: starting at 10, failures one to nine each
                                // schedule a retry and the tenth stops, so the slot schedules at
                                // most 9 retries in its lifetime.
                                if (--retriesLeft <= 0) return;
                                // The libGDX Timer delay is in seconds, so a retry comes 30
                                // seconds later, and the task moves to the activity's UI thread
                                // before loading again.
                                Timer.schedule(new Timer.Task() {
                                    @Override
                                    public void run() {
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                InterstitialSlot.this.load(onFailure);
                                            }
                                        });
                                    }
                                }, 30);
                            }
                        }
                    });
        }

        /**
         * Does nothing when no ad is loaded; the show is posted to the UI thread and the showed
         * callback then clears the reference.
         */
        public void show() {
            if (interstitialAd == null) return;

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    interstitialAd.show(activity);
                    Log.d(TAG, "(Inter)" + adUnitId + " show");
                }
            });
        }
    }

    /**
     * Same loading and retry scheme as InterstitialSlot, but showing stores the caller's callback
     * in the shared pendingCallback so the reward, dismissal or show-failure events can answer it.
     */
    public class RewardedSlot {
        public String adUnitId = "";
        public boolean retryOnFail = false;
        public int retriesLeft = 10;
        public RewardedAd rewardedAd;

        public RewardedSlot(String adUnitId, boolean retryOnFail) {
            this.adUnitId = adUnitId;
            this.retryOnFail = retryOnFail;
            this.rewardedAd = null;
        }

        public boolean isLoaded() {
            return rewardedAd != null;
        }

        public void load(LoadFailureCallback onFailure) {
            Log.d(TAG, "(Rewarded)" + adUnitId + " request");

            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, adUnitId, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    // The rewardedAd reference will be null until
                    // an ad is loaded.
                    Log.d(TAG, "(Rewarded)" + adUnitId + " loaded");
                    rewardedAd = ad;
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            Log.d(TAG, "(Rewarded)" + adUnitId + " onAdDismissedFullScreenContent");

                            // Re load ads
                            if (pendingCallback != null) {
                                // If the reward listener has not already answered and cleared it,
                                // the caller learns here that no reward was earned.
                                pendingCallback.onResult(false, false);
                                pendingCallback = null;
                            }
                            // Reloads the same slot with the same failure callback, keeping the
                            // waterfall on this ID.
                            RewardedSlot.this.load(onFailure);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d(TAG, "(Rewarded)" + adUnitId + " onAdFailedToShowFullScreenContent");
                            // The ad could not be shown, so it is dropped, the caller gets false
                            // and a fresh ad is requested.
                            rewardedAd = null;
                            if (pendingCallback != null) {
                                pendingCallback.onResult(false, false);
                                pendingCallback = null;
                            }
                            RewardedSlot.this.load(onFailure);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "(Rewarded)" + adUnitId + " onAdShowedFullScreenContent");
                            rewardedAd = null;
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d(TAG, "(Rewarded)" + adUnitId + " Error " + loadAdError.getMessage());
                    rewardedAd = null;
                    if (onFailure != null)
                        onFailure.onLoadFailed();

                    if (retryOnFail) {
                        // Same countdown and 30-second delayed reload as the interstitial slot.
                        if (--retriesLeft <= 0) return;
                        Timer.schedule(new Timer.Task() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        RewardedSlot.this.load(onFailure);
                                    }
                                });
                            }
                        }, 30);
                    }
                }
            });
        }

        /**
         * The loaded check runs on the UI thread when the runnable runs, not when show is called;
         * with no ad the callback gets false at once.
         */
        public void show(final AdCallback callback) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedAd != null) {
                        Log.d(TAG, "(Rewarded)" + adUnitId + " show");
                        // Stored before showing because the full-screen callbacks hold no
                        // reference to the caller; a newer show replaces any earlier pending
                        // callback.
                        pendingCallback = callback;
                        rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG, "(Rewarded)" + adUnitId + " onReward");
                                // Checking for null and clearing afterwards means whichever of
                                // reward, dismissal or show failure comes first is the only one
                                // that answers.
                                if (pendingCallback != null) {
                                    pendingCallback.onResult(true, false);
                                    pendingCallback = null;
                                }
                            }
                        });
                    } else {
                        Log.d(TAG, "(Rewarded)" + adUnitId + " not ready");
                        callback.onResult(false, false);
                        pendingCallback = null;
                    }
                }
            });
        }
    }

    /**
     * Built in initInterstitials and initRewards after the SDK starts; null before that, which the
     * readiness checks treat as nothing ready.
     */
    public InterstitialSlot[] interstitials;
    public RewardedSlot[] rewards;
    /**
     * Consent can allow ads both right after the request and again when the form closes, and
     * getAndSet lets only the first of those calls start the SDK.
     */
    public AtomicBoolean initStarted = new AtomicBoolean(false);


    @Override
    public void init(Activity activity, PlatformService platform, FrameLayout bannerContainer, boolean bannersEnabled) {
        // Must run before anything else: it stores the activity and container every slot uses,
        // then starts the consent flow that in turn starts the SDK.
        this.activity = activity;
        this.bannerContainer = bannerContainer;
        this.bannersEnabled = bannersEnabled;

        // Defaults are restored on every init before overrides are applied, so a missing override
        // never leaves an older list in place.
        bannerIds = defaultBannerIds;
        interstitialIds = defaultInterstitialIds;
        rewardIds = defaultRewardIds;

        // The string default marks no override; any other value is split on commas with no
        // trimming, so two IDs written with a space after the comma keep that space at the start
        // of the second ID.
        String newBConfig = platform.getString("ADMOB_BANNER_IDS", "default");
        if (!newBConfig.equals("default")) {
            Log.d(TAG, "New Banners Config" + newBConfig);
            bannerIds = newBConfig.split(",");
        }

        String newIConfig = platform.getString("ADMOB_FULLSCREEN_IDS", "default");
        if (!newIConfig.equals("default")) {
            Log.d(TAG, "New Inter Config" + newIConfig);
            interstitialIds = newIConfig.split(",");
        }

        String newVConfig = platform.getString("ADMOB_VIDEO_IDS", "default");
        if (!newVConfig.equals("default")) {
            Log.d(TAG, "New Video Config" + newVConfig);
            rewardIds = newVConfig.split(",");
        }

        // Created before consent is requested because startSdk calls loadAd on it once the SDK is
        // ready.
        appOpenManager = new AppOpenAdManager(activity);

        this.requestConsent();
    }

    /**
     * On completion bannersReady is set before banners are built so a banner that loads shows at
     * once; interstitials, rewarded ads and the app-open ad then begin loading.
     */
    public void startSdk() {
        if (initStarted.getAndSet(true)) return;
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (bannersEnabled) {
                    bannersReady = true;
                    initBanners();
                }
                initInterstitials();
                initRewards();
                appOpenManager.loadAd();
            }
        });
    }

    @Override
    public boolean canShowInterstitial() {
        // True when any slot holds a loaded interstitial, at any position in the waterfall.
        if (interstitials == null) return false;

        for (int i = 0; i < interstitials.length; ++i) {
            if (interstitials[i] != null && interstitials[i].isLoaded()) return true;
        }
        return false;
    }

    @Override
    public void showInterstitial(final AdCallback callback) {
        // The skip flag is raised even when nothing ends up shown.
        AdService.instance.skipNextAd = true;

        if (interstitials == null) {
            callback.onResult(false, false);
            return;
        }

        for (int i = 0; i < interstitials.length; ++i) {
            if (interstitials[i] != null && interstitials[i].isLoaded()) {
                interstitials[i].show();
                // Success is reported as soon as the show is posted, without waiting for the ad to
                // appear or close.
                callback.onResult(true, false);
                return;
            }
        }

        callback.onResult(false, false);
    }

    @Override
    public void showSplashAd(final AdCallback callback) {
        // Splash requests go straight to the app-open manager, which receives the caller's
        // callback.
        appOpenManager.showAd(callback);
    }


    /**
     * Builds one slot per banner ID in list order and starts the waterfall at the first; the list
     * must hold at least one ID, since loadBanner reads the slot at the index directly.
     */
    public void initBanners() {
        Log.d(TAG, "InitBanner");

        banners = new BannerSlot[bannerIds.length];
        for (int idIdx = 0; idIdx < bannerIds.length; ++idIdx) {
            banners[idIdx] = new BannerSlot(bannerIds[idIdx], idIdx == bannerIds.length - 1);
        }

        bannerIndex = 0;
        loadBanner();
    }

    public void initInterstitials() {
        Log.d(TAG, "InitInterstitial");

        interstitials = new InterstitialSlot[interstitialIds.length];
        for (int idIdx = 0; idIdx < interstitialIds.length; ++idIdx) {
            interstitials[idIdx] = new InterstitialSlot(interstitialIds[idIdx], idIdx == interstitialIds.length - 1);
        }

        interstitialIndex = 0;
        loadInterstitial();
    }

    /**
     * Current waterfall positions; they only move forward and go back to zero only in the matching
     * init method.
     */
    public int bannerIndex = 0;
    public int interstitialIndex = 0;
    public int rewardIndex = 0;

    /**
     * Example with three IDs: if the first fails, its layout is removed, the index moves to 1 and
     * the second loads; if the third also fails, the index stays at 2, its layout stays in the
     * container and no banner is tried again.
     */
    public void loadBanner() {
        BannerSlot slot = banners[bannerIndex];
        if (slot == null) return;

        slot.load(new LoadFailureCallback() {
            @Override
            public void onLoadFailed() {
                // Load next ad
                if (bannerIndex >= banners.length - 1) {
                    // All ad ids failed to load
                    Log.d(TAG, "No banner ad to load. Try to reload previous banner ad id");
                } else {
                    slot.removeBanner();
                    ++bannerIndex;
                    loadBanner();
                }
            }
        });
    }

    /**
     * Same waterfall without view cleanup; the last slot keeps retrying on its own because only it
     * was built with retryOnFail.
     */
    public void loadInterstitial() {
        InterstitialSlot slot = interstitials[interstitialIndex];
        if (slot == null) return;

        slot.load(new LoadFailureCallback() {
            @Override
            public void onLoadFailed() {
                // Load next ad
                if (interstitialIndex >= interstitials.length - 1) {
                    // All ad ids failed to load
                    Log.d(TAG, "No inter ad to load. Try to reload previous inter ad id");
                } else {
                    ++interstitialIndex;
                    loadInterstitial();
                }
            }
        });
    }

    /**
     * Mirrors loadInterstitial over the rewards array, with the same one-way index.
     */
    public void loadReward() {
        RewardedSlot slot = rewards[rewardIndex];
        if (slot == null) return;

        slot.load(new LoadFailureCallback() {
            @Override
            public void onLoadFailed() {
                // Load next ad
                if (rewardIndex >= rewards.length - 1) {
                    // All ad ids failed to load
                    Log.d(TAG, "No reward ad to load. Try to reload previous reward ad id");
                } else {
                    ++rewardIndex;
                    loadReward();
                }
            }
        });
    }

    /**
     * The last ID is the only slot created with retryOnFail, matching initInterstitials.
     */
    public void initRewards() {
        Log.d(TAG, "InitVideoReward");

        rewards = new RewardedSlot[rewardIds.length];
        for (int idIdx = 0; idIdx < rewardIds.length; ++idIdx) {
            rewards[idIdx] = new RewardedSlot(rewardIds[idIdx], idIdx == rewardIds.length - 1);
        }

        rewardIndex = 0;
        loadReward();
    }

    // Reward
    public AdCallback pendingCallback = null;

    /**
     * Cached by the first banner load through getAdSize and reused by later slots while it is
     * non-null.
     */
    public AdSize adSize = null;

    /**
     * Turns a pixel width into density-independent pixels for the anchored adaptive size: a layout
     * not yet laid out reports width 0, so a 1080-pixel window at density 2.75 gives 1080 / 2.75 =
     * 392.7, truncated to 392.
     */
    public AdSize getAdSize(RelativeLayout layout) {
        // Determine the screen width (less decorations) to use for the ad width.
        // If the ad hasn't been laid out, default to the full screen width.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and later read the window bounds from WindowMetrics; older versions use
            // the Display metrics and their widthPixels as the fallback width.
            WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect metricsBounds = metrics.getBounds();
            float mAdWidthPixels = layout.getWidth();
            if (mAdWidthPixels == 0) {
                mAdWidthPixels = metricsBounds.width();
            }
            float mDensity = activity.getResources().getDisplayMetrics().density;

            Integer adWidth = (int) (mAdWidthPixels / mDensity);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

        } else {
            Display display = activity.getWindowManager()
                    .getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float mDensity = outMetrics.density;
            float mAdWidthPixels = layout.getWidth();
            if (mAdWidthPixels == 0) {
                mAdWidthPixels = outMetrics.widthPixels;
            }
            Integer adWidth = (int) (mAdWidthPixels / mDensity);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        }
    }

    public void requestConsent() {

        // The request is tagged as not under the age of consent; a successful update then loads
        // and shows the form only if it is required.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInfo = UserMessagingPlatform.getConsentInformation(activity);
        consentInfo.requestConsentInfoUpdate(
                activity,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(@Nullable FormError formError) {
                                        // A form error is only logged; the canRequestAds check
                                        // still runs, so consent given before can still start ads.
                                        if (formError != null) {
                                            Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                                        }

                                        if (consentInfo.canRequestAds()) {
                                            startSdk();
                                        }
                                    }
                                }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // On update failure only a log is written; ads can still start through the
                        // check that follows the request.
                        Log.w(TAG, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
                    }
                });

        // Checked right after the asynchronous request is sent, so consent stored from an earlier
        // session starts the SDK without waiting for the update; initStarted stops a second start
        // when the form later closes.
        if (consentInfo.canRequestAds()) {
            startSdk();
        }
    }
}
