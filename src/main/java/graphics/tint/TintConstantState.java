/*
 * Holds the state shared by tint drawable wrappers: the wrapped drawable's constant state, a tint
 * list, a tint mode and extra changing-configuration bits. It builds new wrapper drawables from
 * that state and picks the API 21 wrapper on Lollipop and later.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintConstantState extends Drawable.ConstantState {
    public int changingConfigs;

    public Drawable.ConstantState drawableState;

    public ColorStateList tintList =
            null;

    public PorterDuff.Mode tintMode =
            TintDrawableWrapper.DEFAULT_TINT_MODE;

    /**
     * Copies all four fields from orig by reference. A null orig leaves tintList null and tintMode
     * at TintDrawableWrapper.DEFAULT_TINT_MODE.
     */
    public TintConstantState(TintConstantState orig) {
        if (orig != null) {
            changingConfigs = orig.changingConfigs;
            drawableState = orig.drawableState;
            tintList = orig.tintList;
            tintMode = orig.tintMode;
        }
    }

    public boolean hasDrawableState() {
        return drawableState != null;
    }

    @Override
    public int getChangingConfigurations() {
        // ORs this state's bits with the wrapped state's bits, so 0x1 and 0x4 give 0x5. With no
        // wrapped state, only changingConfigs counts.
        return changingConfigs |
               (drawableState != null ? drawableState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            return new TintDrawableWrapperApi21(this, res);
        } else {
            return new TintDrawableWrapper(this, res);
        }
    }
}
