/*
 * Bundles everything one ad load needs: the context, version info, ad unit id, a result callback,
 * an error callback and options. All fields are final and are set once in the constructor, so
 * changing any of them means building a new loader.
 */
package ads4;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzbd;

public final class AdLoader {
    public final Context context;
    public final VersionInfoParcel version;
    public final String adUnitId;
    public final zzbd adCallback;
    public final zzbd errorCallback;
    public final AdLoaderOptions options;

    public AdLoader(Context context, VersionInfoParcel version, String adUnitId, zzbd adCallback, zzbd errorCallback,
            AdLoaderOptions options) {
        this.context = context;
        this.version = version;
        this.adUnitId = adUnitId;
        this.adCallback = adCallback;
        this.errorCallback = errorCallback;
        this.options = options;
    }
}
