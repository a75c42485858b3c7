// Stand-in for libGDX's scene2d InputEvent (bundled names v3.f_2 / v3.InputEvent): a touch or key event, in stage coordinates.
package v3;

import q3.Vector2;

import scene2d.Stage;

public class InputEvent {
    public enum Type {
        touchDown, touchUp, touchDragged, keyDown
    }

    private final Type type;
    private final Stage stage;
    private final float stageX, stageY;
    private final int pointer, button, keyCode;
    private Actor target, listenerActor;
    /**
     * Only records that a listener handled the event; unlike libGDX there is no stop or cancel, so
     * nothing cuts delivery short.
     */
    private boolean handled;

    public InputEvent(Type type, Stage stage, float stageX, float stageY, int pointer, int button) {
        this(type, stage, stageX, stageY, pointer, button, 0);
    }

    public InputEvent(Stage stage, int keyCode) {
        this(Type.keyDown, stage, 0, 0, 0, 0, keyCode);
    }

    private InputEvent(Type type, Stage stage, float stageX, float stageY, int pointer, int button, int keyCode) {
        this.type = type;
        this.stage = stage;
        this.stageX = stageX;
        this.stageY = stageY;
        this.pointer = pointer;
        this.button = button;
        this.keyCode = keyCode;
    }

    /** Hands the event to one listener of listenerActor; target is the actor it was fired at. */
    public void deliver(EventListener listener, Actor listenerActor, Actor target) {
        this.listenerActor = listenerActor;
        this.target = target;
        if (listener.handle(this))
            handled = true;
    }

    public Vector2 toCoordinates(Actor actor, Vector2 coords) {
        return actor.stageToLocalCoordinates(coords.set(stageX, stageY));
    }

    public Type getType() {
        return type;
    }

    public Stage getStage() {
        return stage;
    }

    public float getStageX() {
        return stageX;
    }

    public float getStageY() {
        return stageY;
    }

    public int getPointer() {
        return pointer;
    }

    public int q() {
        return getPointer();
    }

    public int getButton() {
        return button;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public Actor getTarget() {
        return target;
    }

    public Actor getListenerActor() {
        return listenerActor;
    }

    public boolean isHandled() {
        return handled;
    }
}
