/*
 * Builds a two-button alert from string resources. Cancel has no handler and only closes the
 * dialog.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.R;

/**
 * Asks the user to confirm discarding the placed furniture; Discard runs the listener.
 */
public class FurnitureDiscardDialog extends BaseDialogFragment {

    /**
     * Held only on this instance and not in the arguments, so a dialog the system recreates starts
     * with it null.
     */
    public DiscardListener discardListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.discard_furniture_message)
                .setPositiveButton(R.string.discard, (dialog, which) -> {
                    // With no listener, Discard just closes the dialog. The dialog itself is
                    // passed so the handler knows which one was confirmed.
                    if (discardListener != null) discardListener.onDiscard(this);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    public interface DiscardListener {
        void onDiscard(FurnitureDiscardDialog dialog);
    }
}
