// Stand-in for Google Mobile Ads' ad request handle: a tagged request bound to a loader.
package com.google.android.gms.internal.ads;

import ads4.AdLoader;
import ads4.AdRequestHandle;

public final class sd implements AdRequestHandle {
	public final AdLoader loader;
	public final String tag;
	public final pd config;
	public final od request;

	public sd(AdLoader loader, String tag, pd config, od request) {
		this.loader = loader;
		this.tag = tag;
		this.config = config;
		this.request = request;
	}
}
