// Stand-in for the Unity Ads ad adapter's signal collector, which keeps each placement's query info in the store.
package signals;

import com.google.android.gms.ads.query.QueryInfo;

import query.QueryInfoStore;

public class SignalCollector {
	public final QueryInfoStore<QueryInfo> store;

	public SignalCollector(QueryInfoStore<QueryInfo> store) {
		this.store = store;
	}
}
