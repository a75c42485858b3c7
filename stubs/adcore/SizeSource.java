// Stand-in for the older Unity Ads ad adapter's source of banner sizes.
package adcore;

public interface SizeSource<T> {
}
