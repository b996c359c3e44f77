/*
 * Connects CyreViaActivity's five view fields and three click handlers to views under a root, and
 * undoes that in unbind. The one-argument constructor takes the window's decor view as root, so it
 * works only once the activity's content view is set. unbind may run once; it clears the fields
 * and detaches every listener it attached.
 */
package com.calvevik.artyhome.mvp.cyrevia;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.ArtyNoResults;

/**
 * Binds CyreViaActivity's annotated fields and click handlers to views under the given root.
 * Every view is required, so a layout missing one of these ids fails at bind time.
 */
public class CyreViaActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public CyreViaActivity target;

    /**
     * Views that received click listeners are kept here only so that unbind can detach them.
     */
    public View view7f090173;
    public View view7f090149;
    public View view7f090319;

    public CyreViaActivity_ViewBinding(CyreViaActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CyreViaActivity_ViewBinding(final CyreViaActivity target, View source) {
        this.target = target;

        View view;
        target.progressDialogContainer = Utils.findRequiredViewAsType(source, R.id.progressDialogContainer, "field 'progressDialogContainer'", RelativeLayout.class);
        target.artyNoResults = Utils.findRequiredViewAsType(source, R.id.artyNoResults, "field 'artyNoResults'", ArtyNoResults.class);
        target.rvRooms = Utils.findRequiredViewAsType(source, R.id.rvRooms, "field 'rvRooms'", RecyclerView.class);
        // ivRemove is both a field and a click target, so it is found once as a plain View, then
        // cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.ivRemove, "field 'ivRemove' and method 'onRemoveClicked'");
        target.ivRemove = Utils.castView(view, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
        view7f090173 = view;
        // ButterKnife's debouncing listener ignores a click that follows another before the main
        // thread has moved on, so a fast double tap calls onRemoveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClicked();
            }
        });
        target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flFragmentContainer, "field 'flFragmentContainer'", FrameLayout.class);
        // ivBack and tvEdit have no fields; they are looked up only to attach their handlers.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
        view7f090149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onEditClicked'");
        view7f090319 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CyreViaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is nulled before the views are cleared, so a repeat call throws instead of
        // running a second time.
        this.target = null;

        target.progressDialogContainer = null;
        target.artyNoResults = null;
        target.rvRooms = null;
        target.ivRemove = null;
        target.flFragmentContainer = null;

        // The anonymous listeners hold the activity, so removing them means the views no longer
        // reference it.
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f090149.setOnClickListener(null);
        view7f090149 = null;
        view7f090319.setOnClickListener(null);
        view7f090319 = null;
    }
}
