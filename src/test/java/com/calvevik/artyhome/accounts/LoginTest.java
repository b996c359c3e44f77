/*
 * Tests the login screen against TestHost. typeAndLogIn builds a new LoginAcivity, fills email and
 * password and taps the login button, so every call starts from an empty screen. A good login
 * stores user and token in SessionManager, finishes the screen and starts DashboardActivity with
 * the previously saved tab. Bad input is flagged without a request, and server refusals show a
 * dialog and mark the field at fault.
 */
package com.calvevik.artyhome.accounts;

import android.content.Intent;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with email and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    static LoginAcivity typeAndLogIn(String email, String password) {
        LoginAcivity login = Ui.start(LoginAcivity.class, null).get();
        login.etEmail.setText(email);
        login.etPassword.setText(password);
        click(login.findViewById(R.id.ll_login));
        return login;
    }

    @Test
    public void logInSavesTheSessionAndOpensTheSavedTab() {
        // The saved screen id has to be set before logging in. It reappears as the
        // action_navigation extra on the dashboard intent.
        SessionManager.INSTANCE.setScreenId(R.id.actionBrandsDesigners);
        LoginAcivity login = typeAndLogIn("member@example.com", "secret123");
        // peekNextStartedActivity waits without removing the intent, so Ui.next can still take it
        // on the next line.
        TestHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = Ui.next(login);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.id.actionBrandsDesigners, next.getIntExtra("action_navigation", 0));
        assertTrue(login.isFinishing());
        assertTrue(SessionManager.INSTANCE.isLoggedIn());
        assertEquals("member@example.com", SessionManager.INSTANCE.getUser().getEmail());
        // A stored token that is not empty shows the session came from the server's answer.
        assertFalse(SessionManager.INSTANCE.getToken().isEmpty());
    }

    @Test
    public void badInputIsFlaggedAndRefusalsShowTheirDialogs() {
        int before = TestHost.start().seen().size();
        LoginAcivity badEmail = typeAndLogIn("member.example.com", "secret123");
        assertTrue(badEmail.etEmail.hasError);
        // A password of only spaces counts as missing. Because this is a fresh screen, the email
        // error from the previous call does not carry over.
        LoginAcivity noPassword = typeAndLogIn("member@example.com", "  ");
        assertTrue(noPassword.etPassword.hasError);
        assertFalse(noPassword.etEmail.hasError);
        // Neither the dotless email nor the blank password produced a new TestHost entry.
        assertEquals(before, TestHost.start().seen().size());

        LoginAcivity unknown = typeAndLogIn("nobody@example.com", "secret123");
        TestHost.waitFor(() -> shown(unknown, ErrorAndInfoDialog.class) != null);
        assertEquals(unknown.getString(R.string.no_account_for_email),
                shown(unknown, ErrorAndInfoDialog.class).getArguments().getString("message"));
        // The unknown-address refusal marks the email field as well as showing the message.
        assertTrue(unknown.etEmail.hasError);

        LoginAcivity wrong = typeAndLogIn("member@example.com", "wrong-password");
        TestHost.waitFor(() -> shown(wrong, ErrorAndInfoDialog.class) != null);
        assertEquals(wrong.getString(R.string.no_account_for_password),
                shown(wrong, ErrorAndInfoDialog.class).getArguments().getString("message"));
        assertTrue(wrong.etPassword.hasError);
        assertFalse(wrong.etEmail.hasError);
        assertFalse(wrong.progressDialog.isAdded());
        assertFalse(SessionManager.INSTANCE.isLoggedIn());
        // A refused login leaves no session and starts no screen.
        assertNull(Ui.next(wrong));
    }
}
