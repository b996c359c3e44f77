package app.network.interceptors;

import app.json.v;

import app.core.main.data.session.SessionManager;

import com.jalrator.mytymodule.network.ErrorResponse;

import java.io.IOException;

import n.c0;
import n.g0;
import n.l0.g.g_2;
import n.x;

public class ErrorResponseInterceptor implements x {

    @Override
    public g0 a(x.a_2 chain) throws IOException {
        c0 request = ((g_2) chain).f;

        g0 response = ((g_2) chain).a(request);
        String json;
        // Only 400 responses are parsed; every response is returned unchanged, whatever its
        // status.
        if (response.e == 400) {
            v moshiError = new v(new v.a_2());
            json = response.h.o();
            // Only the first listed error is checked; an empty list throws from get(0).
            ErrorResponse.Error errorResponse = (ErrorResponse.Error) ((ErrorResponse) moshiError.a(ErrorResponse.class).fromJson(json))
                    .getErrorList().get(0);
            // Error code 99 ends the current session
            if (errorResponse.getCode().equals("99"))
                SessionManager.INSTANCE.logout();
        }


        return response;
    }
}
