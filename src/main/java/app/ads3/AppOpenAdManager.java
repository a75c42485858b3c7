/*
 * Loads and shows one app-open ad at a time with the Google Mobile Ads SDK. loadAd fills
 * appOpenAd. showAd runs on the UI thread: it either reports failure and starts a load, or it
 * shows the held ad over the activity tracked through the application's lifecycle callbacks. The
 * caller's callback waits in pendingCallback and fires once, when the ad is dismissed or fails to
 * show. After that, appOpenAd is cleared and the next load starts, so a fresh ad is requested
 * after each show.
 */
package app.ads3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager implements
        Application.ActivityLifecycleCallbacks {
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowing = false;
    /**
     * Set by the lifecycle callbacks and used as the activity the ad is shown over; it is null
     * until an activity starts and after that activity is destroyed.
     */
    public Activity currentActivity;
    public Activity activity;
    public AdSource.AdCallback pendingCallback = null;

    // landscape orientation
    public int orientation = 2;
    public AppOpenAdManager(Activity activity) {
        this.activity = activity;
        // Registering on the application lets currentActivity follow whichever activity starts or
        // resumes, not only the one passed in.
        this.activity.getApplication().registerActivityLifecycleCallbacks(this);
    }
    public boolean adLoaded;
    public void loadAd(){
        // Guards against duplicate requests: a load already in flight or an ad already held makes
        // this call a no-op.
        if (isLoading || appOpenAd != null)
            return;

        isLoading = true;

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request, orientation, new AppOpenAd.AppOpenAdLoadCallback(){

            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                Log.d("ZenAds AdmobMediation","(AppOpen)ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX loaded");
                // The qualified field name is needed because the parameter shadows the field.
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                isLoading = false;
                adLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("ZenAds AdmobMediation","(AppOpen)ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX Error "+loadAdError.getMessage());
                // There is no retry here; the next load starts on a later showAd that finds no ad,
                // or after a show ends.
                isLoading = false;
                adLoaded = false;
            }
        });
    }

    public void showAd(final AdSource.AdCallback callback) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A show already in progress drops this request without calling its callback.
                if (isShowing) {
                    Log.d("ZenAds AdmobMediation","The app open ad is already showing.");
                    return;
                }

                if (appOpenAd == null) {
                    Log.d("ZenAds AdmobMediation","The app open ad is not ready yet.");
                    loadAd();
                    // The caller gets false at once; the load just started cannot serve this
                    // request.
                    if (callback != null) {
                        callback.onResult(false, false);
                    }
                    pendingCallback = null;
                    return;
                }

                // Only one pending callback is kept, so setting it here overwrites any earlier
                // one.
                pendingCallback = callback;
                appOpenAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d("ZenAds AdmobMediation","onAdOpenClicked");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("ZenAds AdmobMediation","onAdOpenDismissedFullScreenContent");
                                appOpenAd = null;
                                isShowing = false;
                                // Dismissal and failure to show both report true, so the caller
                                // continues the same way in either case; clearing the callback
                                // makes it fire only once.
                                if (pendingCallback != null) {
                                    pendingCallback.onResult(true, false);
                                    pendingCallback = null;
                                }

                                loadAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("ZenAds AdmobMediation","onAdOpenFailedToShowFullScreenContent");
                                appOpenAd = null;
                                isShowing = false;
                                if (pendingCallback != null) {
                                    pendingCallback.onResult(true, false);
                                    pendingCallback = null;
                                }

                                loadAd();
                            }

                            @Override
                            public void onAdImpression() {
                                Log.d("ZenAds AdmobMediation","onAdOpenImpression");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // isShowing becomes true only when the SDK reports the ad on
                                // screen, not when show is called.
                                isShowing = true;
                                Log.d("ZenAds AdmobMediation","onAdOpenShowedFullScreenContent");
                            }
                        });
                appOpenAd.show(currentActivity);
                // Reports the event name through the shared static platform service right after
                // the show request.
                AdService.platform.unlockAchievement("showAppOpen");

            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the current activity being destroyed clears the reference.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }
}
