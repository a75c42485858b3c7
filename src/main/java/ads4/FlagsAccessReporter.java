package ads4;

import com.google.android.gms.ads.internal.zzu;

// Reports that flags were read before they were initialized.
public final class FlagsAccessReporter extends com.google.android.gms.internal.ads.cg {
    @Override
    public final void zzb() {
        // Records the exception under a tag instead of throwing it.
        zzu.zzo().recordException(new FlagsAccessedException(null), "FlagsAccessedBeforeInitialized");
    }
}
