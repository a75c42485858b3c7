// Stand-in for libGDX's Music (bundled name x2.a_2): plays silently and keeps its state.
package x2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class a_2 {
    private boolean playing, looping;
    private float volume = 1;

    public a_2(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("File not found: " + file);
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    /**
     * True until stop; libGDX Music gives false after an unlooped track ends.
     */
    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
