/*
 * Holds one he callback, fixed at construction; the class adds no behaviour of its own.
 */
package ads4;

public final class RewardedAdCallbackAdapter {
    public final com.google.android.gms.internal.ads.he callback;

    public RewardedAdCallbackAdapter(com.google.android.gms.internal.ads.he callback) {
        this.callback = callback;
    }
}
