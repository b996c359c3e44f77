package app.network.interceptors;

import android.text.TextUtils;

import app.core.main.data.session.SessionManager;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import k.j.e_2;

import n.c0;
import n.f0;
import n.g0;
import n.l0.g.g_2;
import n.v;
import n.w;
import n.x;

public class LocaleInterceptor implements x {

    private static final String PARAM_LOCALE = "locale";

    @Override
    public g0 a(x.a_2 chain) throws IOException {
        c0 request = ((g_2) chain).f;
        w.a_2 urlBuilder = request.b.f();
        String language = SessionManager.INSTANCE.preferences.sharedPreferences.getString("language", "");
        // A missing or empty stored language falls back to "en".
        urlBuilder.b(PARAM_LOCALE, TextUtils.isEmpty(language) ? "en" : language);
        w url = urlBuilder.a();

        // Rebuild the request with the new URL, keeping method, headers, body and tags
        String method = request.c_4;
        f0 body = request.e;
        // Tags are copied into a fresh map, or a new empty one, and then made immutable for the
        // rebuilt request.
        Map tags = request.b().isEmpty() ? new LinkedHashMap<>() : e_2.b(request.b());
        v.a_2 headersBuilder = request.d.a();
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        v headers = headersBuilder.a();
        Map immutableTags = n.l0.c_2.a(tags);
        c0 modified = new c0(url, method, headers, body, immutableTags);

        return ((g_2) chain).a(modified);
    }
}
