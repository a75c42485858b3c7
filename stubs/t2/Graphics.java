// Stand-in for the Android backend's Graphics (behind Gdx.graphics): the view's size and the frame clock.
package t2;

public class Graphics {
    private int width, height;
    private float deltaTime;
    private long frameId = -1;

    /** Called by the backend before each frame. */
    public void nextFrame(int width, int height, float deltaTime) {
        this.width = width;
        this.height = height;
        this.deltaTime = deltaTime;
        frameId++;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public long getFrameId() {
        return frameId;
    }
}
