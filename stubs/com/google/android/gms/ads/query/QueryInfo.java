// Stand-in for Google Mobile Ads' QueryInfo: the signals string of one ad request.
package com.google.android.gms.ads.query;

public class QueryInfo {
	public final String query;

	public QueryInfo(String query) {
		this.query = query;
	}
}
