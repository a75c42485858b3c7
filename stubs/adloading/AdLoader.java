// Stand-in for the older Unity Ads ad adapter's loader.
package adloading;

import adconfig.AdConfig;

public final class AdLoader {
	public final AdConfig config;

	public AdLoader(AdConfig config) {
		this.config = config;
	}
}
