/*
 * Shows the professionals filter as a bottom sheet and hands each user action to a
 * ProfessionalsFilterPresenter built in onCreateView, which answers through the view methods. The
 * starting filter and profession type come from the arguments, and the filter goes to
 * restoreFilters before any click can reach the presenter. Taps on the category or style button
 * ask the presenter to fetch data, and chosen values return through applyFilters or the style
 * dialog callback, each storing the selection and then calling submit. Results, child dialogs and
 * close requests go to the parent fragment, which must implement FilterParent.
 */
package com.calvevik.artyhome.mvp.filters.professionals;

import app.filter.professionals.FilterModels;
import app.filter.professionals.ProfessionalsFilterPresenter;
import app.filter.professionals.ProfessionalsFilterPresenterImpl;
import app.filter.professionals.ProfessionalsFilterView;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import app.ui.helpers.dialogs.BaseBottomSheetFragment;
import app.ui.helpers.dialogs.BaseDialogFragment;

import app.core.main.data.session.SessionManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.TagCategoryButton;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

public class FragmentFilterProfessionals extends BaseBottomSheetFragment implements ProfessionalsFilterView, FilterParent, FilterSheetListener, CompoundButton.OnCheckedChangeListener
{
    @BindView(R.id.tcbFavorites)
    public TagCategoryButton fsbFavorites;
    @BindView(R.id.tcbCategory)
    public TagCategoryButton fcbCategories;
    @BindView(R.id.tcbStyle)
    public TagCategoryButton fcbStyles;

    /**
     * Current filter, read from the "arg_data" argument and replaced by an empty FilterParams when
     * that argument is absent.
     */
    public FilterModels.FilterParams filter;
    public ProfessionalsFilterPresenter presenter;

    /**
     * Read from "arg_profession_type", and Bundle.getInt gives 0 when the key is missing; only 0
     * lets the category button fetch categories.
     */
    public int professionType;

    @Override
    public void showMessage(String message, String firstLabel, String secondLabel)
    {
        // The dialog needs the activity's fragment manager, so nothing is shown while the fragment
        // is detached.
        if (getActivity() != null)
        {
            BaseDialogFragment f = ErrorAndInfoDialog.newInstance(getString(R.string.error), message, 0, firstLabel, secondLabel);
            f.show(getActivity().getSupportFragmentManager(), f.getTagName());
        }
    }

    @Override
    public void onResetClick()
    {
        presenter.reset();
    }

    @Override
    public void onOkClick()
    {

    }

    /**
     * The selections must reach the presenter before submit, so that the submitted filter includes
     * them.
     */
    public void applyFilters(ArrayList selectedCategories, ArrayList selectedStyles)
    {
        presenter.onCategoriesSet(selectedCategories, selectedStyles);
        presenter.submit();
    }

    public void sendResult(FilterModels.FilterParams filter)
    {
        Intent intent = new Intent();
        intent.putExtra("arg_data", filter);

        // Uses the same "arg_data" key the filter arrives under; the cast throws
        // ClassCastException if the parent is not a FilterParent.
        FilterParent p = (FilterParent) getParentFragment();
        p.setResult(intent);
    }

    @Override
    public void setResult(Intent result)
    {
        FilterParent p = (FilterParent) getParentFragment();
        p.setResult(result);
    }

    @Override
    public void closeView()
    {
        dismiss();
    }

    @Override
    public void closeChildFragment()
    {
        FilterParent p = (FilterParent) getParentFragment();
        p.closeChildFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fr_filters_designers, container, false);
        ButterKnife.bind(this, view);

        // Created before any listener is attached, because the click handlers and restoreFilters
        // below call it.
        presenter = new ProfessionalsFilterPresenterImpl(this);

        fcbCategories.setOnClickListener(this);
        fcbStyles.setOnClickListener(this);

        filter = (FilterModels.FilterParams) getArguments().getSerializable("arg_data");
        professionType = getArguments().getInt("arg_profession_type");

        // A missing argument falls back to default params, so the presenter always receives a
        // non-null filter.
        if (filter == null)
        {
            filter = new FilterModels.FilterParams();
        }

        presenter.restoreFilters(filter);

        // Guests get the favorites button hidden and unwired; only a logged-in session gets the
        // check listener.
        if (!SessionManager.INSTANCE.isLoggedIn())
        {
            fsbFavorites.setVisibility(View.GONE);
        }
        else
        {
            fsbFavorites.setVisibility(View.VISIBLE);
            fsbFavorites.setOnCheckChangedListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tcbCategory:
            {
                // Categories are only fetched for profession type 0
                if (professionType == 0)
                {
                    presenter.fetchDesignerCategories();
                }
                break;
            }

            // Unlike categories, styles are fetched for every profession type.
            case R.id.tcbStyle:
            {
                presenter.fetchStyles();
                break;
            }
        }
    }

    /**
     * Receives the styles to pre-select and the full list; the dialog is shown by the parent
     * through setChildFragment, not on its own.
     */
    public void createStylesDialog(ArrayList<TagDetail> selectedList, ArrayList<TagDetail> fullList)
    {
        if (getActivity() != null)
        {
            ArtyChoiceDialog artdialog = ArtyChoiceDialog.newInstance((selectedData, isSelectAll) ->
            {
                // The select-all flag is not used; the selection is stored with the full list and
                // the filter is submitted at once.
                presenter.onStylesSet(selectedData, fullList);
                presenter.submit();
            }, selectedList, fullList);

            String styleLabel = getString(R.string.label_style);
            FilterParent p = (FilterParent)this.getParentFragment();
            p.setChildFragment(artdialog, styleLabel);
        }
    }

    @Override
    public void setChildFragment(Fragment fragment, String label)
    {
        FilterParent p = (FilterParent)this.getParentFragment();
        p.setChildFragment(fragment, label);
    }

    @Override
    public BasePresenter getPresenter()
    {
        return presenter;
    }

    /**
     * Any toggle of favorites resubmits the filter; the new checked value is not used here.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b)
    {
        presenter.submit();
    }
}
