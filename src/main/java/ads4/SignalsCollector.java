/*
 * Runs as a Callable. It first resolves each future in list order and passes its writer the same
 * signals object. It then optionally stamps an end time into the client latency bundle and returns
 * the signals object.
 */
package ads4;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzu;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

// Lets every resolved signal writer fill the shared signals object, then records when collection ended.
public final class SignalsCollector implements Callable {
    public final List futures;
    public final Object signals;
    public final Bundle clientBundle;
    public final Bundle gmsBundle;

    public SignalsCollector(List futures, Object signals, Bundle clientBundle, Bundle gmsBundle) {
        this.futures = futures;
        this.signals = signals;
        this.clientBundle = clientBundle;
        this.gmsBundle = gmsBundle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        // Each get blocks until that future completes. A failed future throws out of call, so no
        // later writer runs and no latency is recorded.
        Iterator it = futures.iterator();
        while (it.hasNext()) {
            SignalWriter b = (SignalWriter) ((async.ResultFuture) it.next()).get();
            if (b != null) {
                // Writers run in list order, so a later writer can overwrite keys set by an
                // earlier one. A null result is skipped.
                b.fillSignals(this.signals);
            }
        }

        AdFlag key = AdFlags.SIGNAL_LATENCY_REPORTING_ENABLED;
        // Latency is recorded only when this flag is on and a client bundle was supplied.
        if ((Boolean) zzba.zzc().getValue(key)) {
            Bundle b = this.clientBundle;
            if (b != null) {
                Bundle d = this.gmsBundle;
                long b2 = zzu.zzB().now();
                Object result = this.signals;
                // A Bundle signals object gets the client end key and client latency bundle. Any
                // other type gets the gms pair.
                if (result instanceof Bundle) {
                    b.putLong(com.google.android.gms.internal.ads.sk.CLIENT_SIGNALS_END.zza(), b2);
                    b.putBundle("client_sig_latency_key", d);
                } else {
                    b.putLong(com.google.android.gms.internal.ads.sk.GMS_SIGNALS_END.zza(), b2);
                    b.putBundle("gms_sig_latency_key", d);
                }
            }
        }

        return this.signals;
    }
}
