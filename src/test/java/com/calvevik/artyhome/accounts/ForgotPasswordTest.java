/*
 * Covers the password-reset request: submit opens the login screen, follows the forgot-password
 * link into a new ForgotPasswordActivity, types the address and taps submit. A known address ends
 * in a well_done dialog whose OK finishes the screen. A malformed address is flagged locally with
 * no request, and an unknown one gets the no_account_for_email dialog, whose OK leaves the screen
 * open.
 */
package com.calvevik.artyhome.accounts;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.mvp.forgotpassword.ForgotPasswordActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.pressOk;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Forgot password: the reset request from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    static ForgotPasswordActivity submit(String email) {
        LoginAcivity login = Ui.start(LoginAcivity.class, null).get();
        click(login.findViewById(R.id.tv_forgot_password));
        // The click only records the start, and Ui.next(login) supplies the intent for the new
        // screen.
        ForgotPasswordActivity forgot = Ui.start(ForgotPasswordActivity.class, Ui.next(login)).get();
        forgot.etEmail.setText(email);
        click(forgot.findViewById(R.id.llSubmit));
        return forgot;
    }

    @Test
    public void aResetIsSentAndOkCloses() {
        ForgotPasswordActivity forgot = submit("ola.nordmann@example.com");
        TestHost.waitFor(() -> shown(forgot, ErrorAndInfoDialog.class) != null);
        assertEquals(forgot.getString(R.string.well_done), shown(forgot, ErrorAndInfoDialog.class).getArguments().getString("title"));
        // By the time the result dialog is up, the progress dialog has been removed.
        assertFalse(forgot.progressDialog.isAdded());
        pressOk(shown(forgot, ErrorAndInfoDialog.class));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void aBadOrUnknownEmailIsFlagged() {
        int before = TestHost.start().seen().size();
        ForgotPasswordActivity bad = submit("ola.nordmann@");
        assertTrue(bad.etEmail.hasError);
        // "ola.nordmann@" has nothing after the @, so it is flagged on the field and the TestHost
        // count does not move.
        assertEquals(before, TestHost.start().seen().size());

        ForgotPasswordActivity unknown = submit("nobody@example.com");
        TestHost.waitFor(() -> shown(unknown, ErrorAndInfoDialog.class) != null);
        assertEquals(unknown.getString(R.string.no_account_for_email),
                shown(unknown, ErrorAndInfoDialog.class).getArguments().getString("message"));
        assertFalse(unknown.progressDialog.isAdded());
        pressOk(shown(unknown, ErrorAndInfoDialog.class));
        // Unlike the success case, dismissing the error keeps the screen open so the address can
        // be corrected.
        assertFalse(unknown.isFinishing());
    }
}
