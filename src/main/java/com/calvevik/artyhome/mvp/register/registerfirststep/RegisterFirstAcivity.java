/*
 * Collects first-step sign-up data (first name, last name, email and password, or company name and
 * VAT number in company mode) and passes it to a RegisterPresenterImpl that onCreate builds with
 * this activity as its RegisterView. Facebook, Google and Twitter buttons fill the same fields
 * instead of the user typing them. Facebook does this through a Graph "me" request. Google and
 * Twitter go through GoogleManager and TwitterManager helpers, which are created on first tap and
 * whose results come back through onActivityResult. The companyMode flag decides which fields are
 * visible, what back does and whether company data is sent. EventBus is registered from onResume
 * to onPause, so a dialog OK press reaches onMessageEvent only while the screen is in front; it
 * then opens the login screen with the presenter's email and password.
 */
package com.calvevik.artyhome.mvp.register.registerfirststep;

import mvp.base.BaseActivity;
import app.register.presenter.RegisterPresenter;
import app.register.presenter.RegisterPresenterImpl;
import app.register.presenter.RegisterView;
import app.ui.util.StyledToast;
import app.social.login.AuthMode;
import app.social.login.FacebookManager;
import app.social.login.GoogleManager;
import app.social.login.TwitterManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.EmailVerificationDialog;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.eventbus.EbDialogOkPressed;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.register.registersecondstep.RegisterSecondAcivity;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class RegisterFirstAcivity extends BaseActivity implements RegisterView, GoogleManager.GoogleListener, TwitterManager.TwitterListener {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_facebook)
    public ImageView ivFacebook;
    @BindView(R.id.iv_twiter)
    public ImageView ivTweeter;
    @BindView(R.id.iv_google)
    public ImageView ivInstagram;
    @BindView(R.id.et_email)
    public EditTextError etEmail;
    @BindView(R.id.et_first_name)
    public EditTextError etFirstName;
    @BindView(R.id.et_last_name)
    public EditTextError etLastName;
    @BindView(R.id.et_password)
    public EditTextError etPassword;
    @BindView(R.id.twitter_login_button)
    public TwitterLoginButton btnTwiter;
    @BindView(R.id.et_company_name)
    public EditTextError etCompanyName;
    @BindView(R.id.et_vat_number)
    public EditTextError etVatNumber;
    @BindView(R.id.rlRegisterCompany)
    public RelativeLayout rlRegisterCompany;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.ivEyePass)
    public ImageView ivEyePass;
    /**
     * True while the password is shown as plain text; it starts false (masked) and only
     * onOldPasswordEyeClick flips it.
     */
    public boolean passwordVisible = false;
    /**
     * True while the company and VAT fields replace the name fields; only onRegisterCompanyClick
     * changes it, and onBackPressed calls that method to leave company mode.
     */
    public boolean companyMode = false;
    /**
     * Null until the first Google tap; onActivityResult uses it for request code 9001.
     */
    public GoogleManager googleHelper;
    /**
     * Null until the first Twitter tap; onActivityResult forwards request code 140 to its
     * loginButton.
     */
    public TwitterManager twitterHelper;
    public RegisterPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_register_first_step;
    }

    /**
     * finish() runs before startActivity, so this screen is removed and back from the login screen
     * does not return here.
     */
    public void openLoginScreen() {
        Intent i = new Intent(this, LoginAcivity.class);
        finish();
        startActivity(i);
    }

    /**
     * The toolbar's own title is hidden so that only tvTitle shows, and tvTitle acts as a link to
     * the login screen.
     */
    public void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_new_black);
        tvTitle.setText(R.string.title_login);
        tvTitle.setOnClickListener(v -> openLoginScreen());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }


    /**
     * Passes an empty message, as every show...Error method here does, so each field's error state
     * is set without any text.
     */
    @Override
    public void showFirstNameError() {
        etFirstName.setError("");
        
    }

    @Override
    public void showLastNameError() {
        etLastName.setError("");
        
    }

    @Override
    public void showEmailError() {
        etEmail.setError("");
        
    }

    @Override
    public void showPasswordError() {
        etPassword.setError("");
    }

    @Override
    public void showCompanyError() {
        etCompanyName.setError("");
        
    }

    @Override
    public void showVatError() {
        etVatNumber.setError("");
        
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onEmail(String email) {
        etEmail.setText(email);
    }

    @Override
    public void onUserData(String name, String lastname) {
        etFirstName.setText(name);
        etLastName.setText(lastname);
    }

    // Routes the result to Twitter (140), Facebook or Google sign-in (9001)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 140) {
            // The Twitter code is checked before the Facebook test, so code 140 always goes to the
            // Twitter button even if the Facebook SDK also claims it.
            twitterHelper.loginButton.onActivityResult(requestCode, resultCode, data);
        } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            FacebookManager.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 9001) {
            googleHelper.handleSignInResult(data);
        }
    }

    @Override
    public void onBackPressed() {
        // In company mode, back returns to the personal fields instead of leaving the screen.
        if (companyMode) {
            onRegisterCompanyClick();
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupToolbar();
        // Built after ButterKnife.bind, so the bound views exist before the presenter gets this
        // view.
        presenter = new RegisterPresenterImpl(this);
        try {
            // Reads the same four keys that onRegisterInputInvalid writes. A missing key gives
            // null from getStringExtra.
            String nameIntent = getIntent().getStringExtra("firstName");
            String lastNameIntent = getIntent().getStringExtra("lastName");
            String emailIntent = getIntent().getStringExtra("email");
            String passwordIntent = getIntent().getStringExtra("password");
            etFirstName.setText(nameIntent);
            etLastName.setText(lastNameIntent);
            etEmail.setText(emailIntent);
            etPassword.setText(passwordIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_facebook)
    public void onFacebookClick() {
        // The read-permission login is started first, then the callback manager and callback are
        // set up. The result returns later through onActivityResult, where FacebookManager's
        // callbackManager receives it.
        LoginManager.getInstance().logInWithReadPermissions(RegisterFirstAcivity.this,
                Arrays.asList("public_profile", "email"));
        FacebookManager.getInstance().createCallbackManager();
        FacebookManager.getInstance().registerCallback(new FacebookManager.LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Uses the new access token to ask for the user's own profile; the lambda runs
                // when the answer arrives.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        (object, response) -> {
                            try {
                                // If the response has no email key, the email field is set to an
                                // empty string. The names are read without a check, so a missing
                                // name throws JSONException before any setText call, and none of
                                // the three fields changes.
                                String email = object.has("email")
                                        ? response.getJSONObject().getString("email")
                                        : "";
                                String name = response.getJSONObject().getString("first_name");
                                String lastName = response.getJSONObject().getString("last_name");
                                etEmail.setText(email);
                                etFirstName.setText(name);
                                etLastName.setText(lastName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the Graph response to these four fields.
                parameters.putString("fields", "id,email,first_name,last_name");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                StyledToast.showToast(getString(R.string.facebook_failed), RegisterFirstAcivity.this.getBaseContext());
            }

            @Override
            public void onError(FacebookException exception) {
                StyledToast.showToast(getString(R.string.facebook_failed), RegisterFirstAcivity.this.getBaseContext());
            }
        });
    }

    @OnClick(R.id.iv_google)
    public void onGoogleClick() {
        if (googleHelper == null) {
            // Built once with the register auth mode. Every tap, including the first, calls
            // connect on its apiClient.
            googleHelper = new GoogleManager(this, getString(R.string.default_web_client_id), AuthMode.REGISTER.code);
        }
        googleHelper.apiClient.connect();
    }

    @OnClick(R.id.iv_twiter)
    public void onTweeterClick() {
        if (twitterHelper == null) {
            twitterHelper = new TwitterManager(this, btnTwiter, TwitterManager.TwitterRequestType.USER_DATA.value);
        }
        // The image tap is forwarded to the TwitterLoginButton so that its own login handling
        // runs; the helper is given that button and the user-data request type.
        btnTwiter.performClick();
    }

    @Override
    public void onSignInSuccess(GoogleSignInAccount account) {
    }

    @Override
    public void onSignInFailed() {
        StyledToast.showToast(getString(R.string.google_failed), getBaseContext());
    }

    @Override
    public void onConnectionFailed() {
        StyledToast.showToast(getString(R.string.google_failed), getBaseContext());
    }

    @Override
    public void onRegisterInputInvalid(String firstName, String lastName, String email, String password) {
        Intent i = new Intent(this, RegisterSecondAcivity.class);
        i.putExtra("firstName", firstName);
        i.putExtra("lastName", lastName);
        i.putExtra("email", email);
        i.putExtra("password", password);
        finish();
        startActivity(i);
    }

    @Override
    public void onRegisterSuccess(GoogleSignInAccount account) {
        etEmail.setText(account.getEmail());
        // Splits the display name on single spaces and uses the first and last words. "Ann Marie
        // Lee" gives first "Ann" and last "Lee". A one-word name leaves the last name field
        // unchanged.
        String arr[] = account.getDisplayName().split(" ");
        etFirstName.setText(arr[0]);
        if (arr.length > 1) {
            etLastName.setText(arr[arr.length - 1]);
        }
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onAccountToken(String token, String key) {
    }

    @Override
    public void showVerificationScreen(String email) {
        String title = getString(R.string.check_your_email);
        String message = getString(R.string.verification_mail_message);
        // The title and message travel in the dialog's arguments bundle; the email parameter is
        // not put in it. The dialog's OK arrives as EbDialogOkPressed in onMessageEvent.
        EmailVerificationDialog dialog = new EmailVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), dialog.getTagName());
    }

    @Override
    public void closeView() {
        Intent intent = new Intent(this, LoginAcivity.class);
        intent.putExtra("email", ((RegisterPresenterImpl) presenter).email);
        intent.putExtra("password", ((RegisterPresenterImpl) presenter).password);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
    }

    @OnClick(R.id.ivEyePass)
    public void onOldPasswordEyeClick() {
        if (passwordVisible) {
            // Switching to PasswordTransformationMethod masks the text, and null shows it plainly;
            // the eye icon is green while the text is visible.
            etPassword.setTransformationMethod(new PasswordTransformationMethod());
            ivEyePass.setImageResource(R.drawable.ic_eye_black);
        } else {
            etPassword.setTransformationMethod(null);
            ivEyePass.setImageResource(R.drawable.ic_eye_green);
        }
        passwordVisible = !passwordVisible;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the four personal fields' handleTouchEvent before normal dispatch;
        // the company and VAT fields are not included.
        etEmail.handleTouchEvent(ev);
        etFirstName.handleTouchEvent(ev);
        etLastName.handleTouchEvent(ev);
        etPassword.handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.rlRegisterCompany)
    public void onRegisterCompanyClick() {
        companyMode = !companyMode;
        if (companyMode) {
            rlRegisterCompany.setVisibility(View.GONE);
            etFirstName.setVisibility(View.GONE);
            etLastName.setVisibility(View.GONE);
            etCompanyName.setVisibility(View.VISIBLE);
            etVatNumber.setVisibility(View.VISIBLE);
        } else {
            rlRegisterCompany.setVisibility(View.VISIBLE);
            etFirstName.setVisibility(View.VISIBLE);
            etLastName.setVisibility(View.VISIBLE);
            etCompanyName.setVisibility(View.GONE);
            etVatNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread because closeView starts an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbDialogOkPressed dialogOkPressed) {
        closeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register call in onResume; EventBus rejects registering a subscriber
        // that is already registered, so the pair must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.ll_register)
    public void onRegisterHereClick() {
        // Names, email and password are trimmed, but company and VAT text is sent untrimmed.
        // Outside company mode both are sent as empty strings. The hidden name fields are still
        // sent in company mode.
        String fname = etFirstName.getText().toString().trim();
        String lastName = etLastName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        ((RegisterPresenterImpl) presenter).validateAndRegister(fname, lastName, email, password, companyMode ? etCompanyName.getText().toString() : "",
                companyMode ? etVatNumber.getText().toString() : "", companyMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home arrow goes through onBackPressed, so company mode is undone before the screen
        // closes. Home returns true; other items fall through to super.
        if (id == android.R.id.home)
            onBackPressed();
        else
            return super.onOptionsItemSelected(item);
        return true;
    }
}
