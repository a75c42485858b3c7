// Stand-in for Google Mobile Ads' signal-generation cache owner: a size limit and the pairs evicted under it.
package com.google.android.gms.ads.nonagon.signalgeneration;

import java.util.ArrayList;
import java.util.List;

public final class zzk {
	private final int limit;
	private final List evicted = new ArrayList();

	public zzk(int limit) {
		this.limit = limit;
	}

	public static int a(zzk owner) {
		return owner.limit;
	}

	public static List b(zzk owner) {
		return owner.evicted;
	}
}
