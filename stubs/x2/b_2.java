// Stand-in for libGDX's Sound (bundled name x2.b_2): plays silently; counts the plays and keeps the last volume.
package x2;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class b_2 {
    private long plays;
    private float volume;
    private boolean playing;

    public b_2(FileHandle file) {
        if (!file.exists()) throw new GdxRuntimeException("File not found: " + file);
    }

    /** Returns the id of this play. */
    public synchronized long play(float volume) {
        this.volume = volume;
        playing = true;
        // Ids count 1, 2, 3; libGDX Sound.play returns -1 when playback fails.
        return ++plays;
    }

    public synchronized void stop() {
        playing = false;
    }

    public synchronized float getVolume() {
        return volume;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }
}
