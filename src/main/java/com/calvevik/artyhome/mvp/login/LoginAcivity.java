/*
 * Login screen that accepts an email and password, or a Facebook, Twitter or Google account. Every
 * path ends in the presenter: login for typed credentials, and loginWithSocial with a provider
 * name, a token and an optional secret for social accounts. Social sign-in results come back
 * through onActivityResult, which hands each one to the matching helper. That helper's listener
 * methods here then call the presenter. The presenter answers through the LoginView methods:
 * onLoginSuccess opens the dashboard, while showUnauthorizedDialog and showMessage show error
 * dialogs.
 */
package com.calvevik.artyhome.mvp.login;

import app.ui.helpers.dialogs.BaseDialogFragment;
import app.ui.util.StyledToast;
import mvp.base.BaseActivity;
import app.network.api.ApiManager;
import app.core.main.data.session.SessionManager;
import app.social.login.AuthMode;
import app.social.login.FacebookManager;
import app.social.login.GoogleManager;
import app.social.login.TwitterManager;
import app.model.ResultCode;
import app.model.SocialProvider;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.AppUtils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.mvp.dashboard.DashboardActivity;
import com.calvevik.artyhome.mvp.forgotpassword.ForgotPasswordActivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.Arrays;

import app.login.LoginPresenter;
import app.login.LoginPresenterImpl;
import app.login.LoginView;

