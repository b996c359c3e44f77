/*
 * Builds and holds the app's single networking stack as an enum singleton. Once initializeRetrofit
 * has run, it owns an OkHttp client wrapped in request and response interceptors, with a Retrofit
 * instance built on that client. The base URL is fixed when the class loads, from an optional
 * system property, and onBackend moves other absolute URLs onto the same host. The service getters
 * go through resolveService, which throws until initializeRetrofit has run.
 */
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public enum ApiManager {

    INSTANCE;

    // The one backend setting: the system property "backend.url" when set, else the app's own URL; read once.
    public static final String SETTING = System.getProperty("backend.url");
    public static final String BASE_URL = SETTING != null ? SETTING : "https://backend.example/api/v1/";

    /**
     * An absolute URL of the code's own, moved to the scheme, host and port of the backend setting
     * when one is set; unchanged otherwise.
     */
    public static String onBackend(String url) {
        if (SETTING == null) {
            return url;
        }
        // URI.create throws IllegalArgumentException if the setting is not a valid URI.
        java.net.URI setting = java.net.URI.create(SETTING);
        // Only the leading scheme and authority are replaced, and the path and query stay. For
        // example, with a setting on http with port 8080, an https URL on another host keeps its
        // path but takes http, the setting's host and port 8080. A URL that does not start with
        // http or https does not match and comes back unchanged.
        return url.replaceFirst("^https?://[^/]+", setting.getScheme() + "://" + setting.getRawAuthority());
    }

    public OkHttpClient httpClient;
    /**
     * The service fields are read only by resolveService. While a field is null, each getter call
     * creates a new service proxy rather than reusing one.
     */
    public AuthentificationServices authentificationServices;
    public FavoritesService favoritesService;
    public FilterService filterService;
    public IxriZoService ixriZoService;
    public ProfessionalsService professionalsService;
    public ProjectsService projectsService;
    public MultipartService multipartService;
    public Retrofit retrofit;

    // Returns the given service, or creates it from the Retrofit instance when it is null
    public final <T> T resolveService(T service, Class<T> manager) {
        if(service == null) {
            if(retrofit == null) {
                throw new APIInitializationException("Please invoke initializeManager(context) method first.");
            }
            return retrofit.create(manager);
        }

        return service;
    }

    /**
     * Must run before any getter. Interceptors run in the order they are added, so
     * ErrorResponseInterceptor wraps all the others and sees the final response, while the logger
     * sits closest to the network.
     */
    public void initializeRetrofit() {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder client = new OkHttpClient.Builder();
        client.addInterceptor(new ErrorResponseInterceptor());
        client.addInterceptor(new AuthHeaderInterceptor());
        // Checked once per build: the token saver is added only if no session exists at that
        // moment. A later login or logout has no effect on the client until this method runs
        // again.
        if(!SessionManager.INSTANCE.isLoggedIn()) {
            client.addInterceptor(new TokenSaveInterceptor());
        }
        client.addInterceptor(new LocaleInterceptor());
        // At level NONE the logger writes nothing.
        client.addInterceptor(logInterceptor);

        client.connectTimeout(20L, TimeUnit.SECONDS);
        client.readTimeout(20L, TimeUnit.SECONDS);
        client.writeTimeout(20L, TimeUnit.SECONDS);
        httpClient = client.build();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.baseUrl(BASE_URL);
        // Retrofit tries converter factories in the order they were added. The
        // JsonApiConverterFactory converter gets first pick, then scalars, and Gson, which accepts
        // any type, comes last as the fallback.
        builder.addConverterFactory(JsonApiConverterFactory.create(KeyboardUtils.getMapper()));
        builder.client(httpClient);
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    /**
     * Each getter returns its stored field if set, otherwise a service built from retrofit. Every
     * getter throws APIInitializationException if called before initializeRetrofit.
     */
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
