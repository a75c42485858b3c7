/*
 * Connects a ResultCallback to a NativeDisplayController for one view. A result is cast to
 * DisplayResult and applied with that view through the static applyDisplayResult.
 */
package ads4;

import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzu;

public final class ViewSignalsListener implements ResultCallback {
    public final View view;
    public final NativeDisplayController owner;

    public ViewSignalsListener(NativeDisplayController owner, View view) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        NativeDisplayController.applyDisplayResult(this.owner, this.view, (DisplayResult) result);
    }

    @Override
    public final void onError(Throwable error) {
        AdFlag key = AdFlags.OMID_NATIVE_DISPLAY_ERROR_REPORTING_ENABLED;
        // The error is reported only while this flag is on; otherwise it is dropped without
        // further handling.
        if ((Boolean) zzba.zzc().getValue(key)) {
            zzu.zzo().reportException(error, "omid native display exp");
        }
    }
}
