/*
 * Shows a rounded dialog with three choices (save, discard, cancel) for a room that has unsaved
 * changes. Inflating and binding happen in onCreateView, while click handling comes from
 * RoomDiscardDialog_ViewBinding. That binding routes taps through listener, so listener must be
 * set before the user can tap.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.dialogs.BaseDialogFragment;

import androidx.fragment.app.FragmentManager;

import com.calvevik.artyhome.R;

/** This dialog notifies user about unsaved changes */
public class RoomDiscardDialog extends BaseDialogFragment {

    /**
     * Must be a PD3DFragment.DiscardListener: the binding casts it to that type on save and
     * discard clicks, and another implementation fails there with a ClassCastException.
     */
    public DiscardCallback listener;

    @BindView(R.id.tvSaveRoom)
    public TextView tvSaveRoom;

    @BindView(R.id.tvDiscardRoom)
    public TextView tvDiscardRoom;

    @BindView(R.id.tvCancel)
    public TextView tvCancel;

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // The window background is replaced so the rounded_corners_bck drawable shows instead of
        // the default dialog frame.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_corners_bck);
        View view = paramLayoutInflater.inflate(R.layout.dialog_close_create_room, paramViewGroup);
        // Binding fills tvSaveRoom, tvDiscardRoom and tvCancel and attaches their click handlers;
        // any use of them before this line sees null.
        ButterKnife.bind(this, view);
        return view;
    }
    public void onViewCreated(View paramView, Bundle paramBundle) {
        super.onViewCreated(paramView, paramBundle);
    }
    public void show(FragmentManager paramFragmentManager, String paramString) {
        // Calling show while the fragment is already added does nothing, which avoids adding it
        // twice from repeated taps.
        if (!isAdded())
            super.show(paramFragmentManager, paramString);
    }

    public interface DiscardCallback {}
}
