/*
 * Static wrapper around one preferences object named "pref", fetched once when the class
 * initializes. Each getter forwards a key and a default to b, d, c or a according to its type, and
 * each setter writes the value and then flushes.
 */
package scene;

import t2.i_2;
import t2.p_2;

public class PrefsStore {
    public static p_2 prefs =
            i_2.a.getPreferences("pref");

    public static boolean getBoolean(String string, boolean value) {
        return prefs.b(string, value);
    }

    public static float getFloat(String string, float value) {
        return prefs.d(string, value);
    }

    public static int getInt(String string, int value) {
        return prefs.c(string, value);
    }

    public static long getLong(String string, long value) {
        return prefs.a(string, value);

    }

    public static void refresh() {
        SceneUtils.isDesktop();
    }

    /**
     * Each setter flushes right after its put, so no change waits for a later flush call.
     */
    public static void setBoolean(String string, boolean value) {
        prefs.putBoolean(string, value).flush();
    }

    public static void setFloat(String string, float value) {
        prefs.putFloat(string, value).flush();
    }

    public static void setInt(String string, int value) {
        prefs.e(string, value).flush();
    }

    public static void setLong(String string, long value) {
        prefs.putLong(string, value).flush();
    }
}
