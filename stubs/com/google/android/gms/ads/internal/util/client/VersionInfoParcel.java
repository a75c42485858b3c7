// Stand-in for Google Mobile Ads' VersionInfoParcel: the version of the client library.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {
	public final int clientJarVersion;

	public VersionInfoParcel(int clientJarVersion) {
		this.clientJarVersion = clientJarVersion;
	}
}
