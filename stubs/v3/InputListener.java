// Stand-in for libGDX's scene2d InputListener: turns input events into touch and key callbacks in the listener actor's coordinates.
package v3;

import q3.Vector2;

public class InputListener implements EventListener {
    @Override
    public boolean handle(InputEvent event) {
        if (event.getType() == InputEvent.Type.keyDown)
            return keyDown(event, event.getKeyCode());
        Vector2 p = event.toCoordinates(event.getListenerActor(), new Vector2());
        switch (event.getType()) {
            case touchDown:
                boolean handled = touchDown(event, p.x, p.y, event.getPointer(), event.getButton());
                // Touch focus is always added here, whereas libGDX adds it only while the event's
                // touchFocus flag is set.
                if (handled)
                    event.getStage().addTouchFocus(this, event.getListenerActor(), event.getTarget(), event.getPointer(), event.getButton());
                return handled;
            case touchUp:
                touchUp(event, p.x, p.y, event.getPointer(), event.getButton());
                return true;
            default:
                touchDragged(event, p.x, p.y, event.getPointer());
                return true;
        }
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }

    public boolean keyDown(InputEvent event, int keycode) {
        return false;
    }
}
