// Stand-in for libGDX's scene2d Image (bundled names x3.d_2 / x3.Image): shows a Drawable stretched over its bounds.
package x3;

import b3.Color;

import c3.a_2;
import c3.h_2;

import v3.Actor;

import y3.Drawable;
import y3.TextureRegionDrawable;

public class Image extends Actor {
    private Drawable drawable;

    public Image() {
    }

    public Image(h_2 region) {
        this(new TextureRegionDrawable(region));
    }

    /** Sized to the drawable. */
    public Image(Drawable drawable) {
        this.drawable = drawable;
        setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable B0() {
        return getDrawable();
    }

    /** Keeps the image's size. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void C0(Drawable drawable) {
        setDrawable(drawable);
    }

    @Override
    public void s(a_2 batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (drawable != null)
            drawable.draw(batch, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
