// Stand-in for libGDX's scene2d Label (bundled names x3.g_2 / x3.Label): a text measured with its font.
package x3;

import b3.Color;

import c3.a_2;

import com.badlogic.gdx.utils.Align;

import v3.Actor;

public class Label extends Actor {
    private final LabelStyle style;
    private String text;
    private int labelAlign = Align.left;
    private float fontScaleX = 1, fontScaleY = 1;
    private boolean fontScaleChanged;

    /** Sized to its text. */
    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        this.text = text.toString();
        setSize(getPrefWidth(), getPrefHeight());
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text.toString();
    }

    public void J0(CharSequence text) {
        setText(text);
    }

    /** Where the text sits inside the label (Align bits). */
    public void setAlignment(int alignment) {
        // Stored but never read in this stub; libGDX Label uses it to place the text within its
        // bounds.
        labelAlign = alignment;
    }

    public void E0(int alignment) {
        setAlignment(alignment);
    }

    public float getFontScaleX() {
        return fontScaleX;
    }

    /** Replaces the font's own scale while this label is measured. */
    public void setFontScale(float fontScale) {
        fontScaleX = fontScaleY = fontScale;
        fontScaleChanged = true;
    }

    public void G0(float fontScale) {
        setFontScale(fontScale);
    }

    public float getPrefWidth() {
        float width = style.font.measureWidth(text);
        return fontScaleChanged ? width / style.font.getScaleX() * fontScaleX : width;
    }

    public float getPrefHeight() {
        float lines = text.split("\n", -1).length * style.font.getLineHeight();
        return fontScaleChanged ? lines / style.font.getScaleY() * fontScaleY : lines;
    }

    @Override
    public void s(a_2 batch, float parentAlpha) {
        // Only sets the batch colour to the actor's times the font's; unlike libGDX Label, no text
        // is drawn.
        Color color = getColor(), font = style.fontColor;
        batch.setColor(color.r * font.r, color.g * font.g, color.b * font.b, color.a * font.a * parentAlpha);
    }

    public static class LabelStyle {
        public com.badlogic.gdx.graphics.g2d.a_2 font;
        public Color fontColor;

        public LabelStyle(com.badlogic.gdx.graphics.g2d.a_2 font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }
}
