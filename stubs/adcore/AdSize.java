// Stand-in for the older Unity Ads ad adapter's banner size.
package adcore;

public final class AdSize {
}
