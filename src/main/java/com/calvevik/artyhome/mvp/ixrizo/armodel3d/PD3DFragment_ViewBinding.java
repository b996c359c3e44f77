/*
 * Wires a PD3DFragment to its layout. It assigns eighteen required views to the fragment's fields
 * and sends debounced clicks on rvFilter, back3D and ivSearch to onFilterCLicked, onBackClicked
 * and onSearchClicked. A missing id or wrong view type makes the constructor throw. unbind nulls
 * every field and detaches the three listeners, and it throws if it is called again.
 */
package com.calvevik.artyhome.mvp.ixrizo.armodel3d;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.ArtySearchBar;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class PD3DFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, or null once unbind has run.
     */
    public PD3DFragment target;

    /**
     * The three click sources are kept only here, because the fragment has no fields for them, so
     * unbind can remove their listeners.
     */
    public View viewRvFilter;
    public View viewBack3D;
    public View viewIvSearch;

    @UiThread
    public PD3DFragment_ViewBinding(final PD3DFragment target, View source) {
        this.target = target;

        target.rvFurniture = Utils.findRequiredViewAsType(source, R.id.rvFurniture, "field 'rvFurniture'", RecyclerView.class);
        // The field name differs from its layout id, swipe; the id, not the field name, decides
        // which view is found.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
        target.tvNoFurnitureResults = Utils.findRequiredViewAsType(source, R.id.tvNoFurnitureResults, "field 'tvNoFurnitureResults'", TextView.class);
        target.flTexturesFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flTexturesFragmentContainer, "field 'flTexturesFragmentContainer'", FrameLayout.class);
        target.flInfoFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flInfoFragmentContainer, "field 'flInfoFragmentContainer'", FrameLayout.class);
        target.clFurnitureContainer = Utils.findRequiredViewAsType(source, R.id.clFurnitureContainer, "field 'clFurnitureContainer'", CoordinatorLayout.class);
        target.tangoFragmentContainer = Utils.findRequiredViewAsType(source, R.id.tangoFragmentContainer, "field 'tangoFragmentContainer'", RelativeLayout.class);
        target.rvFilterNumberContainer = Utils.findRequiredViewAsType(source, R.id.rvFilterNumberContainer, "field 'rvFilterNumberContainer'", RelativeLayout.class);
        target.flSimilarFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flSimilarFragmentContainer, "field 'flSimilarFragmentContainer'", FrameLayout.class);
        target.flColorsFragmentCntainer = Utils.findRequiredViewAsType(source, R.id.flColorsFragmentCntainer, "field 'flColorsFragmentCntainer'", FrameLayout.class);
        target.tvFilterNumber = Utils.findRequiredViewAsType(source, R.id.tvFilterNumber, "field 'tvFilterNumber'", TextView.class);
        // The header layout is stored as rvHeader; the lookup uses id header.
        target.rvHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'rvHeader'", RelativeLayout.class);
        target.whiteOverlay = Utils.findRequiredViewAsType(source, R.id.whiteOverlay, "field 'whiteOverlay'", FrameLayout.class);
        // The separators are bound as plain Views, so no type check is made for them.
        target.tagsSeparator = Utils.findRequiredView(source, R.id.tagsSeparator, "field 'tagsSeparator'");
        target.tagsSeparator2 = Utils.findRequiredView(source, R.id.tagsSeparator2, "field 'tagsSeparator2'");
        // The layout id toolbar_layout maps to collapsingToolbarLayout; the view must be a
        // CollapsingToolbarLayout or the cast check throws.
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.artySearchBar = Utils.findRequiredViewAsType(source, R.id.artySearchBar, "field 'artySearchBar'", ArtySearchBar.class);
        // rvFilter only receives clicks; the fragment's field for the filter count container is
        // bound from a different id.
        View view = Utils.findRequiredView(source, R.id.rvFilter, "method 'onFilterCLicked'");
        viewRvFilter = view;
        // The debounced listener ignores quick repeat taps, so a double tap does not run the
        // filter handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterCLicked();
            }
        });
        // The same local variable is reused, and each view keeps its own listener instance.
        view = Utils.findRequiredView(source, R.id.back3D, "method 'onBackClicked'");
        viewBack3D = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        // The search icon's handler is looked up by id ivSearch, separately from artySearchBar
        // above.
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onSearchClicked'");
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PD3DFragment target = this.target;
        // A repeated unbind throws instead of nulling fields on a fragment this binding no longer
        // holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the guard above.
        this.target = null;

        target.rvFurniture = null;
        target.swipeRefreshLayout = null;
        target.rvTags = null;
        target.tvNoFurnitureResults = null;
        target.flTexturesFragmentContainer = null;
        target.flInfoFragmentContainer = null;
        target.clFurnitureContainer = null;
        target.tangoFragmentContainer = null;
        target.rvFilterNumberContainer = null;
        target.flSimilarFragmentContainer = null;
        target.flColorsFragmentCntainer = null;
        target.tvFilterNumber = null;
        target.rvHeader = null;
        target.whiteOverlay = null;
        target.tagsSeparator = null;
        target.tagsSeparator2 = null;
        target.collapsingToolbarLayout = null;
        target.artySearchBar = null;

        // Removing each listener drops the anonymous class's reference to the fragment, so the
        // views no longer keep it reachable.
        viewRvFilter.setOnClickListener(null);
        viewRvFilter = null;
        viewBack3D.setOnClickListener(null);
        viewBack3D = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
    }
}
