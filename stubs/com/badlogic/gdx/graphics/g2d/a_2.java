// Stand-in for libGDX's BitmapFont (bundled name ...g2d.a_2): the placeholder font files hold TrueType bytes, which java.awt loads and measures text with.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.io.IOException;
import java.io.InputStream;

public class a_2 {
    /** Pixel size of a font at scale 1. */
    public static final float SIZE = 32;
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private final Font font;
    private final BitmapFontData data = new BitmapFontData();

    public a_2(FileHandle file) {
        try (InputStream in = file.read()) {
            // Reads the file as TrueType through java.awt at a fixed size, whereas libGDX's
            // BitmapFont parses a BMFont .fnt file and loads its page images.
            font = Font.createFont(Font.TRUETYPE_FONT, in).deriveFont(SIZE);
        } catch (IOException | FontFormatException e) {
            throw new GdxRuntimeException("Error loading font file: " + file, e);
        }
    }

    /** getData() */
    public BitmapFontData j() {
        return data;
    }

    public float getScaleX() {
        return data.o;
    }

    public float getScaleY() {
        return data.p;
    }

    /** Width of the widest line of the text, at the current scale. */
    public float measureWidth(CharSequence text) {
        float width = 0;
        for (String line : text.toString().split("\n", -1))
            width = Math.max(width, (float) font.getStringBounds(line, CONTEXT).getWidth());
        return width * data.o;
    }

    /** Distance between two baselines, at the current scale. */
    public float getLineHeight() {
        return font.getLineMetrics("", CONTEXT).getHeight() * data.p;
    }

    public static class BitmapFontData {
        /** scaleX, scaleY */
        public float o = 1, p = 1;
        /** markupEnabled */
        public boolean q;
    }
}
