/*
 * Contract for an ad provider: setup with an activity, a config source and a container, readiness
 * checks, and three show calls that report back through a two-flag AdCallback.
 */
package app.ads3;

import android.app.Activity;
import android.widget.FrameLayout;

import platform.service.PlatformService;

public interface AdSource {
	void init(Activity activity, PlatformService placementProvider, FrameLayout adContainer, boolean bannersEnabled);
	void showInterstitial(AdCallback callback);
	void showAppOpen(AdCallback callback);
	boolean isReady();
	boolean canShowInterstitial();
	void showSplashAd(AdCallback callback);
	interface AdCallback {
		void onResult(boolean result, boolean desc);
	}
}
