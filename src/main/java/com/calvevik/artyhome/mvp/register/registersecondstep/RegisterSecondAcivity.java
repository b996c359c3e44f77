/*
 * Collects the account role in the second registration step, using the name, email and password
 * passed in from the first step. onCreate hands those values to an AccountPresenterImpl together
 * with the activity as its view, and Finish or Skip submits through that presenter. Its
 * AccountView callbacks show a verification dialog or an error dialog, or open login with the
 * credentials. The dialog's OK arrives as an EventBus event, so it is only handled between
 * onResume and onPause.
 */
package com.calvevik.artyhome.mvp.register.registersecondstep;

import app.model.UserRole;
import mvp.base.BaseActivity;
import app.register.account.AccountPresenter;
import app.register.account.AccountPresenterImpl;
import app.register.account.AccountView;
import app.ui.helpers.dialogs.BaseDialogFragment;
import common.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.EmailVerificationDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.eventbus.EbDialogOkPressed;
import com.calvevik.artyhome.mvp.login.LoginAcivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Second registration step: lets the user pick the designer role or skip it.
 * <p>
 * Methods {@link RegisterSecondAcivity#getLayoutResId()} and {@link RegisterSecondAcivity#setupToolbar()}
 * set up the layout and the toolbar.
 * <p>
 * {@link AccountPresenter} provides sending personal info to server
 * <p>
 * {@link RegisterSecondAcivity#onBackPressed()} returns to the first step with the entered data.
 */

public class RegisterSecondAcivity extends BaseActivity  implements AccountView {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.rl_designer)
    public RelativeLayout rlDesigner;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.tv_designer_opt)
    public TextView tvDesignerOption;

    @BindView(R.id.iv_ch_designer)
    public ImageView ivCheckoutDesigner;

    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_finish)
    public TextView tvFinish;

    /**
     * Tracks what the next designer click will do, not the current selection: true means the next
     * click selects.
     */
    public boolean designerSelected = true;
    /**
     * onCreate overwrites these defaults, and getStringExtra yields null for a missing extra, so
     * these can be null.
     */
    public String firstName = "";
    public String lastName = "";
    public String email = "";
    public String password = "";

    /**
     * Held as the interface but cast to AccountPresenterImpl wherever its fields or submit are
     * used.
     */
    public AccountPresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.ac_register_second_step;
    }

    /**
     * Hides the action bar's own title and clears tvTitle, leaving only the back icon.
     */
    public void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_new_black);
        tvTitle.setText("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * No BasePresenter is handed to BaseActivity; the account presenter lives in the presenter
     * field.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void closeView() {
        // Credentials come from the presenter, not the activity fields, and go to LoginAcivity
        // under email and password.
        Intent intentLogin = new Intent(this, LoginAcivity.class);

        intentLogin.putExtra("email", ((AccountPresenterImpl) presenter).email);
        intentLogin.putExtra("password", ((AccountPresenterImpl) presenter).password);

        finish();
        startActivity(intentLogin);
    }

    @Override
    public void showVerificationScreen(String message) {
        // Logs the registration with the email, then shows a verification dialog built from string
        // resources; the message argument is not used.
        AppUtils.logEvent(this, "UserRegistred",
                ((AccountPresenterImpl) presenter).email, "Registration");
        String verificationText = getString(R.string.check_your_email);
        String verificationMessage = getString(R.string.verification_mail_message);
        EmailVerificationDialog dialog = new EmailVerificationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("message", verificationMessage);
        bundle.putString("title", verificationText);
        dialog.setArguments(bundle);

        dialog.show(getSupportFragmentManager(), dialog.getTagName());

    }

    @Override
    public void showMessage(String title, String message, String code) {
        // The dialog's title is the generic error string; the given title, message and code
        // follow.
        BaseDialogFragment dialog = ErrorAndInfoDialog
                .newInstance(getString(R.string.error),
                        title, 0, message, code);
        dialog.show(getSupportFragmentManager(), dialog.getTagName());
    }

    /**
     * Disabled Finish is gray and not clickable; enabled Finish is black and clickable.
     */
    public void setFinishEnabled(boolean isEnabled) {
        tvFinish.setTextColor(isEnabled ? ContextCompat.getColor(this, R.color.black) : ContextCompat.getColor(this, R.color.gray_1));
        tvFinish.setClickable(isEnabled);
    }

    public void showUserName(String userName) {
        // Builds the greeting string, a space, the name and a trailing comma.
        tvUserName.setText(getString(R.string.label_hi) + " " + userName + ",");
    }

    @Override
    public void onBackPressed() {
        // Reopens the first step with the four values this screen received, under the same extra
        // keys that onCreate reads.
        super.onBackPressed();
        finish();
        Intent intent = new Intent(this, RegisterFirstAcivity.class);
        intent.putExtra("firstName", firstName);
        intent.putExtra("email", email);
        intent.putExtra("lastName", lastName);
        intent.putExtra("password", password);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before setupToolbar and showUserName touch them.
        ButterKnife.bind(this);
        firstName = getIntent().getStringExtra("firstName");
        lastName = getIntent().getStringExtra("lastName");
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        presenter = new AccountPresenterImpl(this, firstName, lastName, email, password);
        setupToolbar();
        // The greeting uses the presenter's copy of the first name.
        showUserName(((AccountPresenterImpl) presenter).firstName);
        // Must follow ButterKnife.bind, since setting the click listener in the binding makes
        // tv_finish clickable; Finish stays disabled until a designer click.
        tvFinish.setClickable(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbDialogOkPressed event) {
        closeView();
    }

    /**
     * Submits with whatever accountType the designer toggle last set; Finish is only clickable
     * while the designer option is selected.
     */
    @OnClick(R.id.tv_finish)
    public void onFinishClick() {
        ((AccountPresenterImpl) presenter).submit();
    }

    /**
     * Skip ignores the toggle and always submits as MEMBER.
     */
    @OnClick(R.id.tv_skip)
    public void onSkipClick() {
        ((AccountPresenterImpl) presenter).accountType = UserRole.MEMBER.code;
        ((AccountPresenterImpl) presenter).submit();
    }

    /**
     * Example: designerSelected starts true, so the first click applies the black selected style,
     * sets accountType to DESIGNER, enables Finish and flips the flag to false. A second click
     * restores the white style, disables Finish and flips it back to true. Deselecting leaves
     * accountType at DESIGNER; the disabled Finish is what blocks submitting it.
     */
    @OnClick(R.id.rl_designer)
    public void onDesignerClick() {
        if (designerSelected) {
            rlDesigner.setBackground(ContextCompat.getDrawable(this, R.drawable.bck_ripple_black_oval));
            tvDesignerOption.setTextColor(ContextCompat.getColor(this, R.color.white));
            ivCheckoutDesigner.setImageResource(R.drawable.ic_checked);
            ((AccountPresenterImpl) presenter).accountType = UserRole.DESIGNER.code;
            setFinishEnabled(true);
        } else {
            rlDesigner.setBackground(ContextCompat.getDrawable(this, R.drawable.bck_ripple_white_oval_designer));
            tvDesignerOption.setTextColor(ContextCompat.getColor(this, R.color.black));
            ivCheckoutDesigner.setImageResource(R.drawable.ic_unchecked);
            setFinishEnabled(false);
        }
        designerSelected = !designerSelected;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's back arrow arrives as android.R.id.home and takes the same path as the
            // back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registering in onResume and unregistering here keeps the calls paired; EventBus throws
        // if the same subscriber registers twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
