// Stand-in for the older Unity Ads ad adapter's configuration.
package adconfig;

public final class AdConfig {
	public final String apiKey;

	public AdConfig(String apiKey) {
		this.apiKey = apiKey;
	}
}
