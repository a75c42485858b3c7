// Stand-in for libGDX's Preferences (bundled name t2.p_2): kept in the Android SharedPreferences of the running app.
package t2;

import android.content.SharedPreferences;

public class p_2 {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public p_2(SharedPreferences prefs) {
        this.prefs = prefs;
        editor = prefs.edit();
    }

    /** getBoolean(key, default) */
    public boolean b(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /** getFloat(key, default) */
    public float d(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    /** getInteger(key, default) */
    public int c(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /** getLong(key, default) */
    public long a(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public p_2 putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return this;
    }

    public p_2 putFloat(String key, float value) {
        editor.putFloat(key, value);
        return this;
    }

    /** putInteger(key, value) */
    public p_2 e(String key, int value) {
        editor.putInt(key, value);
        return this;
    }

    public p_2 putLong(String key, long value) {
        editor.putLong(key, value);
        return this;
    }

    public void flush() {
        editor.apply();
    }
}
