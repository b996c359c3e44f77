/*
 * Connects the fields of InspirationPreviewFragment to the views of its layout. The constructor
 * looks up each required view by ID and stores it, and unbind clears every field so the fragment
 * no longer refers to a released layout.
 */
package com.calvevik.artyhome.mvp.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class InspirationPreviewFragment_ViewBinding implements Unbinder {
    public InspirationPreviewFragment target;

    public InspirationPreviewFragment_ViewBinding(InspirationPreviewFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or is of
        // another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", RecyclerView.class);
        // The three control fields are filled from IDs that differ from their names: iv_share,
        // ivControlOne and ivControlTwo, in that order.
        target.ivControlOne = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivControlOne'", ImageView.class);
        target.ivControlTwo = Utils.findRequiredViewAsType(source, R.id.ivControlOne, "field 'ivControlTwo'", ImageView.class);
        target.ivControlThree = Utils.findRequiredViewAsType(source, R.id.ivControlTwo, "field 'ivControlThree'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The toolbar container is stored as a plain View, so no type cast is needed.
        target.rlImagePreviewToolbar = Utils.findRequiredView(source, R.id.rlImagePreviewToolbar, "field 'rlImagePreviewToolbar'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        InspirationPreviewFragment fragment = target;
        // Calling unbind a second time fails here instead of clearing the fields twice.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fragment.toolbar = null;
        fragment.vpGallery = null;
        fragment.ivControlOne = null;
        fragment.ivControlTwo = null;
        fragment.ivControlThree = null;
        fragment.progressBar = null;
        fragment.rlImagePreviewToolbar = null;
        fragment.ivBack = null;

    }
}
