/*
 * The texture helpers look up each region by name through SoundLoader.loadTexture. The timing
 * helper queues actions on GameStage.stage. The platform checks compare the application type of
 * i_2.a.
 */
package scene;

import b3.m_2;

import c3.h_2;

import calmeVo.GameStage;

import com.badlogic.gdx.Application.ApplicationType;

import q3.MathUtils;

import t2.i_2;

import v3.Actor;
import v3.Group;

import w3.Actions;

import x3.Image;
import x3.Label;

import y3.TextureRegionDrawable;

/**
 * Static helpers shared by the scene code: placing and re-skinning actors, texture sizes and
 * filters, timing, logging and the platform checks.
 */
public class SceneUtils {

    private static final String TAG = "Scene";

    /** Sizes the actor, then places it by its align point (which needs the size) and adds it to parent, if any. */
    public static void placeAtWithActions(Actor actor, float x, float y, int align, float w, float h, Group parent) {
        actor.setSize(w, h);
        actor.setPosition(x, y, align);
        // A null parent leaves the actor unattached, so the caller must add it later.
        if (parent != null)
            parent.addActor(actor);
    }

    /** Multiplies the actor's size (not its scale) by factor; the bottom-left corner stays. */
    public static void placeScaled(Actor actor, float factor) {
        // Example: a 100 by 40 actor with a factor of 1.5 becomes 150 by 60.
        actor.setSize(actor.getWidth() * factor, actor.getHeight() * factor);
    }

    /** Shows the named texture in the image at the texture's own size; the bottom-left corner stays. */
    public static void placeLabel(Image image, String name) {
        h_2 region = SoundLoader.loadTexture(name);
        image.setDrawable(new TextureRegionDrawable(region));
        // The size follows the region in pixels and overwrites any size set before.
        image.setSize(getRegionWidth(region), getRegionHeight(region));
    }

    /** Shows the named texture in the image and places it like placeAtWithActions. */
    public static void placeLabelAt(Image image, String name, float x, float y, int align, float w, float h, Group parent) {
        image.setDrawable(new TextureRegionDrawable(SoundLoader.loadTexture(name)));
        placeAtWithActions(image, x, y, align, w, h, parent);
    }

    /** Sets the text, then scales the font down so the text fits the label's width (never up when shrinkOnly). */
    public static void fitLabel(Label label, CharSequence text, boolean shrinkOnly) {
        label.setText(text);
        float prefWidth = label.getPrefWidth();
        // Text wider than the label always shrinks the font. Otherwise, when shrinkOnly is false,
        // the font grows to fill the label. Example: with width 200, a prefWidth of 250 and font
        // scale 1, the scale becomes 0.8; a prefWidth of 100 with shrinkOnly false gives 2. The
        // prefWidth > 0 check keeps empty text from dividing by zero.
        if (prefWidth > label.getWidth() || !shrinkOnly && prefWidth > 0)
            label.setFontScale(label.getFontScaleX() * label.getWidth() / prefWidth);
    }

    public static int getRegionWidth(h_2 region) {
        return region.getRegionWidth();
    }

    public static int getRegionHeight(h_2 region) {
        return region.getRegionHeight();
    }

    public static int getRegionWidthByName(String name) {
        return getRegionWidth(SoundLoader.loadTexture(name));
    }

    public static int getRegionHeightByName(String name) {
        return getRegionHeight(SoundLoader.loadTexture(name));
    }

    public static void setLinearFilter(m_2 texture) {
        texture.setFilter(m_2.b_2.Linear, m_2.b_2.Linear);
    }

    public static void setAllLinearFilters(Iterable<m_2> textures) {
        for (m_2 texture : textures)
            setLinearFilter(texture);
    }

    /** A whole number from min to max, both included. */
    public static int random(int min, int max) {
        return MathUtils.random(min, max);
    }

    /** Runs the task once, on the render thread, after the stage has acted for the given seconds. */
    public static void runDelayed(float seconds, Runnable task) {
        // The delay counts only time in which the stage acts, so it pauses whenever the stage
        // stops acting.
        GameStage.stage.addAction(Actions.delay(seconds, Actions.run(task)));
    }

    /** Seconds since the last frame. */
    public static float deltaTime() {
        return i_2.graphics.getDeltaTime();
    }

    /** Runs the task at once; an exception it throws is logged and goes no further. */
    public static void runSafely(Runnable task) {
        runSafely(task, "Task");
    }

    public static void runSafely(Runnable task, String label) {
        try {
            task.run();
        } catch (Exception e) {
            log(label + " failed: " + e);
        }
    }

    public static void log(String message) {
        // Every message is logged under the one tag, Scene.
        i_2.a.log(TAG, message);
    }

    public static boolean isDesktop() {
        // Each check compares the running application's type, so at most one of them is true at a
        // time.
        return i_2.a.getType() == ApplicationType.Desktop;
    }

    public static boolean isAndroid() {
        return i_2.a.getType() == ApplicationType.Android;
    }

    public static boolean isWebGL() {
        return i_2.a.getType() == ApplicationType.WebGL;
    }
}
