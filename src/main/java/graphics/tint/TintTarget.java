/*
 * Declares setters for a tint color list and a Porter-Duff tint mode.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface TintTarget {
    void setTintList(ColorStateList tint);
    void setTintMode(PorterDuff.Mode tintMode);
}
