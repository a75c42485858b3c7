/*
 * Wraps an AdSource created in init and adapts its two-flag callbacks to one-flag ones. It also
 * enforces a minimum gap between interstitials, read from the config key fullscreenTime. init must
 * run before any other call, because delegate is null until then.
 */
package app.ads3;

import android.app.Activity;
import android.widget.FrameLayout;

import platform.service.PlatformService;

public class InterstitialManager {
	public Activity activity;
	public FrameLayout container;
	public PlatformService config;
	public long lastInterstitialTime = 0;
	public AdSource delegate ;
	public void init(Activity activity, PlatformService config, FrameLayout container) {
		this.activity = activity;
		this.config = config;
		this.container = container;
		this.delegate = new AdmobMediation();
		delegate.init(activity, config, container,false);
	}

	public boolean isReady() {
		return delegate.isReady();
	}

	public void showSplash(SplashCallback callback) {
		delegate.showSplashAd(new AdSource.AdCallback() {
			@Override
			public void onResult(boolean success, boolean isReward) {
				callback.onResult(success);
			}
		});
	}

	public void showInterstitial(InterstitialCallback callback) {
		// A source that cannot show an interstitial counts as success, so callers go on as if the
		// ad had run.
		if (!delegate.canShowInterstitial()) {
			callback.onResult(true);
			return;
		}

		// Example: with the default of 100000 ms, a call 60000 ms after the last show falls inside
		// the gap and reports true without an ad. Because the stored time starts at 0, the first
		// call passes this check under the default.
		long delay = config.getInt("fullscreenTime", 100 * 1000);
		if (System.currentTimeMillis() - lastInterstitialTime > delay) {
			delegate.showInterstitial(new AdSource.AdCallback() {
				@Override
				public void onResult(boolean success, boolean isReward) {
					callback.onResult(success);
				}
			});
			// The timestamp is taken when the show is requested, not when it ends, and it is kept
			// even if the ad then fails.
			lastInterstitialTime = System.currentTimeMillis();
		} else {
			callback.onResult(true);
		}
	}

	public void showAppOpen(AppOpenCallback callback) {
		delegate.showAppOpen(new AdSource.AdCallback() {
			@Override
			public void onResult(boolean success, boolean isReward) {
				callback.onResult(success);
			}
		});
	}

	public interface SplashCallback {
		void onResult(boolean success);
	}
	public interface InterstitialCallback {
		void onResult(boolean success);
	}
	public interface AppOpenCallback {
		void onResult(boolean success);
	}
}
