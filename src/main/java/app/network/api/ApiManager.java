package app.network.api;

import app.core.main.data.session.SessionManager;
import app.network.interceptors.AuthHeaderInterceptor;
import app.network.interceptors.ErrorResponseInterceptor;
import app.network.interceptors.LocaleInterceptor;
import app.network.interceptors.TokenSaveInterceptor;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.networking.retrofit.custom.APIInitializationException;
import com.calvevik.artyhome.networking.retrofit.services.AuthentificationServices;
import com.calvevik.artyhome.networking.retrofit.services.FavoritesService;
import com.calvevik.artyhome.networking.retrofit.services.FilterService;
import com.calvevik.artyhome.networking.retrofit.services.MultipartService;
import com.calvevik.artyhome.networking.retrofit.services.IxriZoService;
import com.calvevik.artyhome.networking.retrofit.services.ProfessionalsService;
import com.calvevik.artyhome.networking.retrofit.services.ProjectsService;
import com.jalrator.mytymodule.network.JsonApiConverterFactory;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n.a0;

import r.e0;
import r.j0.a.g_2;
import r.k0.b.k_2;

/**
 * Single shared holder of the HTTP client, the Retrofit instance and its services;
 * initializeRetrofit() must run before any getter.
 */
public enum ApiManager {

    INSTANCE;

    public a0 httpClient;
    public AuthentificationServices authentificationServices;
    public FavoritesService favoritesService;
    public FilterService filterService;
    public IxriZoService ixriZoService;
    public ProfessionalsService professionalsService;
    public ProjectsService projectsService;
    public MultipartService multipartService;
    public e0 retrofit;

    // Returns the given service, or creates it from the Retrofit instance when it is null
    public final <T> T resolveService(T service, Class<T> manager) {
        if(service == null) {
            if(retrofit == null) {
                throw new APIInitializationException("Please invoke initializeManager(context) method first.");
            }
            return retrofit.a(manager);
        }

        return service;
    }

    /**
     * Builds the client and the Retrofit instance; calling it again replaces both.
     */
    public void initializeRetrofit() {
        n.m0.a_2 logInterceptor = new n.m0.a_2();
        logInterceptor.b = n.m0.a_2.a_3.NONE;

        a0.a_2 client = new a0.a_2();
        client.a(new ErrorResponseInterceptor());
        client.a(new AuthHeaderInterceptor());
        // Login state is read only once, here: a client built while logged in never gets
        // TokenSaveInterceptor, and one built while logged out keeps it after login.
        if(!SessionManager.INSTANCE.isLoggedIn()) {
            client.a(new TokenSaveInterceptor());
        }
        client.a(new LocaleInterceptor());
        client.a(logInterceptor);

        // All three timeouts are 20 seconds.
        client.z = n.l0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
        client.y = n.l0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
        client.A = n.l0.c_2.a("timeout", 20L, TimeUnit.SECONDS);
        // Replaces any earlier client; retrofit below is rebuilt around this one.
        httpClient = new a0(client);

        e0.b_2 builder = new e0.b_2();
        builder.e.add(Objects.requireNonNull(new g_2(null, false), "factory == null"));
        // The trailing slash matters: relative endpoint paths resolve under /api/v1/, while
        // without it they would replace the v1 segment.
        builder.a("https://backend.example/api/v1/");
        builder.a(JsonApiConverterFactory.create(KeyboardUtils.getMapper()));
        builder.a(httpClient);
        builder.d.add(Objects.requireNonNull(new k_2(), "factory == null"));
        builder.a(r.k0.a.a_2.create());
        retrofit = builder.a();
    }

    public AuthentificationServices getAuthentificationServices() {
        return resolveService(authentificationServices, AuthentificationServices.class);
    }

    public FavoritesService getFavoritesService() {
        return resolveService(favoritesService, FavoritesService.class);
    }

    public FilterService getFilterService() {
        return resolveService(filterService, FilterService.class);
    }

    public IxriZoService getIxriZoService() {
        return resolveService(ixriZoService, IxriZoService.class);
    }

    public ProfessionalsService getProfessionalsService() {
        return resolveService(professionalsService, ProfessionalsService.class);
    }

    public ProjectsService getProjectsService() {
        return resolveService(projectsService, ProjectsService.class);
    }
}
