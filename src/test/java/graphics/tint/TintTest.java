/*
 * Checks tinting by the colour actually drawn. Drawables are drawn into a small bitmap and the
 * centre pixel is read. The wrapper is built two ways: from TintConstantState.newDrawable and
 * directly with a state. A tint set on either must replace the white of the wrapped ColorDrawable.
 */
package graphics.tint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TintTest {
    /**
     * The bounds cover the whole 4 by 4 bitmap, so pixel (2, 2) lies inside the drawn area and
     * shows the colour it was filled with.
     */
    static int drawnColor(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    @Test
    public void tintIsAppliedToTheWrappedDrawable() {
        TintConstantState state = new TintConstantState(null);
        state.drawableState = new ColorDrawable(Color.WHITE).getConstantState();
        Drawable api21 = state.newDrawable();
        assertTrue(api21 instanceof TintDrawableWrapperApi21);
        ((TintTarget) api21).setTintList(ColorStateList.valueOf(Color.RED));
        assertEquals(Color.RED, drawnColor(api21));
        TintConstantState compatState = new TintConstantState(null);
        compatState.drawableState = new ColorDrawable(Color.WHITE).getConstantState();
        compatState.tintList = ColorStateList.valueOf(Color.RED);
        TintDrawableWrapper compat = new TintDrawableWrapper(compatState, null);
        assertEquals(Color.RED, drawnColor(compat));
        // Clearing the tint list brings back the wrapped drawable's own white.
        compat.setTintList(null);
        assertEquals(Color.WHITE, drawnColor(compat));
        // The drawable from newDrawable reports the very state object it was created from.
        assertSame(state, api21.getConstantState());
    }
}
