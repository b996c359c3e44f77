package app.network.interceptors;

import com.squareup.moshi.Moshi;

import app.core.main.data.session.SessionManager;

import com.jalrator.mytymodule.network.ErrorResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);
        String json;
        // Only 400 responses are parsed, from a peeked copy of the body; every response is returned
        // unchanged, whatever its status.
        if (response.code() == 400) {
            Moshi moshiError = new Moshi.Builder().build();
            json = response.peekBody(Long.MAX_VALUE).string();
            // Only the first listed error is checked.
            try {
                ErrorResponse.Error errorResponse = moshiError.adapter(ErrorResponse.class).fromJson(json)
                        .getErrorList().get(0);
                // Error code 99 ends the current session
                if ("99".equals(errorResponse.getCode()))
                    SessionManager.INSTANCE.logout();
            } catch (Exception exception) {
                // No error list, no code or another shape: no session ends, and the 400 still
                // reaches its caller.
            }
        }


        return response;
    }
}
