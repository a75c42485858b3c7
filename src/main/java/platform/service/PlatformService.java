/*
 * Declares the platform layer the game calls. It covers keyed int and string reads with
 * caller-given defaults, saving JSON under a key, version and progress values, score submission,
 * leaderboards, achievements, sign-in state and sign-out, and error reporting. Three single-method
 * success-or-failure callback types serve save, state and sign-in events.
 */
package platform.service;

import com.badlogic.gdx.utils.JsonValue;

public interface PlatformService {

    public static interface SaveCallback {
        void onResult(boolean success);
    }

    public static interface StateCallback {
        void onResult(boolean success);
    }

    public static interface SignInCallback {
        void onResult(boolean success);
    }

    int getInt(String key, int defaultValue);

    void setVersion(int version);

    void saveData(String key, JsonValue value);

    void setSaveCallback(SaveCallback callback);

    void showLeaderboard(String name);

    void unlockAchievement(String id);

    void showAchievements();

    boolean isSignedIn();

    void signOut();

    void reportError(Throwable e);

    void setStateListener(StateCallback cb);

    void submitScore(int score);

    String getString(String key, String defaultValue);

    void setProgress(int progress);

    public void setSignInListener(SignInCallback cb);

}
