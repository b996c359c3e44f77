/*
 * Binds a RoomDiscardDialog's three TextViews and gives each a click handler. Save and discard
 * reach the owning PD3DFragment through the dialog's listener, while cancel only closes the
 * dialog. References to the clicked views are kept so unbind can detach their listeners. Every
 * handler dismisses the dialog after acting.
 */
package com.calvevik.artyhome.customcontrols.dialogs;

import app.similar.IxriZoPresenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.ixrizo.armodel3d.PD3DFragment;

public class RoomDiscardDialog_ViewBinding implements Unbinder {
  public RoomDiscardDialog target;

  public View saveRoomView;
  public View discardRoomView;
  public View cancelView;

  /**
   * The dialog parameter is final so the anonymous click handlers can capture it.
   */
  public RoomDiscardDialog_ViewBinding(final RoomDiscardDialog dialog, View source) {
    this.target = dialog;

    View view;
    view = Utils.findRequiredView(source, R.id.tvSaveRoom, "field 'tvSaveRoom' and method 'onSaveClick'");
    dialog.tvSaveRoom = Utils.castView(view, R.id.tvSaveRoom, "field 'tvSaveRoom'", TextView.class);
    saveRoomView = view;
    // DebouncingOnClickListener ignores repeat taps that arrive too quickly, so a double tap does
    // not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramView) {
        // The cast assumes listener was set to a PD3DFragment.DiscardListener; a null listener
        // fails on the next line.
        PD3DFragment.DiscardListener paramListener = (PD3DFragment.DiscardListener) dialog.listener;
        // Save runs on the fragment before dismiss, so the dialog is still showing while
        // onSaveRoom works.
        paramListener.fragment.onSaveRoom();
        dialog.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDiscardRoom, "field 'tvDiscardRoom' and method 'onDiscardClick'");
    dialog.tvDiscardRoom = Utils.castView(view, R.id.tvDiscardRoom, "field 'tvDiscardRoom'", TextView.class);
    discardRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramView) {
        PD3DFragment.DiscardListener paramListener = (PD3DFragment.DiscardListener) dialog.listener;
        PD3DFragment _android_fragment = paramListener.fragment;
        // The presenter is read through PD3DFragment.presenterOf and cast to IxriZoPresenter.
        IxriZoPresenter presenter = (IxriZoPresenter) PD3DFragment.presenterOf(_android_fragment);
        // The selected index is reset to 0 before confirmDiscard runs, so the discard logic
        // already sees the reset value.
        presenter.updateSelectedIndex(0);
        paramListener.fragment.confirmDiscard();
        dialog.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onCancelClick'");
    dialog.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View paramView) {
        // Cancel leaves the fragment and presenter untouched.
        dialog.dismiss();
      }
    });
  }

  @Override
  public void unbind() {
    RoomDiscardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSaveRoom = null;
    target.tvDiscardRoom = null;
    target.tvCancel = null;

    // Removing each click listener drops the handlers' captured reference to the dialog, so the
    // views cannot fire into a cleared dialog.
    saveRoomView.setOnClickListener(null);
    saveRoomView = null;
    discardRoomView.setOnClickListener(null);
    discardRoomView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
