// Stand-in for libGDX's scene2d Stage: the root group, its viewport, and touch input routed to the actors' listeners.
package scene2d;

import c3.a_2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.function.Predicate;

import v3.Action;
import v3.Actor;
import v3.EventListener;
import v3.Group;
import v3.InputEvent;

/**
 * A touch-down goes to the hit actor and bubbles up its ancestors; the listeners that handle it
 * keep the touch focus, so the drags and the touch-up of that pointer go to them.
 */
public class Stage implements InputProcessor {
    private final Viewport viewport;
    private final a_2 batch;
    private final Group root = new Group();
    private final SnapshotArray<TouchFocus> touchFocuses = new SnapshotArray<>(true, 4, TouchFocus.class);

    public Stage(Viewport viewport, a_2 batch) {
        this.viewport = viewport;
        this.batch = batch;
        root.setStage(this);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    /**
     * Only the actors act here; libGDX's Stage also fires enter and exit events for pointers over
     * actors, which never happens in this stub.
     */
    public void act(float delta) {
        root.act(delta);
    }

    public void draw() {
        Camera camera = viewport.getCamera();
        camera.update();
        if (!root.isVisible())
            return;
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void addAction(Action action) {
        root.addAction(action);
    }

    public Array<Actor> getActors() {
        return root.getChildren();
    }

    public Viewport getViewport() {
        return viewport;
    }

    public float getWidth() {
        return viewport.getWorldWidth();
    }

    public float getHeight() {
        return viewport.getWorldHeight();
    }

    /** The deepest actor at the stage point, or null. */
    public Actor hit(float stageX, float stageY, boolean touchable) {
        return root.hit(stageX, stageY, touchable);
    }

    public Vector2 screenToStageCoordinates(Vector2 screenCoords) {
        return viewport.unproject(screenCoords);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Touches outside the viewport still reach actors here, while libGDX's Stage returns false
        // for them.
        InputEvent event = touchEvent(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
        Actor target = hit(event.getStageX(), event.getStageY(), true);
        (target != null ? target : root).fire(event);
        return event.isHandled();
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        InputEvent event = touchEvent(InputEvent.Type.touchDragged, screenX, screenY, pointer, 0);
        return toTouchFocus(event, focus -> focus.pointer == pointer && touchFocuses.contains(focus, true));
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        InputEvent event = touchEvent(InputEvent.Type.touchUp, screenX, screenY, pointer, button);
        return toTouchFocus(event, focus -> focus.pointer == pointer && focus.button == button && touchFocuses.removeValue(focus, true));
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
        toTouchFocus(null, focus -> touchFocuses.removeValue(focus, true));
        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        InputEvent event = new InputEvent(this, keycode);
        // Key events always start at the root, as this stub has no keyboard focus; libGDX fires
        // them at the focused actor, else the root.
        root.fire(event);
        return event.isHandled();
    }

    @Override
    public boolean keyUp(int keycode) {
        // Key-up and key-typed fire no events here, unlike libGDX, which fires them at the
        // keyboard focus.
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        // Mouse moves and scrolls fire nothing here; libGDX fires mouseMoved at the hit actor and
        // scrolled at the scroll focus.
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
        touchFocuses.add(new TouchFocus(listener, listenerActor, target, pointer, button));
    }

    /** Ends the touches that reach the actor's listeners: they get a touch-up far outside any actor. */
    public void cancelTouchFocus(Actor listenerActor) {
        toTouchFocus(null, focus -> focus.listenerActor == listenerActor && touchFocuses.removeValue(focus, true));
    }

    /** Ends every touch but the one reaching this listener of this actor. */
    public void cancelTouchFocusExcept(EventListener listener, Actor listenerActor) {
        toTouchFocus(null, focus -> (focus.listener != listener || focus.listenerActor != listenerActor) && touchFocuses.removeValue(focus, true));
    }

    private InputEvent touchEvent(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        Vector2 stageCoords = screenToStageCoordinates(new Vector2(screenX, screenY));
        return new InputEvent(type, this, stageCoords.x, stageCoords.y, pointer, button);
    }

    /** Hands the event (null: a cancelling touch-up) to the touch focuses that pass the test. */
    private boolean toTouchFocus(InputEvent event, Predicate<TouchFocus> test) {
        TouchFocus[] focuses = touchFocuses.begin();
        for (int i = 0, n = touchFocuses.size; i < n; i++) {
            TouchFocus focus = focuses[i];
            if (!test.test(focus))
                continue;
            InputEvent e = event != null ? event : new InputEvent(InputEvent.Type.touchUp, this, Integer.MIN_VALUE, Integer.MIN_VALUE, focus.pointer, focus.button);
            e.deliver(focus.listener, focus.listenerActor, focus.target);
        }
        touchFocuses.end();
        return event != null && event.isHandled();
    }

    private static class TouchFocus {
        final EventListener listener;
        final Actor listenerActor, target;
        final int pointer, button;

        TouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
            this.listener = listener;
            this.listenerActor = listenerActor;
            this.target = target;
            this.pointer = pointer;
            this.button = button;
        }
    }
}
