package app.core.main.data.session;

import android.content.Context;
import android.text.TextUtils;

import app.core.base.data.session.PreferencesStore;
import app.network.api.ApiManager;

import com.calvevik.artyhome.models.dto.User;

import common.util.KeyboardUtils;

/**
 * The signed-in state: the token, the user (stored as its serialized JSON:API document) and a
 * few flags, all kept in the preferences. The application sets context and preferences first.
 */
public enum SessionManager {

    INSTANCE;

    public Context context;
    public PreferencesStore preferences;

    public boolean isLoggedIn() {
        return preferences.sharedPreferences.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        preferences.sharedPreferences.edit().putBoolean("logged_in", loggedIn).apply();
    }

    /**
     * A test-lab session counts as signed in with the user and token prefilled beside it.
     */
    public void setTestLab(boolean testLab) {
        preferences.sharedPreferences.edit().putBoolean("test_lab", testLab).putBoolean("logged_in", testLab).apply();
    }

    /**
     * Null when no user is stored.
     */
    public User getUser() {
        String serialized = preferences.getString("user", "");
        return TextUtils.isEmpty(serialized) ? null : KeyboardUtils.deserializeUser(serialized);
    }

    public User getCurrentUser() {
        return getUser();
    }

    public void saveUser(User user) {
        preferences.putString("user", user.getSerilizedValue());
    }

    public void setCurrentUser(User user) {
        saveUser(user);
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public String getUserId() {
        User user = getUser();
        return user == null ? "" : user.getId();
    }

    public String getPushNotificationToken() {
        return preferences.getString("push_notification_token", "");
    }

    public void setScreenId(int screenId) {
        preferences.putInt("screen_id", screenId);
    }

    /**
     * Forgets the user and the token, then rebuilds the API client for the logged-out state.
     */
    public void logout() {
        preferences.sharedPreferences.edit().remove("token").remove("user").putBoolean("logged_in", false)
                .putBoolean("test_lab", false).apply();
        ApiManager.INSTANCE.initializeRetrofit();
    }
}
