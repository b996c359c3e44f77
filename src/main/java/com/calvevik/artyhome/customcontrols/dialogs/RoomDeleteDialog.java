/*
 * Inflates its own layout in onCreateView instead of building an AlertDialog. It then binds the
 * two text buttons with ButterKnife and wires their clicks in the same method.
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

/**
 * Asks the user to confirm deleting a saved room; Delete runs the listener, both buttons close it.
 */
public class RoomDeleteDialog extends BaseDialogFragment {

    public RoomDeleteListener listener;

    @BindView(R.id.tvPositive)
    public TextView tvPositiveButton;

    @BindView(R.id.tvNegative)
    public TextView tvNegativeButton;

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // getDialog already returns the dialog here because DialogFragment creates it before the
        // view. The rounded background replaces the window's default one.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners_bck);
        View view = paramLayoutInflater.inflate(R.layout.dialog_delete_room, paramViewGroup);
        ButterKnife.bind(this, view);
        tvPositiveButton.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still attached. With a null
            // listener, Delete acts like Cancel.
            if (listener != null) listener.onConfirmDeleteClicked(this);
            dismiss();
        });
        tvNegativeButton.setOnClickListener(v -> dismiss());
        return view;
    }

    public void show(FragmentManager paramFragmentManager, String paramString) {
        // Showing an instance that is already added does nothing.
        if (!isAdded())
            super.show(paramFragmentManager, paramString);
    }

    public interface RoomDeleteListener {
        void onConfirmDeleteClicked(RoomDeleteDialog dialog);
    }
}
