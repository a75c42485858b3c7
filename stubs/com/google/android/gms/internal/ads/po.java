// Stand-in for Google Mobile Ads' timed signal source: a fetcher run on an executor within a timeout.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;

import ads4.SignalFetcher;

public final class po {
	public final SignalFetcher fetcher;
	public final long timeoutMs;
	public final ScheduledExecutorService executor;

	public po(SignalFetcher fetcher, long timeoutMs, ScheduledExecutorService executor) {
		this.fetcher = fetcher;
		this.timeoutMs = timeoutMs;
		this.executor = executor;
	}
}
