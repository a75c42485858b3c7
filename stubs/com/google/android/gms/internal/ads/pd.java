// Stand-in for Google Mobile Ads' ad request configuration type.
package com.google.android.gms.internal.ads;

public interface pd {
}
