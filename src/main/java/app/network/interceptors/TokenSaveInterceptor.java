/*
 * Saves the Authorization header of successful responses as the session token.
 * AuthHeaderInterceptor later sends that stored value back after a Bearer prefix.
 */
package app.network.interceptors;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenSaveInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        Response originalResponse = chain.proceed(original);
        // isSuccessful covers only codes 200 to 299, so any other response leaves the stored token
        // alone.
        if(originalResponse.isSuccessful()) {
            // Stores the token sent back in the Authorization header of a successful response
            String token = originalResponse.header("Authorization");

            // A missing or empty header also leaves the stored token unchanged.
            if(!TextUtils.isEmpty(token)) {
                SessionManager.INSTANCE.preferences.putString("token", token);
            }
        }

        return originalResponse;
    }
}
