/*
 * Registration flows through RegisterFirstAcivity and RegisterSecondAcivity against TestHost. Each
 * successful path ends in EmailVerificationDialog, whose OK starts LoginAcivity with the email
 * prefilled. logInPrefilled then logs in and returns the user's role id. Google, Facebook and
 * Twitter sign-in answers come from static fields on their activities, set before Ui.socialSignIn
 * and reset in tearDown. Other cases check that step one flags one missing field at a time without
 * sending, and that an address already in use is refused.
 */
package com.calvevik.artyhome.accounts;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.EmailVerificationDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.register.registersecondstep.RegisterSecondAcivity;
import com.facebook.login.FacebookLoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.twitter.sdk.android.core.identity.TwitterLoginActivity;

import app.core.main.data.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.calvevik.artyhome.accounts.Ui.click;
import static com.calvevik.artyhome.accounts.Ui.next;
import static com.calvevik.artyhome.accounts.Ui.pressOk;
import static com.calvevik.artyhome.accounts.Ui.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: step 1, step 2 (designer or member), the company form; then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @After
    public void tearDown() {
        Ui.closeAll();
        // The social sign-in answers are static, so they are reset here to keep one test's values
        // out of the next.
        GoogleSignInActivity.email = GoogleSignInActivity.displayName = null;
        FacebookLoginActivity.firstName = FacebookLoginActivity.lastName = FacebookLoginActivity.email = null;
        TwitterLoginActivity.userName = TwitterLoginActivity.userEmail = null;
    }

    @Before
    public void setUp() {
        Ui.setUp();
    }

    /** Waits for the verification dialog, presses its OK and returns the login intent it leads to. */
    static Intent confirmVerification(androidx.fragment.app.FragmentActivity activity) {
        TestHost.waitFor(() -> shown(activity, EmailVerificationDialog.class) != null);
        DialogFragment dialog = shown(activity, EmailVerificationDialog.class);
        // Pressing OK is what starts the login screen read on the next line.
        pressOk(dialog);
        Intent login = next(activity);
        assertEquals(LoginAcivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** Logs in on the prefilled login screen and returns the signed-in user's role id. */
    static String logInPrefilled(Intent intent, String email) {
        LoginAcivity login = Ui.start(LoginAcivity.class, intent).get();
        // The registered address arrives already in the email field. Only the button is clicked,
        // so the password must be prefilled too.
        assertEquals(email, login.etEmail.getText().toString());
        click(login.findViewById(R.id.ll_login));
        // Peeking waits for the dashboard start without consuming it, leaving it for next(login).
        TestHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(email, SessionManager.INSTANCE.getUser().getEmail());
        return SessionManager.INSTANCE.getUser().getRoleId();
    }

    @Test
    public void designerRegistersInTwoStepsThenLogsIn() {
        LoginAcivity fromLogin = Ui.start(LoginAcivity.class, null).get();
        // The title on the login screen leads to step one of registration.
        click(fromLogin.tvTitle);
        RegisterFirstAcivity first = Ui.start(RegisterFirstAcivity.class, next(fromLogin)).get();
        // nanoTime makes the address new on every run, so the server does not refuse it as taken.
        String email = "designer" + System.nanoTime() + "@example.com";
        first.etFirstName.setText("Dina");
        first.etLastName.setText("Design");
        first.etEmail.setText(email);
        first.etPassword.setText("secret123");
        click(first.findViewById(R.id.ll_register));

        RegisterSecondAcivity second = Ui.start(RegisterSecondAcivity.class, next(first)).get();
        // Step two greets the user by the first name typed in step one.
        assertTrue(second.tvUserName.getText().toString().contains("Dina"));
        click(second.findViewById(R.id.rl_designer));
        click(second.findViewById(R.id.tv_finish));
        // Choosing the designer tile gives the role id "3".
        assertEquals("3", logInPrefilled(confirmVerification(second), email));
    }

    @Test
    public void companyFormPrefilledFromGoogleRegistersDirectly() {
        String email = "studio" + System.nanoTime() + "@example.com";
        GoogleSignInActivity.email = email;
        GoogleSignInActivity.displayName = "Ada Lind";
        ActivityController<RegisterFirstAcivity> controller = Ui.start(RegisterFirstAcivity.class, null);
        RegisterFirstAcivity first = controller.get();
        // The Google display name "Ada Lind" is split at the space into first and last name.
        Ui.socialSignIn(controller, R.id.iv_google);
        assertEquals(email, first.etEmail.getText().toString());
        assertEquals("Ada", first.etFirstName.getText().toString());
        assertEquals("Lind", first.etLastName.getText().toString());

        // The company form adds company name and VAT fields, which step one then also requires.
        click(first.findViewById(R.id.rlRegisterCompany));
        first.etCompanyName.setText("Lind Studio");
        first.etVatNumber.setText("NO123");
        first.etPassword.setText("secret123");
        click(first.findViewById(R.id.ll_register));
        logInPrefilled(confirmVerification(first), email);
        // Registering through the company form gives a brand user.
        assertTrue(SessionManager.INSTANCE.getUser().isBrand());
    }

    @Test
    public void stepOneFlagsOneMissingFieldAtATimeAndSendsNothing() {
        // Compared at the end to show that no attempt in this case reached TestHost.
        int before = TestHost.start().seen().size();
        RegisterFirstAcivity first = Ui.start(RegisterFirstAcivity.class, null).get();
        android.view.View register = first.findViewById(R.id.ll_register);
        click(register);
        assertTrue(first.etFirstName.hasError);
        assertFalse(first.etLastName.hasError);
        first.etFirstName.setText("Dina");
        // The email is still malformed (no dot after the @), but only the first empty field, the
        // last name, is flagged on this click.
        first.etEmail.setText("dina@example");
        click(register);
        assertTrue(first.etLastName.hasError);
        assertFalse(first.etEmail.hasError);
        first.etLastName.setText("Design");
        click(register);
        // With the last name filled, the address without a domain suffix is now the field flagged.
        assertTrue(first.etEmail.hasError);
        first.etEmail.setText("dina@example.com");
        click(register);
        assertTrue(first.etPassword.hasError);

        // Switching to the company form comes after the personal fields pass, so its fields are
        // checked last: company name, then VAT number.
        click(first.rlRegisterCompany);
        first.etPassword.setText("secret123");
        click(register);
        assertTrue(first.etCompanyName.hasError);
        first.etCompanyName.setText("Studio");
        click(register);
        assertTrue(first.etVatNumber.hasError);
        assertEquals(before, TestHost.start().seen().size());
        // No request was sent and no next screen was started.
        assertEquals(null, next(first));
    }

    @Test
    public void aTakenEmailIsRefusedWithItsMessage() {
        // These extras take the place of step one, so step two opens with an address the server
        // already knows.
        Intent intent = new Intent().putExtra("firstName", "Test").putExtra("lastName", "Member")
                .putExtra("email", "member@example.com").putExtra("password", "secret123");
        RegisterSecondAcivity second = Ui.start(RegisterSecondAcivity.class, intent).get();
        // Skip sends the registration without choosing a role.
        click(second.findViewById(R.id.tv_skip));
        TestHost.waitFor(() -> shown(second, ErrorAndInfoDialog.class) != null);
        assertEquals("This email is already registered", shown(second,
                ErrorAndInfoDialog.class).getArguments().getString("message"));
        assertFalse(second.progressDialog.isAdded());
        // A refused registration shows the server's message and never reaches the verification
        // dialog.
        assertEquals(null, shown(second, EmailVerificationDialog.class));
    }

    @Test
    public void facebookAndTwitterAccountsPrefillStepOne() {
        FacebookLoginActivity.firstName = "Fia";
        FacebookLoginActivity.lastName = "Book";
        FacebookLoginActivity.email = "fia@example.com";
        ActivityController<RegisterFirstAcivity> controller = Ui.start(RegisterFirstAcivity.class, null);
        RegisterFirstAcivity first = controller.get();
        // The Facebook answer fills all three fields directly.
        Ui.socialSignIn(controller, R.id.iv_facebook);
        assertEquals("fia@example.com", first.etEmail.getText().toString());
        assertEquals("Fia", first.etFirstName.getText().toString());
        assertEquals("Book", first.etLastName.getText().toString());

        TwitterLoginActivity.userName = "Tor Vik";
        TwitterLoginActivity.userEmail = "tor@example.com";
        // Reusing the same screen, the Twitter answer overwrites the Facebook values, and "Tor
        // Vik" is split at the space.
        Ui.socialSignIn(controller, R.id.iv_twiter);
        // Only the Twitter prefill is awaited. The email is polled before the name fields are
        // checked.
        TestHost.waitFor(() -> "tor@example.com".equals(first.etEmail.getText().toString()));
        assertEquals("Tor", first.etFirstName.getText().toString());
        assertEquals("Vik", first.etLastName.getText().toString());
    }
}
