/*
 * Chooses the future for signal fetching on each create call, reading both flags at call time. The
 * executor is taken from its provider in both branches, even though only the enabled branch uses
 * it.
 */
package ads4;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

// Supplies a timed signal future when the flag is on, an empty one otherwise.
public final class ExecutorSignalsSupplier implements ValueSupplier {
    public final ProviderSource executorProvider;
    public final ProviderSource configProvider;

    public ExecutorSignalsSupplier(ProviderSource configProvider, ProviderSource executorProvider) {
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object create() {
        // A new fetcher comes from SignalFetchers on every call and is only used when the flag is
        // on.
        SignalFetcher builder = SignalFetchers.create();
        ScheduledExecutorService executor = (ScheduledExecutorService) executorProvider.create();
        com.google.android.gms.internal.ads.cs future;
        if ((Boolean) zzba.zzc().getValue(AdFlags.SIGNAL_FETCH_ENABLED)) {
            // The flag is read as an Integer and widened to long. A value of 500 becomes 500L and
            // is passed to po with the fetcher and the executor.
            long timeoutMs = ((Integer) zzba.zzc().getValue(AdFlags.SIGNAL_FETCH_TIMEOUT)).intValue();
            com.google.android.gms.internal.ads.cs scheduledFuture = com.google.android.gms.internal.ads.cs.C(
                    new com.google.android.gms.internal.ads.po(builder, timeoutMs, executor));
            future = scheduledFuture;
        } else {
            // When the flag is off, the fetcher and the executor are left unused and cs.B provides
            // the future.
            future = com.google.android.gms.internal.ads.cs.B();
        }
        ProvisionChecks.checkNotNull(future);

        return future;
    }

}
