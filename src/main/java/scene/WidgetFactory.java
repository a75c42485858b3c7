/*
 * Builds scene actors (groups, images, labels and scroll panes) and passes each to
 * SceneUtils.placeAtWithActions with a position, align code, size and parent before returning it.
 * Image helpers wrap either a texture loaded by name through SoundLoader, sized from the
 * SceneUtils region lookups, or a blank texture made here. The two label shortcuts pass
 * Fonts.fontOutline to newLabel.
 */
package scene;

import b3.k_2;
import b3.m_2;

import c3.h_2;

import v3.Group;
import v3.Touchable;

import x3.Image;
import x3.Label;
import x3.ScrollPane;

/**
 * Factory methods that create scene widgets and place them in a parent group.
 */
public class WidgetFactory {

    // --- groups and images ---

    public static Group newActor(float x, float y, int align, float w, float h, Group parent) {
        Group actor = new Group();
        SceneUtils.placeAtWithActions(actor, x, y, align, w, h, parent);
        return actor;
    }

    public static Image newSprite(float x, float y, int align, int w, int h, Group parent) {
        // The sprite starts from newBlankTexture with the same w and h, so the texture size
        // matches the placed size.
        Image sprite = new Image(newBlankTexture(w, h));
        SceneUtils.placeAtWithActions(sprite, x, y, align, w, h, parent);
        return sprite;
    }

    public static Image newBatchedSprite(b3.Color font, float x, float y, int align, int w, int h, Group parent) {
        Image sprite = newSprite(x, y, align, w, h, parent);
        sprite.b0(font);
        return sprite;
    }

    public static Image newSpriteFromTexture(h_2 texture, float x, float y, int align, int w, int h, Group parent) {
        Image sprite = new Image(texture);
        SceneUtils.placeAtWithActions(sprite, x, y, align, w, h, parent);
        return sprite;
    }

    public static Image newCenteredSprite(h_2 texture, int w, int h, Group parent) {
        // Halves parent.I() and parent.y() for the position, with align 1. parent must not be
        // null, because it is dereferenced before any placement.
        return newSpriteFromTexture(texture, parent.I() / 2f, parent.y() / 2f, 1, w, h, parent);
    }

    public static Image newCenteredSpriteAuto(h_2 texture, Group parent) {
        return newCenteredSprite(texture, SceneUtils.getRegionWidth(texture), SceneUtils.getRegionHeight(texture), parent);
    }

    public static Image newNamedSprite(String name) {
        // Passes null as the parent, with position 0,0 and align 1. createImage makes the same
        // call with a parent supplied.
        return newSpriteFromTexture(SoundLoader.loadTexture(name), 0, 0, 1, SceneUtils.getRegionWidthByName(name), SceneUtils.getRegionHeightByName(name), null);
    }

    public static Image newSpriteAt(String name, float x, float y, int align, int w, int h, Group parent) {
        return newSpriteFromTexture(SoundLoader.loadTexture(name), x, y, align, w, h, parent);
    }

    public static Image addImageAt(String name, float x, float y, int align, Group parent) {
        return newSpriteAt(name, x, y, align, SceneUtils.getRegionWidthByName(name), SceneUtils.getRegionHeightByName(name), parent);
    }

    public static Image createImage(String name, Group parent) {
        return newSpriteFromTexture(SoundLoader.loadTexture(name), 0, 0, 1, SceneUtils.getRegionWidthByName(name), SceneUtils.getRegionHeightByName(name), parent);
    }

    // --- labels ---

    public static Label newLabel(com.badlogic.gdx.graphics.g2d.a_2 font, String text, int halign, b3.Color textBatch,
                                 float scale, float x, float y, int align, float w, float h, Group parent) {
        Label actor = new Label(text, new Label.LabelStyle(font, textBatch));
        actor.G0(font.j().o * scale);
        // A w or h of 0 falls back to actor.I() or actor.y(), read after the label has been
        // constructed with its text and style.
        SceneUtils.placeAtWithActions(actor, x, y, align, w == 0 ? actor.I() : w, h == 0 ? actor.y() : h, parent);
        actor.E0(halign);
        actor.q0(Touchable.disabled);
        // fitLabel runs after placement and alignment, when the final size is already set.
        SceneUtils.fitLabel(actor, text, true);
        return actor;
    }

    public static Label createLabel(String text, int halign, b3.Color textBatch, float scale,
                                         float x, float y, int align, float w, float h, Group parent) {
        // Fonts.fontOutline is assigned only when a Fonts instance is constructed. Until then it
        // is null and is passed to newLabel as null.
        return newLabel(Fonts.fontOutline, text, halign, textBatch, scale, x, y, align, w, h, parent);
    }

    public static Label newLabelDefault(String text, b3.Color textBatch, float scale,
                                        float x, float y, int align, float w, float h, Group parent) {
        // Uses the same outline font as createLabel, with halign fixed at 1.
        return newLabel(Fonts.fontOutline, text, 1, textBatch, scale, x, y, align, w, h, parent);
    }

    // --- wrappers ---

    public static ScrollPane newWrapper(v3.Actor actor, float x, float y, int align, float w, float h, Group parent) {
        ScrollPane widget = new ScrollPane(actor);
        SceneUtils.placeAtWithActions(widget, x, y, align, w, h, parent);
        return widget;
    }

    // --- textures ---

    public static h_2 newBlankTexture(int w, int h) {
        k_2 pixmap = new k_2(w, h, k_2.c_2.RGBA8888);
        pixmap.z(b3.Color.e);
        pixmap.t(0, 0, w, h);
        m_2 texture = new m_2(pixmap);
        // The pixmap is disposed right after m_2 is built from it and is not kept. Only the h_2
        // wrapping that texture is returned.
        pixmap.dispose();
        return new h_2(texture);
    }
}
