package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.eventbus.EbDialogOkPressed;

import org.greenrobot.eventbus.EventBus;

/**
 * A title, a message and one button. Type 0 is an error, type 1 an info; closing an info with its
 * button posts EbDialogOkPressed, which the screen that showed it may act on.
 */
public class ErrorAndInfoDialog extends BaseDialogFragment {

    public static final int TYPE_ERROR = 0;
    public static final int TYPE_INFO = 1;

    public static ErrorAndInfoDialog newInstance(String title, String message, int type) {
        return newInstance(title, message, type, null, null);
    }

    /**
     * errorCode and resultCode are the codes of the error shown (BaseView.showMessage passes them on);
     * they are kept in the arguments.
     */
    public static ErrorAndInfoDialog newInstance(String title, String message, int type, String errorCode, String resultCode) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putInt("type", type);
        args.putString("error_code", errorCode);
        args.putString("result_code", resultCode);
        ErrorAndInfoDialog dialog = new ErrorAndInfoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(android.R.string.ok,
                        (dialog, which) -> {
                            if (args.getInt("type") == TYPE_INFO) {
                                EventBus.getDefault().post(new EbDialogOkPressed());
                            }
                        })
                .create();
    }
}
