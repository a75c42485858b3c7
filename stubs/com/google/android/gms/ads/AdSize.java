// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** An anchored banner is 15% of the screen height, between 50 and 90 dp. */
	public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int height = Math.round(metrics.heightPixels / metrics.density * 0.15f);
		return new AdSize(width, Math.max(50, Math.min(90, height)));
	}
}
