// Stand-in for the Unity Ads ad adapter's ad metadata: placement (title), ad unit id (icon URL) and ad string (landing URL).
package ads;

public class AdInfo {
	private final String title;
	private final String iconUrl;
	private final String landingUrl;

	public AdInfo(String title, String iconUrl, String landingUrl) {
		this.title = title;
		this.iconUrl = iconUrl;
		this.landingUrl = landingUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}
}
