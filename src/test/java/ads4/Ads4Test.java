/*
 * Robolectric unit tests for the helper classes in this package: the signals collector, the
 * AES-GCM key factory, the rewarded-load listener, error reporting, the connectivity callback and
 * several supplier factories. Each test builds its objects directly, drives them with plain calls
 * and checks the fields or shared state they leave behind. Two tests touch process-wide state. One
 * reads the tags collected through zzu.zzo(). The other switches AdFlags.SIGNAL_FETCH_ENABLED off
 * on zzba.zzc() and sets it back to true in a finally block.
 */
package ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzw;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzu;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.di;
import com.google.android.gms.internal.ads.he;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.re;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.aead.AesGcmKey;
import com.google.crypto.tink.aead.AesGcmParameters;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Ads4Test {
    /**
     * Done is a future completed at construction, so the collector can read each result without
     * waiting; it implements async.ResultFuture so it can go wherever that type is expected.
     */
    static final class Done extends CompletableFuture<Object> implements async.ResultFuture {
        Done(Object value) {
            complete(value);
        }
    }

    @Test
    public void signalWritersFillTheBundleInOrder() throws Exception {
        Bundle signals = new Bundle();
        Bundle client = new Bundle();
        // A future completed with null sits between the two writers; the test passes only if the
        // collector tolerates it and still applies both writers.
        List<Done> futures = Arrays.asList(new Done(new AppOpenSignalsWriter(new zzw(2), new VersionInfoParcel(5), true)),
                new Done(null), new Done(new DeviceBatterySignalsWriter(0.5, true)));
        // call() returns the same signals Bundle it was given, filled in place; the client Bundle
        // separately gets an entry under client_sig_latency_key.
        assertSame(signals, new SignalsCollector(futures, signals, client, new Bundle()).call());
        assertEquals("2", signals.getString("app_open_version"));
        assertEquals("l", signals.getString("avo"));
        assertTrue(signals.getBoolean("app_switched"));
        assertEquals(0.5, signals.getBundle("device").getBundle("battery").getDouble("battery_level"), 0);
        assertTrue(client.containsKey("client_sig_latency_key"));
    }

    @Test
    public void aesGcmKeyIsMadeWithFreshMaterial() throws Exception {
        AesGcmParameters params = AesGcmParameters.builder().setKeySizeBytes(32).setIvSizeBytes(12).setTagSizeBytes(16)
                .setVariant(AesGcmParameters.Variant.TINK).build();
        // A 32-byte TINK-variant key comes back with 32 bytes of key material and the id
        // requirement 7 passed to createKey.
        Key key = new AesGcmKeyFactory().createKey(params, 7);
        assertEquals(32, ((AesGcmKey) key).getKeyBytes().size());
        assertEquals(Integer.valueOf(7), key.getIdRequirementOrNull());
        AesGcmParameters bits192 = AesGcmParameters.builder().setKeySizeBytes(24).setIvSizeBytes(12).setTagSizeBytes(16)
                .setVariant(AesGcmParameters.Variant.NO_PREFIX).build();
        // A 24-byte key size is rejected with GeneralSecurityException; NO_PREFIX takes null as
        // its id requirement.
        assertThrows(GeneralSecurityException.class, () -> new AesGcmKeyFactory().createKey(bits192, null));
    }

    @Test
    public void rewardedLoadOutcomeReachesTheCallback() {
        List<String> calls = new ArrayList<>();
        he callback = new he() {
            public void l0(int code, String message) { calls.add("l0 " + code + " " + message); }
            public void b(int code) { calls.add("b " + code); }
            public void u0(zze error) { calls.add("u0 " + error.zza); }
            public void zzo() { calls.add("zzo"); }
        };
        re adapter = new re(new Object());
        RewardedAdLoadListener listener = new RewardedAdLoadListener(adapter, callback);
        // An AdError with code 3 yields u0, then l0 with code and message, then b; a plain string
        // failure yields only l0 and b, both with code 0.
        listener.onFailure(new AdError(3, "no fill", "com.google.android.gms.ads"));
        listener.onFailure("boom");
        MediationRewardedAd ad = new MediationRewardedAd() { };
        // onSuccess stores the ad on the re adapter and returns a RewardedAdCallbackAdapter around
        // the same callback; zzo is the last call recorded.
        assertSame(callback, ((RewardedAdCallbackAdapter) listener.onSuccess(ad)).callback);
        assertSame(ad, adapter.rewardedAd);
        assertEquals(Arrays.asList("u0 3", "l0 3 no fill", "b 3", "l0 0 boom", "b 0", "zzo"), calls);
    }

    @Test
    public void errorsAreReportedUnderTheirTags() {
        // FlagsAccessReporter.zzb and the listener's onError each add a tag to the shared
        // collection; containsAll lets other tags be present too.
        new FlagsAccessReporter().zzb();
        NativeDisplayController controller = new NativeDisplayController();
        DisplayResult result = new DisplayResult() { };
        ViewSignalsListener listener = new ViewSignalsListener(controller, null);
        listener.onResult(result);
        listener.onError(new IllegalStateException());
        assertSame(result, controller.result);
        assertTrue(zzu.zzo().tags.containsAll(Arrays.asList("FlagsAccessedBeforeInitialized", "omid native display exp")));
    }

    @Test
    public void connectivityFlagFollowsTheNetwork() {
        di tracker = new di();
        // The flag read back through di.q is true after onAvailable and false after onLost; the
        // test passes null for the network.
        ConnectivityTracker callback = new ConnectivityTracker(tracker);
        callback.onAvailable(null);
        assertTrue(di.q(tracker).get());
        callback.onLost(null);
        assertEquals(false, di.q(tracker).get());
    }

    @Test
    public void providersSupplyTheirValues() {
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // With signal fetching on, create() gives a one-element cs whose po has a 1000 ms timeout;
        // with it off, an empty cs.
        ExecutorSignalsSupplier supplier = new ExecutorSignalsSupplier(null, () -> executor);
        assertEquals(1000L, ((po) ((cs) supplier.create()).iterator().next()).timeoutMs);
        zzba.zzc().setValue(AdFlags.SIGNAL_FETCH_ENABLED, false);
        try {
            assertTrue(((cs) supplier.create()).isEmpty());
        } finally {
            // Restores the flag and stops the executor thread even when the assertion above fails.
            zzba.zzc().setValue(AdFlags.SIGNAL_FETCH_ENABLED, true);
            executor.shutdown();
        }
        assertEquals(1, new SetSupplierFactory((CollectionProvider) () -> java.util.Collections.singleton("s")).create().set.size());
        assertSame(ObjectSupplierFactory.get(), ObjectSupplierFactory.get());
        AdRequestBuilder builder = new AdRequestBuilder(null, new VersionInfoParcel(1), "unit", null);
        assertSame(builder.adLoader, ((com.google.android.gms.internal.ads.sd) builder.createRequest("t", null, null)).loader);
    }
}
