/*
 * Stamps every outgoing request with two headers. Authorization carries a Bearer token from stored
 * preferences while a session is logged in, and a fixed Basic credential otherwise. Content-Type
 * is set to application/vnd.api+json.
 */
package app.network.interceptors;

import app.core.main.data.session.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token;
        if(SessionManager.INSTANCE.isLoggedIn()) {
            // If no token is stored, the header becomes "Bearer " with nothing after it.
            token = new StringBuilder("Bearer ").append(SessionManager.INSTANCE.preferences.sharedPreferences.getString("token", "")).toString();
        } else {
            token = "Basic YOUR_CLIENT_CREDENTIALS";
        }

        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // header() replaces any value already set under that name.
        builder.header("Authorization", token);
        builder.header("Content-Type", "application/vnd.api+json");
        Request authorised = builder.build();

        return chain.proceed(authorised);
    }
}
