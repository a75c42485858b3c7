/*
 * Runs the whole game inside a Robolectric test. It builds the launcher activity, advances the
 * paused main looper to run frames, and sends touches straight to the shared GameStage.stage. The
 * static running controller is the only state kept between calls. start must come first, and every
 * other helper reads the stage it leaves behind. Lookups walk the stage's actor tree from the
 * topmost actor down, and screen prints that same tree as text, which until and find add to their
 * failures.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.levelcomplete.LevelMapScreen;
import c3.TextureAtlas;
import c3.h_2;
import calmeVo.GameStage;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import q3.Vector2;
import v3.Actor;
import v3.Group;
import x3.Image;
import x3.Label;
import y3.TextureRegionDrawable;

/** Starts the game from its launcher under Robolectric, runs its frames, taps actors and tells what is on screen. */
public final class Game {
    private Game() {
    }

    /**
     * The controller of the last launcher started, or null before the first start. start uses it
     * to shut the previous activity down.
     */
    private static ActivityController<AndroidLauncher> running;

    /** The launcher after its first frame: the loading screen. A launcher started before in the same test is closed first. */
    public static AndroidLauncher start() {
        if (running != null) {
            // Only an activity of the current test's application is paused, stopped and destroyed.
            // One left from an earlier test is not torn down.
            if (running.get().getApplication() == RuntimeEnvironment.getApplication()) running.pause().stop().destroy();
            // Runs in either case, because destroying the activity does not reset static fields.
            forgetSingletons();
        }
        running = Robolectric.buildActivity(AndroidLauncher.class).setup();
        return running.get();
    }

