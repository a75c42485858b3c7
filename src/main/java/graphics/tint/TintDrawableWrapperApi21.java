/*
 * Passes the tint list and mode to the inner drawable instead of building a colour filter, and
 * forwards outlines too.
 */
package graphics.tint;

import android.content.res.Resources;
import android.graphics.Outline;

/**
 * Leaves tinting to the wrapped drawable, which tints itself from API 21 on.
 */
public class TintDrawableWrapperApi21 extends TintDrawableWrapper {
    public TintDrawableWrapperApi21(TintConstantState state, Resources res) {
        super(state, res);
    }

    @Override
    public boolean updateTint(int[] stateSet) {
        drawable.setTintList(state.tintList);
        drawable.setTintMode(state.tintMode);
        // Returns false, so a state change alone never counts as a tint change here.
        return false;
    }

    @Override
    public void getOutline(Outline outline) {
        drawable.getOutline(outline);
    }
}