public class LoginAcivity extends BaseActivity implements LoginView,
        GoogleManager.GoogleListener,
        TwitterManager.TwitterListener {

  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.tv_title) public TextView tvTitle;
  @BindView(R.id.et_email) public EditTextError etEmail;
  @BindView(R.id.et_password) public EditTextError etPassword;
  @BindView(R.id.ll_login) public LinearLayout llLogin;
  @BindView(R.id.twitter_login_button) public TwitterLoginButton btnTwitter;
  @BindView(R.id.ivEyePass) public ImageView ivEyePass;

  /**
   * Created in onCreate after binding, and returned by getPresenter.
   */
  public LoginPresenterImpl presenter;
  public TwitterManager twitterLoginHelper;
  /**
   * Created on the first Google click and reused after that.
   */
  public GoogleManager googleSignInHelper;
  /**
   * Tracks whether the password is shown as plain text; it starts hidden.
   */
  public boolean passwordVisible = false;

  @Override
  public int getLayoutResId() {

    return R.layout.ac_login;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // Binding must come before any use of the view fields below.
    ButterKnife.bind(this);

    // Both extras must be present; if only one is, both fields stay empty.
    if (getIntent().hasExtra("email") && getIntent().hasExtra("password")) {

      etEmail.setText(getIntent().getStringExtra("email"));
      etPassword.setText(getIntent().getStringExtra("password"));
    }

    presenter = new LoginPresenterImpl(this);
    // Built after binding because it needs the bound Twitter button.
    twitterLoginHelper = new TwitterManager(this, btnTwitter, TwitterManager.TwitterRequestType.ACCOUNT_TOKEN.value);

    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back_new_black);
    tvTitle.setText(R.string.register);
    // The toolbar title works as the link to registration.
    tvTitle.setOnClickListener(view -> onRegisterHereClick());
    getSupportActionBar().setDisplayShowTitleEnabled(false);


    etPassword.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit shows the eye icon again after showPasswordError has hidden it.
        ivEyePass.setVisibility(View.VISIBLE);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      // The toolbar back arrow arrives as the home item.
      case android.R.id.home:

        onBackPressed();
        return true;

      default:

        return super.onOptionsItemSelected(item);
    }
  }

  // pressed on the register title, go to register screen
  public void onRegisterHereClick() {

    startActivity(new Intent(this, RegisterFirstAcivity.class));
    // Finishing here means back from registration does not return to this screen.
    finish();
  }

  @OnClick(R.id.ll_login)
  public void onLoginClick() {

    // Both values are trimmed, so input made only of spaces reaches the presenter as empty.
    presenter.login(etEmail.getText().toString().trim(), etPassword.getText().toString().trim());
  }

  // pressed on forgotPassword button, go to forgot password screen
  @OnClick(R.id.tv_forgot_password)
  public void onForgotPasswordClick() {

    startActivity(new Intent(LoginAcivity.this, ForgotPasswordActivity.class));
  }

  // pressed facebook button, start connection with facebook
  @OnClick(R.id.iv_facebook)
  public void onFacebookClick() {

    // The Facebook flow is started first. The callback manager and callback are set up right
    // after, before the result comes back through onActivityResult.
    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    FacebookManager.getInstance().createCallbackManager();
    // Progress stays on until success, cancel or error hides it.
    showProgress();
    FacebookManager.getInstance().registerCallback(new FacebookManager.LoginCallback() {
      @Override
      public void onSuccess(LoginResult loginResult) {

        AccessToken accessToken = loginResult.getAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
          (object, response) -> {
            // The Graph response is not read. Only the access token is sent, with an empty secret.
            presenter.loginWithSocial(SocialProvider.FACEBOOK.name, accessToken.getToken(), "");
            hideProgress();
          });

        Bundle parameters = new Bundle();
        // Asks the Graph API for the name and email fields.
        parameters.putString("fields", "first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
      }

      @Override
      public void onCancel() {

        hideProgress();
      }

      @Override
      public void onError(FacebookException exception) {
        hideProgress();
      }
    });
  }

  // pressed twitter button, start connection with twitter
  @OnClick(R.id.iv_twiter)
  public void onTwitterClick() {

    // The visible icon forwards the click to the hidden Twitter button, which runs the Twitter
    // flow.
    btnTwitter.performClick();
  }

  // pressed google button, start connection with google
  @OnClick(R.id.iv_google)
  public void onGooglePlusClick() {

    if (googleSignInHelper == null) {

      googleSignInHelper = new GoogleManager(this,
        getString(R.string.default_web_client_id),
        AuthMode.LOGIN.code);
    }
    // Connecting the client starts the Google sign-in. Its result comes back through
    // onActivityResult and then onSignInSuccess or onSignInFailed.
    googleSignInHelper.apiClient.connect();
  }

  @OnClick(R.id.ivEyePass)
  public void onOldPasswordEyeClick() {

    // Example: from the start state, the first click removes the masking and shows the green eye.
    // The second click restores the masking and the black eye.
    if (passwordVisible) {

      etPassword.setTransformationMethod(new PasswordTransformationMethod());
      ivEyePass.setImageResource(R.drawable.ic_eye_black);
    } else {

      etPassword.setTransformationMethod(null);
      ivEyePass.setImageResource(R.drawable.ic_eye_green);
    }
    passwordVisible = !passwordVisible;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Results are routed by request code: 140 goes to the Twitter button, any Facebook code goes
    // to the callback manager set up in onFacebookClick, and 9001 goes to the Google helper
    // created in onGooglePlusClick.
    if (requestCode == 140) {

      twitterLoginHelper.loginButton.onActivityResult(requestCode, resultCode, data);
    } else if (FacebookSdk.isFacebookRequestCode(requestCode)) {

      FacebookManager.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
    } else if (requestCode == 9001) {
      googleSignInHelper.handleSignInResult(data);
    }
  }

  @Override
  public void onSignInFailed() {

    StyledToast.showToast(getString(R.string.error_signing_with_google), getBaseContext());
  }

  @Override
  public void onConnectionFailed() {

    StyledToast.showToast(getString(R.string.error_signing_with_google), getBaseContext());
  }

  @Override
  public void onEmail(String email) {
  }

  @Override
  public void onUserData(String id, String name) {
  }

  @Override
  public void onError(String error) {
  }

  @Override
  public BasePresenter getPresenter() {

    return presenter;
  }

  @Override
  public void onSignInSuccess(GoogleSignInAccount account) {
    // Login sends the server auth code, while onRegisterSuccess sends the ID token.
    presenter.loginWithSocial(SocialProvider.GOOGLE.name, account.getServerAuthCode(), "");
  }

  @Override
  public void onAccountToken(String token, String secret) {
    // Twitter is the only provider that passes a secret.
    presenter.loginWithSocial(SocialProvider.TWITTER.name, token, secret);
  }

  @Override
  public void showUnauthorizedDialog(String errorCode) {

    // Example: CODE_2 marks the email field and says no account exists for the email. CODE_3 marks
    // the password field. Any other code shows the password message without marking a field.
    String message = "";

    if (TextUtils.equals(errorCode, ResultCode.CODE_2.code)) {

      message = getString(R.string.no_account_for_email);
      showEmailError();
    } else if (TextUtils.equals(errorCode, ResultCode.CODE_3.code)) {

      showPasswordError();
      message = getString(R.string.no_account_for_password);
    } else {
      message = getString(R.string.no_account_for_password);
    }

    ErrorAndInfoDialog dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error),
      message,
      0);

    dialog.show(getSupportFragmentManager(), dialog.getTag());
  }

  @Override
  public void showMessage(String errorCode, String bottomButtonTitle, String event) {
    BaseDialogFragment dialog = ErrorAndInfoDialog.newInstance(getString(R.string.error),
            errorCode, 0, bottomButtonTitle, event);
    dialog.show(getSupportFragmentManager(), dialog.getTagName());
  }

  @Override
  public void onRegisterSuccess(GoogleSignInAccount account) {
    presenter.loginWithSocial(SocialProvider.GOOGLE.name, account.getIdToken(), "");
  }

  @Override
  public void onLoginSuccess() {
    ApiManager.INSTANCE.initializeRetrofit();
    AppUtils.logEvent(this,
            "username",
            SessionManager.INSTANCE.getCurrentUser().getFullName(),
            "login");
    SessionManager sessionManager =  SessionManager.INSTANCE;
    // The stored screen is read before it is reset. Example: a stored 3 opens the dashboard on
    // screen 3 and leaves 0 for the next login.
    int screen_id = sessionManager.preferences.getInt("screen_id");
    sessionManager.setScreenId(0);
    startActivity(DashboardActivity.newIntent(this, screen_id));
    finish();
  }

  @Override
  public void closeView() {
    finish();
  }

  @Override
  public void showPasswordError() {

    // The eye icon stays hidden while the error shows; typing brings it back.
    ivEyePass.setVisibility(View.GONE);
    etPassword.setError("");
  }

  @Override
  public void showEmailError() {

    etEmail.setError("");
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    // Every touch on the screen goes to both fields first, then to normal dispatch.
    etEmail.handleTouchEvent(ev);
    etPassword.handleTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }
}
