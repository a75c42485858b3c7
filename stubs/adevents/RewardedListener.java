// Stand-in for the Unity Ads ad adapter's rewarded listener.
package adevents;

public interface RewardedListener extends InterstitialListener {
	void onUserEarnedReward();
}
