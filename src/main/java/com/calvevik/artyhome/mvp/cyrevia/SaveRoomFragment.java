/*
 * Shows a form to name, describe and save a room with its cover image or, when opened from a
 * profile, a read-only view of a saved room with a Remove button. newInstance packs the SavedRoom
 * and the profile flag into arguments, onCreate reads them back, and onCreateView fills the views
 * from them. Saving starts in the view binding's Save listener, which shows the parent's progress.
 * saveRoom finishes a successful save: it deletes the local cover file, writes the edited text and
 * server ids into the room and hands it to the parent fragment. The ErrorHandler callbacks hide
 * that progress again and show a toast.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import app.similar.ArModelContract;
import app.cyrevia.SavedRoom;
import app.ui.util.StyledToast;
import common.util.KeyboardUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.models.dto.Project;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;
import com.jalrator.mytymodule.network.ErrorHandler;

import java.io.File;

public class SaveRoomFragment extends Fragment implements ErrorHandler {

    @BindView(R.id.frSaveRoomContainer)
    public RelativeLayout frSaveRoomContainer;
    @BindView(R.id.etRoomName)
    public EditText etRoomName;
    @BindView(R.id.etDescription)
    public EditText etDescription;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivCover)
    public ImageView ivCover;
    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.ivRemove)
    public ImageView ivRemove;

    /**
     * Room being edited or shown; null when the fragment has no arguments. saveRoom writes the
     * edited title, description and server ids back into it before passing it to the parent.
     */
    public SavedRoom roomInfo;
    public boolean isFromProfile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when newInstance got a null room; then roomInfo stays null and
        // isFromProfile false.
        if (getArguments() == null) {
            return;
        }
        roomInfo = getArguments().getParcelable("saved_room");
        isFromProfile = getArguments().getBoolean("is_from_profile");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fr_save_room, container, false);
        ButterKnife.bind(this, fragmentView);

        // Guards the roomInfo reads below, which would throw on a null room.
        if (getArguments() == null) {
            return fragmentView;
        }
        // The title fills both the header and the editable name field.
        tvTitle.setText(roomInfo.title);
        etDescription.setText(roomInfo.description);
        etRoomName.setText(roomInfo.title);

        // A room being created has a local file path, loaded through File; otherwise imageUrl goes
        // to Picasso as a URL or URI string. fit and centerCrop scale the image to the ImageView's
        // measured size. Any exception while building the request, such as new File on a null
        // path, is ignored, so the view is still returned without a cover.
        try {
            if (roomInfo.isCreation) {
                RequestCreator imageRequest = Picasso.get().load(new File(roomInfo.imageUrl));
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(ivCover, null);
            } else {
                RequestCreator imageRequest = Picasso.get().load(roomInfo.imageUrl);
                imageRequest.fit();
                imageRequest.centerCrop();
                imageRequest.into(ivCover, null);
            }
        } catch (Exception ignored) {
        }
        // Profile mode is read-only: both fields are disabled, Save is hidden and Remove is shown
        // instead.
        if (isFromProfile) {
            etRoomName.setEnabled(false);
            etDescription.setEnabled(false);
            frSaveRoomContainer.setBackgroundColor(Color.WHITE);
            tvSave.setVisibility(View.GONE);
            ivRemove.setVisibility(View.VISIBLE);
        }
        return fragmentView;
    }

    @OnClick(R.id.ivCancel)
    public void onCancelClicked() {
        hideKeyboard();

        // Cancel deletes the file at imageUrl whenever the path is non-empty. It then returns
        // control to the parent fragment, or to CyreViaActivity when there is no parent.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.imageUrl)) {
            File fileToDelete = new File(roomInfo.imageUrl);
            fileToDelete.delete();
        }

        // The parent must implement ArModelContract.ArModelActions, and a host with no parent must
        // be CyreViaActivity; otherwise the cast throws ClassCastException.
        if (getParentFragment() != null) {
            ((ArModelContract.ArModelActions) getParentFragment()).resetOptions();

        } else {
            ((CyreViaActivity) getActivity()).removeFragment();
        }
    }

    /**
     * With a null room no arguments are set, so onCreate and onCreateView skip all room setup.
     * Example: newInstance(room, true) stores room under saved_room and true under
     * is_from_profile.
     */
    public static SaveRoomFragment newInstance(SavedRoom roomData, boolean isFromProfile) {
        SaveRoomFragment fragment = new SaveRoomFragment();
        Bundle bundle = new Bundle();
        if (roomData == null) {
            return fragment;
        }
        bundle.putParcelable("saved_room", roomData);
        bundle.putBoolean("is_from_profile", isFromProfile);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requires a PD3DFragment parent, as do the error callbacks that call this.
     */
    public final void hideProgress() {
        ((PD3DFragment) getParentFragment()).hideProgress();
    }

    public static void hideFragmentProgress(SaveRoomFragment fragment) {
        fragment.hideProgress();
    }

    /**
     * The cover file is deleted here and onCancelClicked tries again; File.delete returns false
     * for the missing file, and both results are ignored. The edited text is read after
     * onCancelClicked, so the fields must still be bound then. When response is present, roomId
     * and projectAssetId come from it, the latter from the first project asset, so that list must
     * not be empty. The parent must implement ArModelContract.ArModelActions to receive
     * onRoomSaved.
     */
    public static void saveRoom(SaveRoomFragment fragment, Project response) {
        fragment.hideProgress();
        fragment.showToast(fragment.getString(R.string.room_saved));
        File fileToDelete = new File(fragment.roomInfo.imageUrl);
        fileToDelete.delete();
        fragment.hideKeyboard();
        fragment.onCancelClicked();
        fragment.roomInfo.setDescription(fragment.etDescription.getText().toString());
        fragment.roomInfo.setTitle(fragment.etRoomName.getText().toString());
        if (response != null) {
            fragment.roomInfo.roomId = response.getId();
            fragment.roomInfo.projectAssetId = response.getProject_asset().get(0).getId();
        }
        ((ArModelContract.ArModelActions) fragment.getParentFragment()).onRoomSaved(fragment.roomInfo);
    }

    public final void showToast(String text) {
        StyledToast.showToast(text, getContext());
    }

    /**
     * Hides the keyboard for both fields, since either may hold focus.
     */
    public final void hideKeyboard() {
        KeyboardUtils.hideKeyboard(etRoomName);
        KeyboardUtils.hideKeyboard(etDescription);
    }

    /**
     * The network message is shown before progress is hidden; the other two callbacks hide
     * progress first.
     */
    @Override
    public void onNetworkError() {
        showToast(getString(R.string.error_network));
        hideProgress();
    }

    @Override
    public void onError(String message) {
        hideProgress();
        StyledToast.showToast(message, getContext());
    }

    /**
     * Only the title is shown; message and code are not used.
     */
    @Override
    public void onUnknownError(String title, String message, String code) {
        hideProgress();
        StyledToast.showToast(title, getContext());
    }
}
