package app.network.interceptors;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;

import java.io.IOException;

import n.c0;
import n.g0;
import n.l0.g.g_2;
import n.x;

/**
 * Added only when the client is built while logged out.
 */
public class TokenSaveInterceptor implements x {
    @Override
    public g0 a(x.a_2 chain) throws IOException {
        c0 original = ((g_2) chain).f;

        g0 originalResponse = ((g_2) chain).a(original);
        if(originalResponse.b()) {
            // Stores the token sent back in the Authorization header of a successful response
            String token = g0.a(originalResponse, "Authorization", null, 2);

            // A missing or empty header leaves the stored token untouched.
            if(!TextUtils.isEmpty(token)) {
                SessionManager.INSTANCE.preferences.putString("token", token);
            }
        }

        return originalResponse;
    }
}
