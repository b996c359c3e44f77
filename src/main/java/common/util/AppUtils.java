package common.util;

import android.content.Context;

import app.core.main.data.session.SessionManager;
import app.zalvitra.EditMode;

import timber.log.Timber;

/**
 * App-wide helpers: the analytics log of user actions and the first-use marks of the editing
 * modes.
 */
public class AppUtils {

    /**
     * Logs one user action as event name, item and content type.
     */
    public static void logEvent(Context context, String eventName, String itemName, String contentType) {
        Timber.i("event %s: %s (%s)", eventName, itemName, contentType);
    }

    /**
     * True only the first time it is asked for the given mode; the mark is kept in the session
     * preferences.
     */
    public static boolean checkFirstUse(EditMode mode) {
        String key = "first_use_" + mode.name();
        boolean firstUse = !SessionManager.INSTANCE.preferences.sharedPreferences.getBoolean(key, false);
        if (firstUse) {
            SessionManager.INSTANCE.preferences.sharedPreferences.edit().putBoolean(key, true).apply();
        }
        return firstUse;
    }
}
