/*
 * Connects SaveRoomFragment's fields to the views of its inflated layout and wires three click
 * actions. Save validates the form and starts the save, Remove notifies the activity and then
 * cancels, and Cancel runs the fragment's cancel path. ButterKnife.bind in the fragment finds this
 * class by the fragment's class name plus _ViewBinding and calls the two-argument constructor.
 * unbind later clears every field and listener set here, and may run only once.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import app.project.save.ProjectCreator;
import app.cyrevia.SaveRoomActions;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;

public class SaveRoomFragment_ViewBinding implements Unbinder {
  public SaveRoomFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  public View tvSaveView;

  public View ivRemoveView;

  public View ivCancelView;

  public SaveRoomFragment_ViewBinding(final SaveRoomFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when its id is missing,
    // so every id here must exist in fr_save_room.
    target.frSaveRoomContainer = Utils.findRequiredViewAsType(source, R.id.frSaveRoomContainer, "field 'frSaveRoomContainer'", RelativeLayout.class);
    target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditText.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.etDescription, "field 'etDescription'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onSaveClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a double tap starts only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKeyboard();
        // The name is checked before the description, so with both empty only the name message
        // appears and nothing is sent.
        if (TextUtils.isEmpty(target.etRoomName.getText().toString())) {
          target.showToast(target.getString(R.string.room_name_cant_emptt));
        } else if (TextUtils.isEmpty(target.etDescription.getText().toString())) {
          target.showToast(target.getString(R.string.room_description_empty));
        } else {
          ((PD3DFragment) target.getParentFragment()).showProgress();
          // Progress is shown on the parent first, so the parent must be a PD3DFragment, and
          // roomInfo must be non-null. ProjectCreator receives the fragment, which implements
          // ErrorHandler, and a SaveRoomActions built around it; imageUrl is passed as a parsed
          // Uri.
          new ProjectCreator(target).saveProject(target.roomInfo.roomId,
              target.roomInfo.projectAssetId, target.etRoomName.getText().toString(),
              target.etDescription.getText().toString(), Uri.parse(target.roomInfo.imageUrl),
              target.roomInfo.data, new SaveRoomActions(target));
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemove, "field 'ivRemove' and method 'onRemoveClicked'");
    target.ivRemove = Utils.castView(view, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    ivRemoveView = view;
    // Remove notifies CyreViaActivity first. It then runs the cancel path, which also deletes
    // the cover file and closes the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ((CyreViaActivity) target.getActivity()).onRemoveClicked();
        target.onCancelClicked();
      }
    });
    // Cancel has no field on the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ivCancel, "method 'onCancelClicked'");
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SaveRoomFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the fragment
    // once unbound.
    target.frSaveRoomContainer = null;
    target.etRoomName = null;
    target.etDescription = null;
    target.tvTitle = null;
    target.ivCover = null;
    target.tvSave = null;
    target.ivRemove = null;

    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivRemoveView.setOnClickListener(null);
    ivRemoveView = null;
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
  }
}
