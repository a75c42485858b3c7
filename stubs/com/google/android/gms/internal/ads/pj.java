// Stand-in for Google Mobile Ads' response URL source type.
package com.google.android.gms.internal.ads;

public interface pj {
}
