// Stand-in for Google Mobile Ads' client logger.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzm {
	public static void zze(String message) {
		Log.e("Ads", message);
	}

	public static void zzh(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
