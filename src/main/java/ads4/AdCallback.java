/*
 * An empty final implementation of zzbd that adds no members of its own.
 */
package ads4;

import com.google.android.gms.ads.internal.util.zzbd;

public final class AdCallback implements zzbd {
}
