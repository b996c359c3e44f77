/*
 * Asks the user to confirm signing out with a rounded dialog that has a positive and a negative
 * button. After the buttons are bound in onCreateView, onViewCreated makes the dialog the click
 * listener for both, and onClick routes by view id. Only the positive button reaches listener, and
 * both buttons close the dialog.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.R;

public class SignOutDialog extends BaseDialogFragment implements View.OnClickListener{

    /**
     * Optional: when it is null, the positive button still dismisses the dialog without confirming
     * anything.
     */
    public ConfirmListener listener;

    @BindView(R.id.tvPositive)
    public TextView tvPositiveButton;

    @BindView(R.id.tvNegative)
    public TextView tvNegativeButton;

    @Override
    public void onClick(View view) {
        // Ids other than tvPositive and tvNegative fall through and are ignored, because only
        // those two views get this listener.
        switch (view.getId()) {
            case R.id.tvPositive:
                // confirm runs before dismiss, so the callback receives a dialog that is still
                // attached.
                if (listener != null) listener.confirm(this);
                dismiss();
                break;
            case R.id.tvNegative:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The window background is set to rounded_corners_bck instead of the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners_bck);
        View view = paramLayoutInflater.inflate(R.layout.dialog_sign_out, paramViewGroup);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
        // Listeners are attached here, after ButterKnife.bind in onCreateView has filled these
        // fields, because doing it earlier would hit null fields.
        tvPositiveButton.setOnClickListener(this);
        tvNegativeButton.setOnClickListener(this);
    }

    public void show(FragmentManager paramFragmentManager, String paramString) {
        // When the dialog is already added, the call is skipped so it is not shown twice.
        if (!isAdded())
            super.show(paramFragmentManager, paramString);
    }

    public interface ConfirmListener {
        void confirm(SignOutDialog dialog);
    }
}
