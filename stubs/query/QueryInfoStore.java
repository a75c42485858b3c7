// Stand-in for the Unity Ads ad adapter's query info store, by placement.
package query;

import java.util.concurrent.ConcurrentHashMap;

public class QueryInfoStore<T> extends ConcurrentHashMap<String, T> {
}
