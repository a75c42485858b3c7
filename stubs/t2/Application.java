// Stand-in for libGDX's Application interface, with the members the game calls on Gdx.app.
package t2;

import com.badlogic.gdx.Application.ApplicationType;

public interface Application {
    p_2 getPreferences(String name);

    void postRunnable(Runnable runnable);

    void exit();

    ApplicationType getType();

    void log(String tag, String message);
}
