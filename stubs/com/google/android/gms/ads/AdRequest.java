// Stand-in for Google Mobile Ads' AdRequest.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
	/** The served ad a query-based request asks for, if any. */
	public final AdInfo adInfo;

	AdRequest(AdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public static class Builder {
		private AdInfo adInfo;

		public Builder setAdInfo(AdInfo adInfo) {
			this.adInfo = adInfo;
			return this;
		}

		public AdRequest build() {
			return new AdRequest(adInfo);
		}
	}
}
