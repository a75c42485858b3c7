// Stand-in for Google Mobile Ads' flag-access watcher, told when flags are read before they are loaded.
package com.google.android.gms.internal.ads;

public abstract class cg {
	public abstract void zzb();
}
