// Stand-in for Google Mobile Ads' service locator: the exception reporter and the clock.
package com.google.android.gms.ads.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class zzu {
	/** Keeps the tag of every exception it is given, in order. */
	public static final class Reporter {
		public final List<String> tags = new CopyOnWriteArrayList<>();

		public void recordException(Throwable error, String tag) {
			tags.add(tag);
		}

		public void reportException(Throwable error, String tag) {
			tags.add(tag);
		}
	}

	public static final class Clock {
		public long now() {
			return System.currentTimeMillis();
		}
	}

	private static final Reporter REPORTER = new Reporter();
	private static final Clock CLOCK = new Clock();

	public static Reporter zzo() {
		return REPORTER;
	}

	public static Clock zzB() {
		return CLOCK;
	}
}
