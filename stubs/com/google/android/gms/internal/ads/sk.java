// Stand-in for Google Mobile Ads' signal latency keys.
package com.google.android.gms.internal.ads;

public enum sk {
	CLIENT_SIGNALS_END("client_signals_end"),
	GMS_SIGNALS_END("gms_signals_end");

	private final String key;

	sk(String key) {
		this.key = key;
	}

	public String zza() {
		return key;
	}
}
