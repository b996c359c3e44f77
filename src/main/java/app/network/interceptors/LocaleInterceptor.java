/*
 * Adds a locale query parameter to every request, taken from the language saved in preferences.
 * The request is then forwarded with its method, headers and body unchanged.
 */
package app.network.interceptors;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LocaleInterceptor implements Interceptor {

    private static final String PARAM_LOCALE = "locale";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        String language = SessionManager.INSTANCE.preferences.sharedPreferences.getString("language", "");
        // An empty or missing saved language falls back to en, and a saved fr adds locale=fr.
        // addQueryParameter appends, so a URL that already has a locale parameter ends up with
        // two.
        urlBuilder.addQueryParameter(PARAM_LOCALE, TextUtils.isEmpty(language) ? "en" : language);
        HttpUrl url = urlBuilder.build();

        // Rebuild the request with the new URL, keeping method, headers, body and tags
        String method = request.method();
        RequestBody body = request.body();
        // The original headers are copied as they are, with none added or removed.
        Headers.Builder headersBuilder = request.headers().newBuilder();
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        // newBuilder() carries the request's tags over to the rebuilt request.
        Request modified = request.newBuilder().url(url).method(method, body).headers(headers).build();

        return chain.proceed(modified);
    }
}
