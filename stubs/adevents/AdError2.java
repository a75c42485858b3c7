// Stand-in for the Unity Ads ad adapter's error for one placement.
package adevents;

import ads.AdInfo;

public final class AdError2 {
	public final String message;

	public AdError2(String message) {
		this.message = message;
	}

	public static AdError2 fromConfig(AdInfo info) {
		return new AdError2("Missing query info for placement " + info.getTitle());
	}

	public static AdError2 adNotLoaded(AdInfo info) {
		return new AdError2("Cannot show an ad that is not loaded for placement " + info.getTitle());
	}
}
