// Stand-in for Google Mobile Ads' internal callback type handed to its ad loader.
package com.google.android.gms.ads.internal.util;

public interface zzbd {
}
