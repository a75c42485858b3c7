/*
 * Wraps a drawable made fresh from the shared TintConstantState and tints it with a PorterDuff
 * colour filter whose colour follows the current state. The tint list and mode live in that state,
 * so setTintList and setTintMode reach every wrapper that shares it. Only this wrapper re-tints at
 * once; the others do so on their next updateTint. Drawing, bounds, alpha, sizes and opacity pass
 * through to the inner drawable.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a copy of the state's drawable, tinted with the state's tint list and mode.
 */
public class TintDrawableWrapper extends Drawable implements TintTarget, Drawable.Callback {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;

    public final TintConstantState state;
    public final Drawable drawable;

    public TintDrawableWrapper(TintConstantState state, Resources res) {
        this.state = state;
        this.drawable = state.drawableState.newDrawable(res);
        // This lets the inner drawable's invalidate and schedule requests reach this wrapper,
        // which forwards them as its own.
        drawable.setCallback(this);
        // Applies any tint already in the state, before the first draw.
        updateTint(getState());
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.tintList = tint;
        updateTint(getState());
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        updateTint(getState());
    }

    /** Applies the tint colour for the given state as a colour filter; true if one is set. */
    public boolean updateTint(int[] stateSet) {
        // Both the list and the mode are needed. Without either one the filter is cleared, which
        // also removes any filter set through setColorFilter.
        if (state.tintList == null || state.tintMode == null) {
            drawable.clearColorFilter();
            return false;
        }
        // A state with no entry in the list falls back to the list's default colour.
        int color = state.tintList.getColorForState(stateSet, state.tintList.getDefaultColor());
        drawable.setColorFilter(new PorterDuffColorFilter(color, state.tintMode));
        return true;
    }

    @Override
    public boolean isStateful() {
        // The wrapper counts as stateful if either the tint or the inner drawable changes with
        // state.
        return (state.tintList != null && state.tintList.isStateful()) || drawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        boolean changed = drawable.setState(stateSet);
        // The tint is updated even when the inner drawable reports no change, and a change in
        // either returns true.
        return updateTint(stateSet) || changed;
    }

    @Override
    public void draw(Canvas canvas) {
        drawable.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Replaces the tint filter only until the next updateTint, which sets or clears the filter
        // again.
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | state.getChangingConfigurations();
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
