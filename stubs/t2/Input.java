// Stand-in for the Android backend's Input (behind Gdx.input): the input processor, the caught back key and the keys pressed since the last frame.
package t2;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.IntSet;

public class Input {
    private InputProcessor processor;
    private boolean catchBack;
    private final IntSet pressed = new IntSet(), justPressed = new IntSet();

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }

    public void setCatchBackKey(boolean catchBack) {
        this.catchBack = catchBack;
    }

    public boolean isCatchBackKey() {
        return catchBack;
    }

    /** isKeyJustPressed(keycode): pressed between the previous frame and this one. */
    public boolean f(int keycode) {
        return justPressed.contains(keycode);
    }

    /** Called by the backend before each frame. */
    public void nextFrame() {
        justPressed.clear();
        justPressed.addAll(pressed);
        pressed.clear();
    }

    public void keyDown(int keycode) {
        pressed.add(keycode);
        // Passes the key on at once, whereas libGDX's Android input queues it and hands it over on
        // the render thread.
        if (processor != null) processor.keyDown(keycode);
    }

    public void keyUp(int keycode) {
        if (processor != null) processor.keyUp(keycode);
    }
}
