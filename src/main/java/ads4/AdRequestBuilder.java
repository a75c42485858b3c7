/*
 * Builds one AdLoader per instance and hands it to every request or session created from that
 * instance. The two callbacks are static, so every builder gives its AdLoader the same two
 * callback instances. createRequest and createBuilder both wrap the same adLoader field.
 */
package ads4;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzbd;

public final class AdRequestBuilder {
    public final AdLoader adLoader;

    public static final zzbd adCallback = new AdCallback();
    public static final zzbd errorCallback = new ErrorCallback();

    public AdRequestBuilder(Context context, VersionInfoParcel version, String adUnitId, AdLoaderOptions options) {
        this.adLoader = new AdLoader(context, version, adUnitId, adCallback, errorCallback, options);
    }

    public final AdRequestHandle createRequest(String tag, com.google.android.gms.internal.ads.pd config,
            com.google.android.gms.internal.ads.od request) {
        // A new sd is made on each call; the tag, config and request go in alongside the shared
        // loader.
        return new com.google.android.gms.internal.ads.sd(adLoader, tag, config, request);
    }

    public final AdRequestSession createBuilder() {
        return new AdRequestSession(adLoader);
    }
}
