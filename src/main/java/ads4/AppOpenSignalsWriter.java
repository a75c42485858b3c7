/*
 * Adds app-open signals to a Bundle, with each key gated separately. Two keys depend on flag
 * values, and a third depends on the app-open config held by this writer.
 */
package ads4;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class AppOpenSignalsWriter implements SignalWriter {
    public final zzw appOpenConfig;
    public final VersionInfoParcel versionInfo;
    public final boolean appSwitched;

    public AppOpenSignalsWriter(zzw appOpenConfig, VersionInfoParcel versionInfo, boolean appSwitched) {
        this.appOpenConfig = appOpenConfig;
        this.versionInfo = versionInfo;
        this.appSwitched = appSwitched;
    }

    @Override
    public final void fillSignals(Object target) {
        Bundle bundle = (Bundle) target;
        AdFlag minVersionKey = AdFlags.APP_OPEN_VERSION_MIN_CLIENT_JAR;
        // The flag value is unboxed as an Integer, so a flag holding another type fails with a
        // ClassCastException.
        int minVersion = (Integer) zzba.zzc().getValue(minVersionKey);
        // For example, with a minimum of 100, a clientJarVersion of 120 writes "2" and one of 99
        // writes nothing.
        if (versionInfo.clientJarVersion >= minVersion) {
            bundle.putString("app_open_version", "2");
        }

        AdFlag key = AdFlags.APP_SWITCHED_SIGNAL_ENABLED;
        if ((Boolean) zzba.zzc().getValue(key)) {
            bundle.putBoolean("app_switched", appSwitched);
        }

        zzw config = appOpenConfig;
        // A null config writes no "avo". A zza of 1 writes "p", 2 writes "l", and any other value
        // writes nothing.
        if (config != null) {
            int type = config.zza;
            if (type == 1) {
                bundle.putString("avo", "p");
            } else if (type == 2) {
                bundle.putString("avo", "l");
            }
        }
    }
}
