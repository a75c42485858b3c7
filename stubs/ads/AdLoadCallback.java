// Stand-in for the Unity Ads ad adapter's load listener.
package ads;

public interface AdLoadCallback {
	void onAdLoaded();
}
