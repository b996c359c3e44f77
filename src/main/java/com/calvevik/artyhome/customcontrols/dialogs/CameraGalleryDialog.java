package com.calvevik.artyhome.customcontrols.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.helpers.dialogs.BaseDialogFragment;

import com.calvevik.artyhome.R;

/**
 * Lets the user pick the camera or the gallery as the source of a picture; the host activity
 * implements CameraGalleryListener and hears the choice.
 */
public class CameraGalleryDialog extends BaseDialogFragment {

    public static CameraGalleryDialog newInstance() {
        return new CameraGalleryDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CharSequence[] choices = {getString(R.string.camera), getString(R.string.gallery)};
        return new AlertDialog.Builder(requireContext())
                .setItems(choices, (dialog, which) -> {
                    CameraGalleryListener listener = (CameraGalleryListener) requireActivity();
                    if (which == 0) {
                        listener.onCameraSelected();
                    } else {
                        listener.onGallerySelected();
                    }
                })
                .create();
    }

    public interface CameraGalleryListener {
        void onCameraSelected();

        void onGallerySelected();
    }
}
