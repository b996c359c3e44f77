/*
 * newInstance packs the message and the tab into the arguments and sets the register listener
 * directly on the fragment. onCreateDialog reads those arguments back into an alert with two
 * buttons. Log in hands the tab over through SessionManager's preferences rather than through the
 * intent, so the login screen reads it from the session.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.core.main.data.session.SessionManager;
import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.login.LoginAcivity;

/**
 * Tells a guest that the action needs an account. Log in opens the login screen, which returns to
 * the dashboard tab given as screenId; Register runs the caller's listener.
 */
public class LoginVerificationDialog extends BaseDialogFragment {

    /**
     * Not kept in the arguments, so after the system recreates the fragment it is null and
     * Register only closes the dialog.
     */
    public RegisterListener registerListener;

    public static LoginVerificationDialog newInstance(String message, int screenId, RegisterListener registerListener) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("screen_id", screenId);
        LoginVerificationDialog dialog = new LoginVerificationDialog();
        dialog.setArguments(args);
        dialog.registerListener = registerListener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if the dialog was built without newInstance.
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setMessage(args.getString("message"))
                .setPositiveButton(R.string.title_login, (dialog, which) -> {
                    // Stored before the activity starts, so the saved tab is already there when
                    // the login screen opens.
                    SessionManager.INSTANCE.setScreenId(args.getInt("screen_id"));
                    startActivity(new Intent(requireContext(), LoginAcivity.class));
                })
                .setNegativeButton(R.string.register, (dialog, which) -> {
                    if (registerListener != null) registerListener.onRegister(this);
                })
                .create();
    }

    public interface RegisterListener {
        void onRegister(LoginVerificationDialog dialog);
    }
}
