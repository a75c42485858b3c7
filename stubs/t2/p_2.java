// Stand-in for libGDX's Preferences (bundled name t2.p_2): kept in the Android SharedPreferences of the running app.
package t2;

import android.content.Context;
import android.content.SharedPreferences;

public class p_2 {
    private final String name;
    private SharedPreferences.Editor editor;

    public p_2(String name) {
        this.name = name;
    }

    /** The store of the app running now (a store opened once outlives a restarted app's statics otherwise). */
    private SharedPreferences prefs() {
        return ((Context) i_2.a).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        return editor == null ? editor = prefs().edit() : editor;
    }

    /** getBoolean(key, default) */
    public boolean b(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /** getFloat(key, default) */
    public float d(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    /** getInteger(key, default) */
    public int c(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    /** getLong(key, default) */
    public long a(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public p_2 putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
        return this;
    }

    public p_2 putFloat(String key, float value) {
        edit().putFloat(key, value);
        return this;
    }

    /** putInteger(key, value) */
    public p_2 e(String key, int value) {
        edit().putInt(key, value);
        return this;
    }

    public p_2 putLong(String key, long value) {
        edit().putLong(key, value);
        return this;
    }

    public void flush() {
        edit().apply();
        editor = null;
    }
}
