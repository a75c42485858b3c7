// Stand-in for libGDX's Actions factory (bundled names w3.a_2 / w3.Actions); the one-letter names are the bundled ones.
package w3;

import b3.Color;

import com.badlogic.gdx.utils.Align;

import q3.Interpolation;

import v3.Action;

/**
 * Every factory here builds a new action, unlike libGDX's Actions, which obtains each one from a
 * Pool and frees it back there once it is removed from its actor.
 */
public class Actions {
    public static AlphaAction alpha(float alpha, float duration) {
        return new AlphaAction(alpha, duration, null);
    }

    public static AlphaAction b(float alpha, float duration) {
        return alpha(alpha, duration);
    }

    public static AlphaAction fadeIn(float duration) {
        return fadeIn(duration, null);
    }

    public static AlphaAction h(float duration) {
        return fadeIn(duration);
    }

    public static AlphaAction fadeIn(float duration, Interpolation interpolation) {
        return new AlphaAction(1, duration, interpolation);
    }

    public static AlphaAction i(float duration, Interpolation interpolation) {
        return fadeIn(duration, interpolation);
    }

    public static AlphaAction fadeOut(float duration) {
        return fadeOut(duration, null);
    }

    public static AlphaAction j(float duration) {
        return fadeOut(duration);
    }

    public static AlphaAction fadeOut(float duration, Interpolation interpolation) {
        return new AlphaAction(0, duration, interpolation);
    }

    public static AlphaAction k(float duration, Interpolation interpolation) {
        return fadeOut(duration, interpolation);
    }

    public static ColorAction color(Color color, float duration) {
        return color(color, duration, null);
    }

    public static ColorAction d(Color color, float duration) {
        return color(color, duration);
    }

    public static ColorAction color(Color color, float duration, Interpolation interpolation) {
        return new ColorAction(color, duration, interpolation);
    }

    public static DelayAction delay(float duration) {
        return delay(duration, null);
    }

    public static DelayAction f(float duration) {
        return delay(duration);
    }

    public static DelayAction delay(float duration, Action action) {
        return new DelayAction(duration, action);
    }

    public static DelayAction g(float duration, Action action) {
        return delay(duration, action);
    }

    public static RepeatAction forever(Action action) {
        return repeat(-1, action);
    }

    public static RepeatAction l(Action action) {
        return forever(action);
    }

    public static RepeatAction repeat(int count, Action action) {
        return new RepeatAction(count, action);
    }

    public static RepeatAction t(int count, Action action) {
        return repeat(count, action);
    }

    public static MoveToAction moveTo(float x, float y, float duration) {
        return moveToAligned(x, y, Align.bottomLeft, duration);
    }

    public static MoveToAction moveToAligned(float x, float y, int alignment, float duration) {
        return moveToAligned(x, y, alignment, duration, null);
    }

    public static MoveToAction o(float x, float y, int alignment, float duration) {
        return moveToAligned(x, y, alignment, duration);
    }

    public static MoveToAction moveToAligned(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return new MoveToAction(x, y, alignment, duration, interpolation);
    }

    public static MoveToAction p(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return moveToAligned(x, y, alignment, duration, interpolation);
    }

    public static ParallelAction parallel(Action... actions) {
        return new ParallelAction(actions);
    }

    public static ParallelAction q(Action action1, Action action2) {
        return parallel(action1, action2);
    }

    public static ParallelAction r(Action action1, Action action2, Action action3) {
        return parallel(action1, action2, action3);
    }

    public static SequenceAction sequence(Action... actions) {
        return new SequenceAction(actions);
    }

    public static SequenceAction B(Action action1) {
        return sequence(action1);
    }

    public static SequenceAction C(Action action1, Action action2) {
        return sequence(action1, action2);
    }

    public static SequenceAction D(Action action1, Action action2, Action action3) {
        return sequence(action1, action2, action3);
    }

    public static SequenceAction E(Action action1, Action action2, Action action3, Action action4) {
        return sequence(action1, action2, action3, action4);
    }

    public static SequenceAction F(Action action1, Action action2, Action action3, Action action4, Action action5) {
        return sequence(action1, action2, action3, action4, action5);
    }

    public static SequenceAction G(Action... actions) {
        return sequence(actions);
    }

    public static RemoveActorAction removeActor() {
        return new RemoveActorAction();
    }

    public static RotateByAction rotateBy(float amount, float duration, Interpolation interpolation) {
        return new RotateByAction(amount, duration, interpolation);
    }

    public static RotateByAction u(float amount, float duration) {
        return rotateBy(amount, duration, null);
    }

    public static RotateToAction rotateTo(float rotation, float duration, Interpolation interpolation) {
        return new RotateToAction(rotation, duration, interpolation);
    }

    public static RotateToAction w(float rotation, float duration) {
        return rotateTo(rotation, duration, null);
    }

    public static RunnableAction run(Runnable runnable) {
        return new RunnableAction(runnable);
    }

    public static RunnableAction y(Runnable runnable) {
        return run(runnable);
    }

    public static ScaleToAction scaleTo(float x, float y, float duration) {
        return scaleTo(x, y, duration, null);
    }

    public static ScaleToAction z(float x, float y, float duration) {
        return scaleTo(x, y, duration);
    }

    public static ScaleToAction scaleTo(float x, float y, float duration, Interpolation interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    public static ScaleToAction A(float x, float y, float duration, Interpolation interpolation) {
        return scaleTo(x, y, duration, interpolation);
    }
}
