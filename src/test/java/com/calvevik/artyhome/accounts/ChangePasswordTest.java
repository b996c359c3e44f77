/*
 * Drives the change-password screen under Robolectric against TestHost. Before each test a new
 * account is created and logged in with "secret123", and Ui.closeAll runs after it. open reaches
 * the screen through the edit-profile password row, and submit fills the old and new fields and
 * taps the button. One case waits for the success toast, logs out and logs in again with the new
 * password. The other walks the local checks first and then the refusals that come back from the
 * server.
 */
package com.calvevik.artyhome.accounts;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.mvp.changepassword.ChangePasswordActivity;
import com.calvevik.artyhome.mvp.editprofile.EditProfileActivity;

import app.core.main.data.session.SessionManager;
import user.password.ChangePasswordPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change password, from the edit-profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private String email;

    @After
    public void tearDown() {
        Ui.closeAll();
    }

    @Before
    public void setUp() {
        Ui.setUp();
        // Kept in a field so the successful case can log in again with the same address after
        // changing the password.
        email = Ui.newAccount("5");
        Ui.logIn(email, "secret123");
    }

    static ChangePasswordActivity open() {
        EditProfileActivity edit = Ui.start(EditProfileActivity.class, null).get();
        click(edit.rlPassword);
        // Under Robolectric the click only records the start, so Ui.next(edit) takes that intent
        // and a new ChangePasswordActivity is built from it.
        return Ui.start(ChangePasswordActivity.class, Ui.next(edit)).get();
    }

    static void submit(ChangePasswordActivity screen, String old, String fresh) {
        screen.etOldPassword.setText(old);
        screen.etNewPassword.setText(fresh);
        click(screen.findViewById(R.id.ll_login));
    }

    @Test
    public void thePasswordChangesAndTheNewOneLogsIn() {
        ChangePasswordActivity screen = open();
        submit(screen, "secret123", "changed456");
        // The change completes asynchronously, so this polls until the latest toast text equals
        // the password_changed string instead of asserting at once.
        TestHost.waitFor(() -> screen.getString(R.string.password_changed).equals(ShadowToast.getTextOfLatestToast()));
        // Logging out first makes the next login depend on "changed456" alone.
        SessionManager.INSTANCE.logout();
        Ui.logIn(email, "changed456");
    }

    @Test
    public void wrongOldPasswordMismatchAndRefusedNewPasswordAreFlagged() {
        ChangePasswordActivity screen = open();
        submit(screen, "", "changed456");
        assertTrue(screen.etOldPassword.hasError);
        submit(screen, "secret123", "");
        assertTrue(screen.etNewPassword.hasError);
        // This count is compared after the mismatch case to show that no new entry reached
        // TestHost.
        int before = TestHost.start().seen().size();
        ((ChangePasswordPresenterImpl) screen.presenter).changePassword("secret123", "changed456", "changed457");
        // The presenter is called directly so the confirmation ("changed457") differs from the new
        // password ("changed456"). The result is the password_confirmation toast.
        assertEquals(screen.getString(R.string.password_confirmation), ShadowToast.getTextOfLatestToast());
        assertEquals(before, TestHost.start().seen().size());

        // The old-password error set by the first submit is still on, and without clearing it the
        // waitFor below would succeed at once on that old flag.
        screen.etOldPassword.clearError();
        submit(screen, "wrong-password", "changed456");
        TestHost.waitFor(() -> screen.etOldPassword.hasError);
        // After the server rejects the old password, the progress dialog must already be removed.
        assertFalse(screen.progressDialog.isAdded());

        submit(screen, "secret123", "short");
        TestHost.waitFor(() -> shown(screen, ErrorAndInfoDialog.class) != null);
        // "short" has five characters and passes the local checks. The server's refusal arrives as
        // this message in an ErrorAndInfoDialog.
        assertEquals("The password needs at least 6 characters",
                shown(screen, ErrorAndInfoDialog.class).getArguments().getString("message"));
        assertFalse(screen.progressDialog.isAdded());
    }
}
