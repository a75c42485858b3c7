// Stand-in for Google Mobile Ads' ad request parameters type.
package com.google.android.gms.internal.ads;

public interface od {
}
