/*
 * Wraps one private SharedPreferences file that is opened at construction, and reads and writes
 * string and int values by key. Each put applies asynchronously, so a get that follows it already
 * sees the new value in memory.
 */
package app.core.base.data.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session's key-value store, kept in the app's private SharedPreferences.
 */
public class PreferencesStore {

    /**
     * Left public because SessionManager edits it directly for its boolean flags.
     */
    public SharedPreferences sharedPreferences;

    public PreferencesStore(Context context) {
        sharedPreferences = context.getSharedPreferences("arty_home_session", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return sharedPreferences.getInt(key, 0);
    }
}
