/*
 * Reads a nested Bundle by key and never returns null, so callers can write to the result at once;
 * parent must not be null.
 */
package ads4;

import android.os.Bundle;

public final class BundleUtils {
    /** The bundle stored under key, or a new empty one that is not yet attached. */
    public static Bundle getOrCreateBundle(Bundle parent, String key) {
        Bundle bundle = parent.getBundle(key);
        return bundle != null ? bundle : new Bundle();
    }
}
