// Stand-in for the Unity Ads ad adapter's interstitial listener.
package adevents;

public interface InterstitialListener {
	void onAdLoaded();

	void onAdFailedToLoad(int code, String message);

	void onAdOpened();

	void onAdClosed();
}
