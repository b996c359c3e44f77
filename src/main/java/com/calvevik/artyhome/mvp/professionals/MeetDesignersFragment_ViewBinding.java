/*
 * Binds MeetDesignersFragment's annotated view fields to views found under a layout root and wires
 * the search icon to onSearchClicked. unbind then reverses all of it. The superclass constructor
 * runs first for the inherited bindings, and unbind clears this class's fields before it delegates
 * to super.unbind. The target and the search icon view are kept so both can be released later.
 */
package com.calvevik.artyhome.mvp.professionals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.BaseNavigationFragment_ViewBinding;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.google.android.material.appbar.AppBarLayout;

public class MeetDesignersFragment_ViewBinding extends BaseNavigationFragment_ViewBinding {
    public MeetDesignersFragment target;

    public View viewIvSearch;

    public MeetDesignersFragment_ViewBinding(MeetDesignersFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the
        // description string names the field in that error.
        target.tabDesigners = Utils.findRequiredViewAsType(source, R.id.tabDesigners, "field 'tabDesigners'", LinearLayout.class);
        target.tabHandymen = Utils.findRequiredViewAsType(source, R.id.tabHandymen, "field 'tabHandymen'", LinearLayout.class);
        target.btnDesigners = Utils.findRequiredViewAsType(source, R.id.tvDesigners, "field 'btnDesigners'", TextView.class);
        target.btnHandyman = Utils.findRequiredViewAsType(source, R.id.tvHandymen, "field 'btnHandyman'", TextView.class);
        target.llTopNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'llTopNavigation'", LinearLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.artySearchBar = Utils.findRequiredViewAsType(source, R.id.artySearchBar, "field 'artySearchBar'", ArtySearchBar.class);
        target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RippleView.class);
        target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearchClicked'");
        viewIvSearch = view;
        // The debouncing listener filters out rapid repeated clicks before forwarding to the
        // target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MeetDesignersFragment target = this.target;
        // Clearing target first means a second unbind call reaches this check and throws instead
        // of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabDesigners = null;
        target.tabHandymen = null;
        target.btnDesigners = null;
        target.btnHandyman = null;
        target.llTopNavigation = null;
        target.appBarLayout = null;
        target.artySearchBar = null;
        target.rvFilter = null;
        target.tvBadge = null;

        // The click listener captures the fragment, so it is removed to drop that reference from
        // the retained view.
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;

        // The parent's bindings are released last, mirroring the constructor, which binds them
        // first.
        super.unbind();
    }
}
