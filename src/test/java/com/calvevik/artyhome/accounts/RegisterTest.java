package com.calvevik.artyhome.accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.TestHost;
import com.calvevik.artyhome.customcontrols.dialogs.EmailVerificationDialog;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.calvevik.artyhome.mvp.register.registersecondstep.RegisterSecondAcivity;
import com.google.android.gms.auth.api.signin.GoogleSignInActivity;

import app.core.main.data.session.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register: step 1, step 2 (designer or member), the company form; then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        TestHost.start();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the verification dialog, presses its OK and returns the login intent it leads to. */
    static Intent confirmVerification(androidx.fragment.app.FragmentActivity activity) {
        TestHost.waitFor(() -> LoginTest.shown(activity, EmailVerificationDialog.class) != null);
        DialogFragment dialog = LoginTest.shown(activity, EmailVerificationDialog.class);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent login = next(activity);
        assertEquals(LoginAcivity.class.getName(), login.getComponent().getClassName());
        return login;
    }

    /** Logs in on the prefilled login screen and returns the signed-in user's role id. */
    static String logInPrefilled(Intent intent, String email) {
        LoginAcivity login = Robolectric.buildActivity(LoginAcivity.class, intent).setup().get();
        assertEquals(email, login.etEmail.getText().toString());
        login.findViewById(R.id.ll_login).performClick();
        TestHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(email, SessionManager.INSTANCE.getUser().getEmail());
        return SessionManager.INSTANCE.getUser().getRoleId();
    }

    @Test
    public void designerRegistersInTwoStepsThenLogsIn() {
        LoginAcivity fromLogin = Robolectric.buildActivity(LoginAcivity.class).setup().get();
        fromLogin.tvTitle.performClick();
        RegisterFirstAcivity first = Robolectric.buildActivity(RegisterFirstAcivity.class, next(fromLogin)).setup().get();
        String email = "designer" + System.nanoTime() + "@example.com";
        first.etFirstName.setText("Dina");
        first.etLastName.setText("Design");
        first.etEmail.setText(email);
        first.etPassword.setText("secret123");
        first.findViewById(R.id.ll_register).performClick();

        RegisterSecondAcivity second = Robolectric.buildActivity(RegisterSecondAcivity.class, next(first)).setup().get();
        assertTrue(second.tvUserName.getText().toString().contains("Dina"));
        second.findViewById(R.id.rl_designer).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        second.findViewById(R.id.tv_finish).performClick();
        assertEquals("3", logInPrefilled(confirmVerification(second), email));
    }

    @Test
    public void companyFormPrefilledFromGoogleRegistersDirectly() {
        String email = "studio" + System.nanoTime() + "@example.com";
        GoogleSignInActivity.email = email;
        GoogleSignInActivity.displayName = "Ada Lind";
        ActivityController<RegisterFirstAcivity> controller = Robolectric.buildActivity(RegisterFirstAcivity.class).setup();
        RegisterFirstAcivity first = controller.get();
        first.findViewById(R.id.iv_google).performClick();
        ShadowActivity shadow = shadowOf(first);
        TestHost.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        shadow.getNextStartedActivity();
        // The sign-in screen covers this one: it stops, then comes back with the result.
        controller.pause().stop().restart();
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtras(signIn.intent));
        controller.resume();
        assertEquals(email, first.etEmail.getText().toString());
        assertEquals("Ada", first.etFirstName.getText().toString());
        assertEquals("Lind", first.etLastName.getText().toString());

        first.findViewById(R.id.rlRegisterCompany).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        first.etCompanyName.setText("Lind Studio");
        first.etVatNumber.setText("NO123");
        first.etPassword.setText("secret123");
        first.findViewById(R.id.ll_register).performClick();
        logInPrefilled(confirmVerification(first), email);
        assertTrue(SessionManager.INSTANCE.getUser().isBrand());
    }
}
