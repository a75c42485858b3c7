/*
 * Each ConnectivityManager network callback writes to the boolean that di.q returns for the
 * tracker: true on onAvailable and false on onLost.
 */
package ads4;

import android.net.ConnectivityManager;
import android.net.Network;

// Keeps the tracker's availability flag in step with the network.
public final class ConnectivityTracker extends ConnectivityManager.NetworkCallback {
    public final com.google.android.gms.internal.ads.di tracker;

    public ConnectivityTracker(com.google.android.gms.internal.ads.di tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onAvailable(Network network) {
        // Each callback writes a fixed value, so the flag shows whichever callback ran last.
        com.google.android.gms.internal.ads.di.q(this.tracker).set(true);
    }

    @Override
    public final void onLost(Network network) {
        com.google.android.gms.internal.ads.di.q(this.tracker).set(false);
    }
}
