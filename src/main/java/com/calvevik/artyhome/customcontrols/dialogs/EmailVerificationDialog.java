package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.eventbus.EbDialogOkPressed;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the user to confirm the e-mail address; the arguments give "title" and "message". Its OK
 * posts EbDialogOkPressed.
 */
public class EmailVerificationDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> EventBus.getDefault().post(new EbDialogOkPressed()))
                .create();
    }
}