    /** A new process has no screens or managers yet: forgets those an earlier start in this JVM left in static fields. */
    private static void forgetSingletons() {
        // Climbs three levels from root/com/game/AndroidLauncher.class: to com/game, then com,
        // then the root of the compiled classes. Every class under that root is then scanned.
        Path classes = Paths.get(AndroidLauncher.class.getResource("AndroidLauncher.class").getPath()).getParent().getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Turns com/game/Game.class into com.game.Game and loads it without running static
                // initialisers, so the scan starts no game code itself.
                Class<?> type = Class.forName(classes.relativize(file).toString().replace('/', '.').replace(".class", ""), false, Game.class.getClassLoader());
                // Only static, non-final fields typed as their own class are set to null.
                // Constants and fields of other types keep their values.
                for (Field field : type.getDeclaredFields())
                    if (field.getType() == type && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The launcher with the level map up. */
    public static AndroidLauncher toMap() {
        AndroidLauncher launcher = start();
        untilMap();
        return launcher;
    }

    /** Runs frames until the level map is up. */
    public static void untilMap() {
        // Checks every 0.1 s for up to 30 seconds of looper time.
        until(() -> LevelMapScreen.instance != null, 30);
        // One more second of frames runs after the map instance appears, before callers look at
        // the screen.
        frames(1);
    }

    public static void frames(float seconds) {
        // 0.1 s becomes 100 ms. Any fraction of a millisecond is cut off by the long cast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public static void until(BooleanSupplier done, float seconds) {
        // Checks in 0.1 s steps, so 30 seconds allows up to 300 steps. It stops as soon as done is
        // true.
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) frames(0.1f);
        // done is checked once more because the loop can also end on the step limit.
        if (!done.getAsBoolean()) throw new AssertionError("not reached in " + seconds + " s:\n" + screen());
    }

    /** Presses and releases the screen over the actor's centre, as a finger would. */
    public static void tap(Actor actor) {
        // Converts the centre from the actor's own coordinates to stage coordinates, so actors
        // inside moved or nested groups are hit where they are drawn.
        Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        tapAt(at.x, at.y);
    }

    /** Presses and releases the screen over the stage point. */
    public static void tapAt(float x, float y) {
        int[] screen = toScreen(x, y);
        // Press and release fall on the same pixel with pointer 0, so the stage sees a tap, not a
        // drag.
        GameStage.stage.touchDown(screen[0], screen[1], 0, 0);
        GameStage.stage.touchUp(screen[0], screen[1], 0, 0);
        frames(0.1f);
    }

    /** The screen pixel (y counted from the top) over the stage point. */
    public static int[] toScreen(float x, float y) {
        // The viewport's projection counts y up from the bottom, while touches count it from the
        // top. With a 720-pixel-high screen, a projected y of 100 becomes 620.
        com.badlogic.gdx.math.Vector2 screen = GameStage.stage.getViewport().project(new com.badlogic.gdx.math.Vector2(x, y));
        return new int[] {Math.round(screen.x), GameStage.stage.getViewport().getScreenHeight() - Math.round(screen.y)};
    }

    /** The button (parent group) of the visible label or image with this text or region name, topmost first. */
    public static Group find(String name) {
        // Stage actors are scanned from last to first, because later ones are drawn over earlier
        // ones.
        for (int i = GameStage.stage.getActors().size - 1; i >= 0; i--) {
            Actor found = find(GameStage.stage.getActors().get(i), name);
            if (found != null) return found.getParent();
        }
        throw new AssertionError(name + " not on screen:\n" + screen());
    }

    private static Actor find(Actor actor, String name) {
        // A hidden actor hides its whole subtree from the search.
        if (!actor.isVisible()) return null;
        // Labels match on their text. Images match only when their drawable is a
        // TextureRegionDrawable whose q() value is a TextureAtlas.AtlasRegion with exactly this
        // name.
        if (actor instanceof Label ? name.contentEquals(((Label) actor).getText()) : actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) ((Image) actor).getDrawable()).q() instanceof TextureAtlas.AtlasRegion region && name.equals(region.name)) return actor;
        // Children are also searched from last to first, depth first, so the topmost match wins.
        if (actor instanceof Group)
            for (int i = ((Group) actor).getChildren().size - 1; i >= 0; i--) {
                Actor found = find(((Group) actor).getChildren().get(i), name);
                if (found != null) return found;
            }
        return null;
    }

    /** The visible actors on the screen, one a line, indented by depth: kind, name, text or image, stage position and size. */
    public static String screen() {
        StringBuilder out = new StringBuilder();
        for (Actor actor : GameStage.stage.getActors()) describe(actor, 0, out);
        return out.toString();
    }

    private static void describe(Actor actor, int depth, StringBuilder out) {
        // Hidden or fully transparent actors are skipped together with their children.
        if (!actor.isVisible() || actor.getColor().a == 0) return;
        // Children are described into their own buffer first, because whether this actor is
        // printed depends on them.
        StringBuilder children = new StringBuilder();
        if (actor instanceof Group)
            for (Actor child : ((Group) actor).getChildren()) describe(child, depth + 1, children);
        // A plain Group with nothing printed under it is dropped. Subclasses of Group are still
        // printed.
        if (actor.getClass() == Group.class && children.length() == 0) return;
        Vector2 at = actor.localToStageCoordinates(new Vector2());
        Vector2 end = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        // Both corners are compared with min and max, because a rotated or flipped actor can have
        // its end corner left of or below its origin.
        boolean offScreen = Math.max(at.x, end.x) < 0 || Math.min(at.x, end.x) > GameStage.stage.getWidth()
                || Math.max(at.y, end.y) < 0 || Math.min(at.y, end.y) > GameStage.stage.getHeight();
        // An off-screen actor is still printed when it has printed children, so their parent line
        // stays.
        if (offScreen && children.length() == 0) return;
        out.append("  ".repeat(depth)).append(actor.getClass().getSimpleName());
        if (actor.getName() != null) out.append(" '").append(actor.getName()).append("'");
        if (actor instanceof Label) out.append(" \"").append(((Label) actor).getText()).append('"');
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
            h_2 region = ((TextureRegionDrawable) ((Image) actor).getDrawable()).q();
            // An atlas region prints its name. A region whose texture has no file prints pixmap,
            // and any other prints the texture's file name.
            out.append(" [").append(region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : region.texture.file == null ? "pixmap" : region.texture.file.name()).append(']');
        }
        out.append(String.format(" at %.0f,%.0f size %.0fx%.0f%n", at.x, at.y, actor.getWidth(), actor.getHeight())).append(children);
    }
}
