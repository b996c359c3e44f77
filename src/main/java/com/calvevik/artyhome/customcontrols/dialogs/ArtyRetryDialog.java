package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.R;

/**
 * Tells that a request failed and offers to retry it; the listener hears the retry and the
 * dismissal.
 */
public class ArtyRetryDialog extends BaseDialogFragment {

    public RetryListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.notification_something_went_wrong)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    if (listener != null) listener.onRetryClicked();
                })
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onRetryDismissed();
    }

    /**
     * Dismisses only while shown, so hiding an error that was never shown does nothing.
     */
    @Override
    public void dismiss() {
        if (isAdded()) {
            super.dismiss();
        }
    }

    public interface RetryListener {
        void onRetryClicked();

        void onRetryDismissed();
    }
}
