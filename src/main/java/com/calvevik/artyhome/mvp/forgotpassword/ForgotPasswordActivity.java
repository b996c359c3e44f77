/*
 * Sends a password reset request for the typed email and shows the outcome the presenter reports
 * back. The presenter is built in onCreate after the views are bound. A submit trims the field and
 * calls requestPasswordReset, and the presenter answers through showInvalidEmail,
 * showNoAccountForEmail or showResetSent. While the activity is resumed it listens on the default
 * EventBus, and any EbDialogOkPressed finishes it.
 */
package com.calvevik.artyhome.mvp.forgotpassword;

import app.ui.helpers.dialogs.BaseDialogFragment;
import app.login.recovery.ForgotPasswordPresenter;
import app.login.recovery.ForgotPasswordPresenterImpl;
import app.login.recovery.ForgotPasswordView;

import mvp.base.BaseActivity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.EditTextError;
import com.calvevik.artyhome.eventbus.EbDialogOkPressed;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordView
{
    @BindView(R.id.et_email)
    public EditTextError etEmail;

    public ForgotPasswordPresenter presenter;

    @Override
    public BasePresenter getPresenter()
    {
        return null;
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.ac_forgot_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        presenter = new ForgotPasswordPresenterImpl(this);
    }

    @OnClick(R.id.llSubmit)
    public void onSubmitClick()
    {
        // Leading and trailing whitespace is dropped before sending. The cast below relies on
        // presenter being the ForgotPasswordPresenterImpl created in onCreate.
        String email = etEmail.getText().toString().trim();
        ((ForgotPasswordPresenterImpl) presenter).requestPasswordReset(email);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Paired with register in onResume, so events arrive only while the activity is in the
        // foreground and registration never happens twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Every touch anywhere in the window is shown to the email field first, then dispatched as
        // usual.
        etEmail.handleTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void showNoAccountForEmail(String error)
    {
        BaseDialogFragment f = ErrorAndInfoDialog.newInstance(getString(R.string.error), getString(R.string.no_account_for_email), 0);
        f.show(getSupportFragmentManager(), f.getTagName());
    }

    @Override
    public void showInvalidEmail()
    {
        etEmail.setError("");
    }

    @Override
    public void showResetSent(String email)
    {
        // The message is the reset text, then a space, then the email the presenter passes in.
        BaseDialogFragment f = ErrorAndInfoDialog.newInstance(getString(R.string.well_done), getString(R.string.reset_password) + " " + email, 1);
        f.show(getSupportFragmentManager(), f.getTagName());
    }

    @Override
    public void closeView()
    {
        finish();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked()
    {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar home button acts like the back key.
            case android.R.id.home:
            {
                onBackPressed();
                return true;
            }

            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    /**
     * Runs on the main thread; an OK press from any dialog posted while the activity is resumed
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EbDialogOkPressed data)
    {
        closeView();
    }
}
