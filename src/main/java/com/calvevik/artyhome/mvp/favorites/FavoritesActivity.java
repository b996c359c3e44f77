/*
 * Hosts four favorites lists (inspirations, brands, designers, furniture) in one fragment
 * container and switches between them through tab clicks that all go through selectTab. It also
 * runs an edit mode: the Edit label and the remove icon trade places, and the fragment in the
 * container is told about it through FavoritesRemovalListener (onWarning, remove, onRefresh).
 * Fragments reach back through ProgressView for the progress overlay and through FavoritesHost to
 * leave edit mode. The editMode flag is shared by the edit handlers, replaceFragment and back
 * handling.
 */
package com.calvevik.artyhome.mvp.favorites;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.mvp.favorites.design.FavoriteInspirationsFragment;
import com.calvevik.artyhome.mvp.favorites.furniture.FavoriteFurnitureFragment;
import com.calvevik.artyhome.mvp.professionals.brands.BrandsFragment;
import com.calvevik.artyhome.mvp.professionals.designers.DesignersFragment;

import app.favorites.FavoritesHost;
import app.favorites.FavoritesRemovalListener;
import mvp.base.ProgressView;

public class FavoritesActivity extends AppCompatActivity implements ProgressView, FavoritesHost {

    @BindView(R.id.tvInspirations) public TextView tvInspirations;
    @BindView(R.id.tvBrands) public TextView tvBrands;
    @BindView(R.id.tvDesigners) public TextView tvDesigners;
    @BindView(R.id.tvFurniture) public TextView tvFurniture;
    @BindView(R.id.tvEdit) public TextView tvEdit;
    @BindView(R.id.ivRemove) public ImageView ivRemove;
    @BindView(R.id.progressDialogContainer) public RelativeLayout progressDialogContainer;

    /**
     * True from startEditing until onRefresh or a fragment replacement. While it is true, back leaves edit mode instead of
     * closing the screen.
     */
    public boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_favorites);
        ButterKnife.bind(this);

        // Opens on the inspirations tab. This must follow ButterKnife.bind, because selectTab
        // writes to the bound TextViews and would fail on unbound nulls.
        onInspirationsClick();
    }

    @OnClick(R.id.tabInspirations)
    public void onInspirationsClick() {
        selectTab(0);
    }

    @OnClick(R.id.tabBrands)
    public void onBrandsClick() {
        selectTab(1);
    }

    @OnClick(R.id.tabDesigners)
    public void onDesignersClick() {
        selectTab(2);
    }

    @OnClick(R.id.tabFurniture)
    public void onFurnitureClick() {
        selectTab(3);
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        onBackPressed();
    }


    /**
     * The first switch relabels and recolors the tabs; the second swaps the fragment. For example,
     * selectTab(2) gives the designers tab its "_with_dot" string and the red color, dims the
     * other three, and installs DesignersFragment.newInstance(true). A value outside 0 to 3
     * matches no case, so nothing changes.
     */
    public final void selectTab(int i) {
        switch (i) {
            case 0:
                tvInspirations.setText(R.string.inspirations_with_dot);
                tvBrands.setText(R.string.brands);
                tvDesigners.setText(R.string.toolbar_designers);
                tvFurniture.setText(R.string.furniture);
                highlightTabs(tvInspirations);
                dimTabs(tvBrands, tvDesigners, tvFurniture);
                break;
            case 1:
                tvInspirations.setText(R.string.inspirations);
                tvBrands.setText(R.string.bottom_navigation_brands_with_dot);
                tvDesigners.setText(R.string.toolbar_designers);
                tvFurniture.setText(R.string.furniture);
                highlightTabs(tvBrands);
                dimTabs(tvInspirations, tvDesigners, tvFurniture);
                break;
            case 2:
                tvInspirations.setText(R.string.inspirations);
                tvBrands.setText(R.string.brands);
                tvDesigners.setText(R.string.bottom_navigation_designers_with_dot);
                tvFurniture.setText(R.string.furniture);
                highlightTabs(tvDesigners);
                dimTabs(tvInspirations, tvBrands, tvFurniture);
                break;
            case 3:
                tvInspirations.setText(R.string.inspirations);
                tvBrands.setText(R.string.brands);
                tvDesigners.setText(R.string.toolbar_designers);
                tvFurniture.setText(R.string.furniture_with_dot);
                highlightTabs(tvFurniture);
                dimTabs(tvInspirations, tvBrands, tvDesigners);
                break;
        }
        switch (i) {
            case 0:
                replaceFragment(FavoriteInspirationsFragment.newInstance(), FavoriteInspirationsFragment.class.getName());
                break;
            case 1:
                replaceFragment(BrandsFragment.newInstance(true), BrandsFragment.class.getName());
                break;
            case 2:
                replaceFragment(DesignersFragment.newInstance(true), DesignersFragment.class.getName());
                break;
            case 3:
                replaceFragment(new FavoriteFurnitureFragment(), FavoriteFurnitureFragment.class.getName());
                break;
        }
    }

    public final void replaceFragment(Fragment fragment, String fragmentTag) {
        // Switching tabs drops edit mode and restores the toolbar (remove hidden, Edit shown).
        // Only the toolbar is reset here; the outgoing fragment's onRefresh is not called.
        if (editMode) {
            editMode = false;
            ivRemove.setVisibility(View.GONE);
            tvEdit.setVisibility(View.VISIBLE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flFragmentContainer, fragment, fragmentTag);
        // commit only schedules the transaction, so the new fragment is not yet found by
        // findFragmentById right after this returns.
        transaction.commit();
    }

    public final void highlightTabs(TextView... textViews) {
        for (TextView tv : textViews) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.arty_red));
        }
    }

    public final void dimTabs(TextView... textViews) {
        for (TextView tv : textViews) {
            tv.setTextColor(ContextCompat.getColor(this, R.color.text_transparent_inactive));
        }
    }

    @Override
    public void showProgress() {
        progressDialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressDialogContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode through onRefresh; a second back closes the
        // screen.
        if (editMode) {
            onRefresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showEmptyState() {
        // Hiding Edit on an empty list keeps startEditing, and its onWarning cast, from running
        // with nothing to select.
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void showResults() {
        tvEdit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tvEdit)
    public void onEditClicked() {
        startEditing();
    }

    @OnClick(R.id.ivRemove)
    public void onRemoveClicked() {
        // Requires the container's current fragment to implement FavoritesRemovalListener: any
        // other type throws ClassCastException, and an empty container gives null and fails at
        // remove().
        FavoritesRemovalListener frag = (FavoritesRemovalListener) getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer)
;
        frag.remove();
    }

    public void startEditing() {
        // The flag is set before the fragment enters selection mode, so back pressed from here on
        // routes to onRefresh.
        editMode = true;
        ((FavoritesRemovalListener) getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer)
).onWarning();
        ivRemove.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // Also reached from a fragment through FavoritesHost, for example after removal in
        // FavoriteInspirationsFragment.refreshEmptyState. It then calls back into that same
        // fragment's onRefresh, clearing its selection.
        editMode = false;
        ((FavoritesRemovalListener) getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer)
).onRefresh();
        ivRemove.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
    }
}
