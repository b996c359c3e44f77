/*
 * Robolectric tests that drive the login, change-password and saved-rooms screens through
 * ApiManager and its services. They check the requests recorded by the backend server from
 * TestHost and what each screen then shows. The tests share the SessionManager and ApiManager
 * singletons. Some seed the session directly, and some repoint ApiManager.retrofit at a local
 * HttpServer or at a port that is already closed. Answers come back on other threads, so
 * assertions wait with TestHost.waitFor while the main looper runs.
 */
package app.network;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.core.main.data.session.SessionManager;
import app.network.api.ApiManager;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.SplashActivity;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.mvp.changepassword.ChangePasswordActivity;
import com.calvevik.artyhome.mvp.cyrevia.CyreViaActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

import common.util.KeyboardUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import backend.standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The network layer's joins, through the app's screens, ApiManager and services against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJoinsTest {

    /** A designer's user document, the session's user of a stale token. */
    static final String USER = "{\"data\":{\"type\":\"user\",\"id\":\"7\",\"attributes\":{\"email\":\"ann@mail.example\","
            + "\"firstname\":\"Ann\",\"lastname\":\"Lee\"},\"relationships\":{\"user_role\":{\"data\":["
            + "{\"type\":\"user_role\",\"id\":\"70\"}]}}},\"included\":[{\"type\":\"user_role\",\"id\":\"70\","
            + "\"relationships\":{\"role\":{\"data\":{\"type\":\"role\",\"id\":\"3\"}}}},"
            + "{\"type\":\"role\",\"id\":\"3\",\"attributes\":{\"name\":\"designer\"}}]}";

    /**
     * Server started in setUp; its seen() list is how the tests inspect the headers and query of
     * each request.
     */
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = TestHost.start();
    }

    /**
     * Searches newest first, so after repeated calls the latest request whose path ends with the
     * suffix is returned. If none matches, the test fails with an AssertionError.
     */
    private BackendServer.Seen last(String path) {
        List<BackendServer.Seen> seen = backend.seen();
        for (int i = seen.size() - 1; i >= 0; i--) {
            if (seen.get(i).path.endsWith(path)) {
                return seen.get(i);
            }
        }
        throw new AssertionError("no request to " + path);
    }

    /**
     * Only fills in the form and clicks; the caller waits for the answer.
     */
    private LoginAcivity logIn(String password) {
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_email)).setText("member@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.ll_login).performClick();
        return login;
    }

    @Test
    public void aLoginStoresTheTokenThatTheNextCallsCarryAlsoAfterASignOut() {
        // A successful login finishes the login screen, so waiting for isFinishing waits for the
        // answer.
        TestHost.waitFor(logIn("secret123")::isFinishing);
        // The login itself carries Basic credentials; later calls carry the returned token as a
        // Bearer header.
        assertTrue(last("/login").authorization.startsWith("Basic "));
        String first = SessionManager.INSTANCE.getToken();
        ApiManager.INSTANCE.getProjectsService().fetchProjects().blockingFirst();
        assertEquals("Bearer " + first, last("/projects").authorization);

        // A sign-out followed by a new login must produce a new token, and the next call must
        // carry the new token rather than the first.
        SessionManager.INSTANCE.logout();
        TestHost.waitFor(logIn("secret123")::isFinishing);
        String second = SessionManager.INSTANCE.getToken();
        assertNotEquals(first, second);
        ApiManager.INSTANCE.getProjectsService().fetchProjects().blockingFirst();
        assertEquals("Bearer " + second, last("/projects").authorization);
    }

    @Test
    @Config(qualifiers = "de")
    public void theLocaleIsTheStoredLanguageElseEnglish() {
        ApiManager.INSTANCE.getProjectsService().fetchCategories().blockingFirst();
        // The device locale is de, but no language has been stored yet, so the query falls back to
        // en.
        assertEquals("en", last("/projects/categories").query.get("locale"));
        // The splash's timer is cancelled, so that it can't open the next screen during a later test.
        Robolectric.buildActivity(SplashActivity.class).setup().get().disposables.dispose();
        ApiManager.INSTANCE.getProjectsService().fetchCategories().blockingFirst();
        // After the splash has run, the same call carries de.
        assertEquals("de", last("/projects/categories").query.get("locale"));
    }

    private ChangePasswordActivity changePassword() {
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_old_password)).setText("secret123");
        ((EditText) screen.findViewById(R.id.et_new_password)).setText("secret456");
        // This helper clicks the ll_login view, which is the id used on this screen as well.
        screen.findViewById(R.id.ll_login).performClick();
        return screen;
    }

    private static String dialogMessage(ChangePasswordActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Takes the first fragment that has a "message" argument and returns null when there
            // is none, so waitFor can poll for a dialog.
            if (f.getArguments() != null && f.getArguments().containsKey("message")) {
                return f.getArguments().getString("message");
            }
        }
        return null;
    }

    @Test
    public void anEndedSessionsDetailReachesTheScreenAndEndsTheSession() {
        SessionManager session = SessionManager.INSTANCE;
        // Seeds a logged-in session with a user and the token "stale". initializeRetrofit then
        // rebuilds the client so that the next request carries that token, as the last assertion
        // checks.
        session.saveUser(KeyboardUtils.deserializeUser(USER));
        session.preferences.putString("token", "stale");
        session.setLoggedIn(true);
        ApiManager.INSTANCE.initializeRetrofit();

        ChangePasswordActivity screen = changePassword();
        // The backend's 401 detail must appear in the dialog as sent, and the session must end.
        TestHost.waitFor(() -> dialogMessage(screen) != null);
        assertEquals("Your session has ended, please log in again", dialogMessage(screen));
        assertFalse(session.isLoggedIn());
        assertEquals("Bearer stale", last("/change-password").authorization);
    }

    @Test
    public void a400WithoutACodeStillBringsItsDetailToTheScreen() throws Exception {
        // Port 0 takes a free port. Every path answers 400 with an error that has a detail but no
        // code.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] body = "{\"errors\":[{\"status\":\"400\",\"detail\":\"Too short\"}]}".getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(400, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The presenter reads the session user's email, so a user must be saved before the
            // click.
            SessionManager.INSTANCE.saveUser(KeyboardUtils.deserializeUser(USER));
            ApiManager.INSTANCE.retrofit = ApiManager.INSTANCE.retrofit.newBuilder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/").build();
            ChangePasswordActivity screen = changePassword();
            TestHost.waitFor(() -> dialogMessage(screen) != null);
            assertEquals("Too short", dialogMessage(screen));
        } finally {
            // Stopped in finally so that the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    private CyreViaActivity savedRooms() {
        CyreViaActivity screen = Robolectric.buildActivity(CyreViaActivity.class,
                CyreViaActivity.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        // Runs 300 ms of main-looper time so the screen can start its request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return screen;
    }

    @Test
    public void anUnreachableBackendReachesTheOfflineNotice() throws Exception {
        int closed;
        // Binds a free port and closes it at once, so requests to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ApiManager.INSTANCE.retrofit = ApiManager.INSTANCE.retrofit.newBuilder()
                .baseUrl("http://127.0.0.1:" + closed + "/api/v1/").build();

        // The saved rooms' offline notice (a toast, then the screen closes).
        CyreViaActivity screen = savedRooms();
        // The screen finishing is the visible end of the offline notice.
        TestHost.waitFor(screen::isFinishing);
    }

    @Test
    public void a401GoesToTheLoginListenerByItsCodeElseToTheScreensMessage() {
        LoginAcivity login = logIn("wrong");
        // A refused login is reported as an error on the password field, and the progress dialog
        // is dismissed.
        TestHost.waitFor(() -> login.etPassword.hasError);
        assertFalse(login.progressDialog.isAdded());

        // Saved rooms have no 401 listener; logged out, their list is refused.
        CyreViaActivity screen = savedRooms();
        TestHost.waitFor(() -> screen.retryDialog.isAdded());
        assertFalse(screen.progressDialog.isAdded());
        // Unlike the offline case, a refused list leaves the screen open with a retry dialog.
        assertFalse(screen.isFinishing());
    }
}
