/*
 * Every effect runs as actions queued on actors, so nothing blocks and the timing follows the
 * frames in which those actors act. The bounce map and messageLabel are the only shared state. The
 * final run step of each effect clears its own state, so both must be touched only on the thread
 * that acts the stage.
 */
package analytics;

import calmeVo.GameStage;

import scene.Palette;
import scene.WidgetFactory;

import v3.Actor;
import v3.Group;

import w3.Actions;

import x3.Label;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback on the screen: a press bounce on tapped buttons, a short message, and a floating
 * amount. GameLauncher creates it once; callers reach it through instance.
 */
public class Analytics {
    /**
     * Set by the constructor, so the last Analytics built is the one callers reach; it is null
     * until one is built.
     */
    public static Analytics instance;
    public Label messageLabel;
    /**
     * Keyed per tapped actor: slot [0] holds its rest scale and slot [1] holds how many bounces
     * are still running.
     */
    private final Map<Actor, float[]> bounces = new HashMap<>();

    public Analytics() {
        instance = this;
    }

    /**
     * Bounces the tapped actor around the scale it rests at; the actor stays in place. While
     * bounces run, the rest scale and their count are kept, so a quick second tap does not take
     * a scale from mid-bounce.
     */
    public void playButtonEffect(Actor actor) {
        // Example: an actor at rest scale 1 is tapped twice quickly. The first tap stores {1, 0},
        // and each tap raises the count, to 2 in all. Both taps scale to 0.9 and back to 1. The
        // entry is removed once the count falls back to 0.
        float[] bounce = bounces.computeIfAbsent(actor, tapped -> new float[]{tapped.getScaleX(), 0});
        bounce[1]++;
        scaleEffect(bounce[0] * 0.9f, bounce[0], actor);
        // The two 0.05 s delays together span the 0.1 s taken to scale down and back, so the count
        // drops just as the bounce ends.
        actor.addAction(Actions.sequence(Actions.delay(0.05f), Actions.delay(0.05f), Actions.run(() -> {
            if (--bounce[1] == 0) bounces.remove(actor);
        })));
    }

    public void scaleEffect(float down, float rest, Actor actor) {
        actor.setOrigin(1);
        actor.addAction(Actions.sequence(Actions.scaleTo(down, down, 0.05f), Actions.scaleTo(rest, rest, 0.05f)));
    }

    /**
     * One message at a time; a new one is dropped while the last is still showing.
     */
    public void showMessage(String message) {
        // A non-null label means a message is still showing; the run step below clears it when the
        // message ends.
        if (messageLabel != null) return;

        messageLabel = WidgetFactory.createLabel(message, 1, Palette.WHITE, 1.15f,
                GameStage.viewWidth / 2, GameStage.viewHeight / 2 - 100, 1, GameStage.viewWidth, GameStage.viewHeight / 2, GameStage.getLayer(GameStage.Layer.ui));
        messageLabel.addAction(Actions.sequence(
                Actions.moveToAligned(messageLabel.getX(1), GameStage.viewHeight / 2, 1, 0.15f),
                Actions.delay(0.35f),
                Actions.fadeOut(0.15f),
                Actions.run(() -> {
                    messageLabel.remove();
                    messageLabel = null;
                })));
    }

    /**
     * "+amount" for a gain, "-amount" for a loss, centred on (x, y) in parent; it rises, fades and
     * removes itself.
     */
    public void showFlyingReward(float x, float y, Group parent, boolean gain, long amount) {
        // The sign comes only from gain, so pass a positive amount; a negative amount with gain
        // false would show two minus signs.
        Label label = WidgetFactory.createLabel((gain ? "+" : "-") + amount, 1, Palette.WHITE, 1f, x, y, 1, 0, 0, parent);
        label.addAction(Actions.sequence(
                Actions.parallel(Actions.moveToAligned(x, y + 50, 1, 0.8f), Actions.fadeOut(0.8f)),
                Actions.removeActor()));
    }
}
