// Stand-in for the Unity Ads ad adapter's banner listener.
package adevents;

public interface BannerListener {
	void onAdLoaded();

	void onAdFailedToLoad(int code, String message);

	void onAdOpened();

	void onAdClosed();
}
