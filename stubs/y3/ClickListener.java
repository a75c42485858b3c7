// Stand-in for libGDX's ClickListener (bundled names y3.c_2 / y3.ClickListener): reports a click when a press is released over its actor.
package y3;

import v3.Actor;
import v3.InputEvent;
import v3.InputListener;

/**
 * Projects override either the bundled names (i = touchDown, l = clicked) or the readable ones, so
 * the readable methods call the bundled ones, which hold the default behaviour.
 */
public class ClickListener extends InputListener {
    /**
     * The tap square is fixed at 14 here, while libGDX's ClickListener lets setTapSquareSize
     * change it.
     */
    private static final float TAP_SQUARE = 14;
    private float touchDownX = -1, touchDownY = -1;
    private int pressedPointer = -1;
    private boolean pressed;

    /** touchDown: records the press of pointer 0's left button or of another pointer. */
    public boolean i(InputEvent event, float x, float y, int pointer, int button) {
        // Pointer 0 always needs the left button here, while libGDX's setButton can pick another
        // button or accept any.
        if (pressed || pointer == 0 && button != 0)
            return false;
        pressed = true;
        pressedPointer = pointer;
        touchDownX = x;
        touchDownY = y;
        return true;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return i(event, x, y, pointer, button);
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer != pressedPointer)
            return;
        pressed = isOver(event.getListenerActor(), x, y);
        if (!pressed)
            touchDownX = touchDownY = -1;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer)
            return;
        // Unlike libGDX, no tap count is kept and no cancel flag is checked before calling
        // clicked.
        if (isOver(event.getListenerActor(), x, y) && !(pointer == 0 && button != 0))
            clicked(event, x, y);
        pressed = false;
        pressedPointer = -1;
    }

    /** clicked */
    public void l(InputEvent event, float x, float y) {
    }

    public void clicked(InputEvent event, float x, float y) {
        l(event, x, y);
    }

    /** Over the actor, or still within the tap square around the press. */
    public boolean isOver(Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor))
            return true;
        return touchDownX != -1 && Math.abs(x - touchDownX) < TAP_SQUARE && Math.abs(y - touchDownY) < TAP_SQUARE;
    }
}
