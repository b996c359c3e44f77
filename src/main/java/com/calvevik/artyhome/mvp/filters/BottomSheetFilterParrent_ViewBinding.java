/*
 * ButterKnife binding for BottomSheetFilterParrent. The constructor looks up each required header
 * view by id, checks its type, and assigns it to the fragment's matching field. It gives the reset
 * button a debounced listener. unbind nulls those fields, detaches the reset listener and may run
 * only once.
 */
package com.calvevik.artyhome.mvp.filters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.filters.sheet.FilterSheetListener;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class BottomSheetFilterParrent_ViewBinding implements Unbinder {
    public BottomSheetFilterParrent target;

    /**
     * Held only so that unbind can detach the reset button's listener.
     */
    public View viewReset;

    public BottomSheetFilterParrent_ViewBinding(final BottomSheetFilterParrent target, View source) {
        this.target = target;

        target.ivBack =
                Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvFilter =
                Utils.findRequiredViewAsType(source, R.id.tvFilter, "field 'tvFilter'", TextView.class);
        target.tvCategory =
                Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        target.tvDone =
                Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
        target.rvDone =
                Utils.findRequiredViewAsType(source, R.id.rvDone, "field 'rvDone'", RippleView.class);
        // The reset button is both a field and a click target, so it is looked up once and then
        // cast, and its lookup fails with a message naming both.
        View view = Utils.findRequiredView(source, R.id.btnReset, "field 'btnReset' and method 'onResetClicked'");
        target.btnReset = Utils.castView(view, R.id.btnReset, "field 'btnReset'", TextView.class);
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ((FilterSheetListener) target.getChildFragmentManager().findFragmentById(
                        R.id.flContainer)).onResetClick();
            }
        });
        target.mDecorView =
                Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'mDecorView'",
                        FrameLayout.class);
    }

    @Override
    public void unbind() {
        BottomSheetFilterParrent target = this.target;
        // A second call finds target already null and throws instead of clearing released fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvFilter = null;
        target.tvCategory = null;
        target.tvDone = null;
        target.rvDone = null;
        target.btnReset = null;
        target.mDecorView = null;

        // The listener captures the fragment, so it is removed from the held view along with the
        // field references.
        viewReset.setOnClickListener(null);
        viewReset = null;
    }
}
