// Stand-in for the bundled GL20 interface under its bundled member names; the calls go to Gdx.gl, which draws nothing.
package t2;

import com.badlogic.gdx.Gdx;

public class GL {
    /** glClearColor(r, g, b, a) */
    public void b(float r, float g, float b, float a) {
        Gdx.gl.glClearColor(r, g, b, a);
    }

    /** glClear(mask) */
    public void E(int mask) {
        Gdx.gl.glClear(mask);
    }
}
