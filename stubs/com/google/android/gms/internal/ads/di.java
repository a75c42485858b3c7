// Stand-in for Google Mobile Ads' network state tracker: whether a network is available.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class di {
	private final AtomicBoolean available = new AtomicBoolean();

	public static AtomicBoolean q(di tracker) {
		return tracker.available;
	}
}
