package scene;

import b3.k_2;
import b3.m_2;

import c3.h_2;

import v3.e_2;
import v3.i_2;

import x3.d_2;
import x3.g_2;
import x3.j_2;

/**
 * Factory methods that create scene widgets and place them in a parent group.
 */
public class WidgetFactory {

    // --- groups and images ---

    public static e_2 newActor(float x, float y, int align, float w, float h, e_2 parent) {
        e_2 actor = new e_2();
        SceneUtils.placeAtWithActions(actor, x, y, align, w, h, parent);
        return actor;
    }

    public static d_2 newSprite(float x, float y, int align, int w, int h, e_2 parent) {
        d_2 sprite = new d_2(newBlankTexture(w, h));
        SceneUtils.placeAtWithActions(sprite, x, y, align, 0.0F, 0.0F, parent);
        return sprite;
    }

    public static d_2 newBatchedSprite(b3.b_2 font, float x, float y, int align, int w, int h, e_2 parent) {
        d_2 sprite = newSprite(x, y, align, w, h, parent);
        sprite.b0(font);
        return sprite;
    }

    public static d_2 newSpriteFromTexture(h_2 texture, float x, float y, int align, int w, int h, e_2 parent) {
        d_2 sprite = new d_2(texture);
        SceneUtils.placeAtWithActions(sprite, x, y, align, w, h, parent);
        return sprite;
    }

    public static d_2 newCenteredSprite(h_2 texture, int w, int h, e_2 parent) {
        return newSpriteFromTexture(texture, parent.I() / 2f, parent.y() / 2f, 1, w, h, parent);
    }

    public static d_2 newCenteredSpriteAuto(h_2 texture, e_2 parent) {
        return newCenteredSprite(texture, SceneUtils.getRegionHeight(texture), SceneUtils.getRegionWidth(texture), parent);
    }

    public static d_2 newNamedSprite(String name) {
        return newSpriteFromTexture(AssetLoader.loadTexture(name), 0, 0, 1, SceneUtils.getRegionHeightByName(name), SceneUtils.getRegionWidthByName(name), null);
    }

    public static d_2 newSpriteAt(String name, float x, float y, int align, int w, int h, e_2 parent) {
        return newSpriteFromTexture(AssetLoader.loadTexture(name), x, y, align, w, h, parent);
    }

    public static d_2 newSpriteAtLayer(String name, float x, float y, int align, e_2 parent) {
        return newSpriteAt(name, x, y, align, SceneUtils.getRegionHeightByName(name), SceneUtils.getRegionWidthByName(name), parent);
    }

    public static d_2 newSpriteWithEntity(String name, e_2 parent) {
        return newSpriteFromTexture(AssetLoader.loadTexture(name), 0, 0, 1, SceneUtils.getRegionHeightByName(name), SceneUtils.getRegionWidthByName(name), parent);
    }

    // --- labels ---

    public static g_2 newLabel(com.badlogic.gdx.graphics.g2d.a_2 font, String text, int halign, b3.b_2 textBatch,
                                 float scale, float x, float y, int align, float w, float h, e_2 parent) {
        g_2 actor = new g_2(text, new g_2.a_2(font, textBatch));
        // The value set is the font's stored value times scale, so 1 keeps the font as loaded and
        // 2 doubles it.
        actor.G0(font.j().o * scale);
        // A zero w or h is replaced by the size the label reports for itself. That size is read
        // after the text and font scale are set, so scaling must come first.
        SceneUtils.placeAtWithActions(actor, x, y, align, w == 0 ? actor.I() : w, h == 0 ? actor.y() : h, parent);
        actor.E0(halign);
        actor.q0(i_2.disabled);
        // fitLabel runs last, once size, alignment and the i_2.disabled setting are in place.
        SceneUtils.fitLabel(actor, text, true);
        return actor;
    }

    public static g_2 newLabelWithFont(String text, int halign, b3.b_2 textBatch, float scale,
                                         float x, float y, int align, float w, float h, e_2 parent) {
        return newLabel(Fonts.fontOutline, text, halign, textBatch, scale, x, y, align, w, h, parent);
    }

    public static g_2 newLabelDefault(String text, b3.b_2 textBatch, float scale,
                                        float x, float y, int align, float w, float h, e_2 parent) {
        // Uses the same outline font as newLabelWithFont, with halign fixed at 1.
        return newLabel(Fonts.fontOutline, text, 1, textBatch, scale, x, y, align, w, h, parent);
    }

    // --- wrappers ---

    public static j_2 newWrapper(v3.b_2 actor, float x, float y, int align, float w, float h, e_2 parent) {
        j_2 widget = new j_2(actor);
        SceneUtils.placeAtWithActions(widget, x, y, align, w, h, parent);
        return widget;
    }

    // --- textures ---

    public static h_2 newBlankTexture(int w, int h) {
        k_2 pixmap = new k_2(w, h, k_2.c_2.RGBA8888);
        pixmap.z(b3.b_2.e);
        pixmap.t(0, 0, w, h);
        m_2 texture = new m_2(pixmap);
        // The pixmap is disposed as soon as the texture is built from it and must not be used
        // after this line.
        pixmap.dispose();
        return new h_2(texture);
    }
}
