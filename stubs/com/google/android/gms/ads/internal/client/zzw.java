// Stand-in for Google Mobile Ads' app-open ad configuration: zza is the orientation, 1 portrait, 2 landscape.
package com.google.android.gms.ads.internal.client;

public final class zzw {
	public final int zza;

	public zzw(int zza) {
		this.zza = zza;
	}
}
