package app.network.interceptors;

import app.core.main.data.session.SessionManager;

import java.io.IOException;

import n.c0;
import n.g0;
import n.l0.g.g_2;
import n.x;

public class AuthHeaderInterceptor implements x {

    @Override
    public g0 a(x.a_2 chain) throws IOException {
        String token;
        // Logged in: the stored token after "Bearer ", and a missing token gives "Bearer " alone.
        // Logged out: the fixed Basic credentials.
        if(SessionManager.INSTANCE.isLoggedIn()) {
            token = new StringBuilder("Bearer ").append(SessionManager.INSTANCE.preferences.sharedPreferences.getString("token", "")).toString();
        } else {
            token = "Basic YOUR_CLIENT_CREDENTIALS";
        }

        c0 original = ((g_2) chain).f;
        c0.a_2 builder = original.d();
        builder.a("Authorization", token);
        builder.a("Content-Type", "application/vnd.api+json");
        c0 authorised = builder.a();

        return ((g_2) chain).a(authorised);
    }
}
