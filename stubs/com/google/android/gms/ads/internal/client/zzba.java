// Stand-in for Google Mobile Ads' flag store: each flag reads its default until a value is set.
package com.google.android.gms.ads.internal.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads4.AdFlag;

public final class zzba {
	private static final zzba INSTANCE = new zzba();
	private final Map<AdFlag, Object> values = new ConcurrentHashMap<>();

	public static zzba zzc() {
		return INSTANCE;
	}

	public Object getValue(AdFlag flag) {
		Object value = values.get(flag);
		return value != null ? value : flag.defaultValue;
	}

	public void setValue(AdFlag flag, Object value) {
		values.put(flag, value);
	}
}
