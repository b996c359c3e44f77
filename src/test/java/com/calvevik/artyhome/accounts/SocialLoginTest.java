/*
 * Drives each of the login screen's three social sign-in icons in turn under Robolectric, checking
 * that the dashboard starts and a session exists whose user email starts with the provider's name
 * and a dash. signInWith uses Ui to click the icon, return the sign-in screen's intent as its
 * result and take down finished screens. setUp starts TestHost before the test, and tearDown
 * pauses whatever was left resumed.
 */
package com.calvevik.artyhome.accounts;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with Facebook, Google and Twitter through the sign-in stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    /** Clicks the icon, hands the started sign-in screen's intent back as its result, waits for the dashboard. */
    static void signInWith(int icon, String provider) {
        // All three rounds share the singleton session, so clearing it first makes isLoggedIn and
        // the email prefix reflect only this round's sign-in.
        SessionManager.INSTANCE.logout();
        ActivityController<LoginAcivity> controller = Ui.start(LoginAcivity.class, null);
        LoginAcivity login = controller.get();
        Ui.socialSignIn(controller, icon);
        ShadowActivity shadow = shadowOf(login);
        // The sign-in answer arrives asynchronously, so this polls until the login screen has
        // started an activity before checking which one.
        TestHost.waitFor(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), Ui.next(login).getComponent().getClassName());
        assertTrue(SessionManager.INSTANCE.isLoggedIn());
        assertTrue(SessionManager.INSTANCE.getUser().getEmail(), SessionManager.INSTANCE.getUser().getEmail().startsWith(provider + "-"));
    }

    @Test
    public void eachProviderLogsIn() {
        signInWith(R.id.iv_facebook, "facebook");
        signInWith(R.id.iv_google, "google");
        signInWith(R.id.iv_twiter, "twitter");
    }
}
