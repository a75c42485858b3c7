// Stand-in for the older Unity Ads ad adapter's session.
package adsession;

import adloading.AdLoader;

public final class AdSession {
	public final AdLoader loader;

	public AdSession(AdLoader loader) {
		this.loader = loader;
	}
}
