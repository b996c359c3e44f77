/*
 * Bottom sheet for filtering brands by style and designer category. The presenter is declared as
 * BrandsPresenter but is always created as BrandsFilterPresenter, and every action casts it to
 * that type. onCreateView restores the earlier selection by writing straight into the presenter's
 * fields and the button subtitles. Choice dialogs and results are handed to the parent fragment
 * through FilterParent, and setResultData wraps a FilterSelection for it.
 */
package com.calvevik.artyhome.mvp.filters.brands;

import app.filter.common.BrandsFilterPresenter;
import app.filter.common.BrandsPresenter;
import app.filter.common.BrandsView;
import app.filter.common.FilterSelection;
import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import app.ui.helpers.dialogs.BaseBottomSheetFragment;
import app.ui.helpers.dialogs.BaseDialogFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ErrorAndInfoDialog;
import com.calvevik.artyhome.customviews.TagCategoryButton;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.basemvp.BasePresenter;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

/**
 * <p>
 * A simple {@link Fragment} subclass.
 */
public class FragmentFilterBrands extends BaseBottomSheetFragment implements BrandsView,
    FilterParent,
    FilterSheetListener
{
  /**
   * The selection passed in the arguments, or an empty FilterSelection when none was given.
   */
  public FilterSelection filterData;

  @BindView(R.id.tcbStyle)
  public TagCategoryButton tcbStyle;
  /**
   * The field name fcbCategories differs from its view id, tcbCategory, which onClick matches on.
   */
  @BindView(R.id.tcbCategory)
  public TagCategoryButton fcbCategories;

  public BrandsPresenter presenter;

  /**
   * Arguments
   */
  private final static String ARG_DATA = "arg_data";


  /**
   * Required constructor for {@link BaseBottomSheetFragment}.
   */
  public FragmentFilterBrands()
  {
    // Required empty public constructor
  }


  /**
   * Category OK handler. It passes the raw selected and value lists to the presenter, then submits
   * at once.
   */
  public void applySelection(ArrayList selected, ArrayList selectedValues)
  {
    ((BrandsFilterPresenter)presenter).onCategoriesSet(selected, selectedValues);
    ((BrandsFilterPresenter)presenter).submit();
  }

  @Override
  public void closeChildFragment()
  {
    ((FilterParent)getParentFragment()).closeChildFragment();
  }

  @Override
  public void closeView()
  {
    dismiss();
  }

  public void createStylesDialog(
      ArrayList<TagDetail> listStyles,
      ArrayList<TagDetail> selectedStyles)
  {
    // When the fragment is not attached, no styles dialog is built.
    if(getActivity() != null)
    {
      ArtyChoiceDialog artyChoiceDialog = ArtyChoiceDialog.newInstance((selected, notSelected) ->
      {
        ((BrandsFilterPresenter)presenter).onStylesSet(selected, selectedStyles);
        ((BrandsFilterPresenter)presenter).submit();
      }, listStyles, selectedStyles);

      String fragmentTitle = getString(R.string.label_style);
      ((FilterParent)getParentFragment()).setChildFragment(artyChoiceDialog, fragmentTitle);
    }

  }

  @Override
  public BasePresenter getPresenter()
  {
    return presenter;
  }

  @Override
  public void onClick(View view)
  {
    // The style button fetches styles and the category button fetches designer categories. Ids
    // that match no case are ignored.
    switch(view.getId())
    {
      case R.id.tcbStyle:
      {
        ((BrandsFilterPresenter)presenter).fetchStyles();
        break;
      }

      case R.id.tcbCategory:
      {
        ((BrandsFilterPresenter)presenter).fetchDesignerCategories();
        break;
      }

      case R.id.tcbFurniture:
      {
        ((BrandsFilterPresenter)presenter).fetchFurniture();
        break;
      }

    }
  }

  /**
   * Empty, because choices are committed from the dialog callbacks.
   */
  @Override
  public void onOkClick()
  {

  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState)
  {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fr_filter_brands, container, false);
    ButterKnife.bind(this, view);

    // Every cast to BrandsFilterPresenter in this class depends on this line creating that type.
    presenter = new BrandsFilterPresenter(this);
    tcbStyle.setOnClickListener(this);
    fcbCategories.setOnClickListener(this);
    // getArguments must be non-null here.
    filterData = (FilterSelection) getArguments().getSerializable(ARG_DATA);
    // Falling back to an empty selection lets the restore below read its fields without null
    // checks.
    if(filterData == null)
    {
      filterData = new FilterSelection();
    }

    // Restore the previous selection into the presenter and the buttons
    FilterSelection selection = this.filterData;
    BrandsFilterPresenter brandsPresenter = (BrandsFilterPresenter) presenter;
    // The restore runs only when the presenter reports an attached view. The cast below assumes
    // that view is this fragment.
    if(brandsPresenter.viewExists())
    {
      // Styles come from tagDetails and categories from getCategoryRoles. joinChoiceNames turns
      // each list into the text shown on its button.
      brandsPresenter.selectedStyles = selection.tagDetails;
      brandsPresenter.selectedCategories = selection.getCategoryRoles();
      BaseView baseView = brandsPresenter.getView();
      String stylesSubtitle = brandsPresenter.joinChoiceNames(brandsPresenter.selectedStyles);
      String categoriesSubtitle = brandsPresenter.joinChoiceNames(brandsPresenter.selectedCategories);
      FragmentFilterBrands brands = (FragmentFilterBrands) baseView;
      brands.tcbStyle.setSubtitle(stylesSubtitle);
      brands.fcbCategories.setSubtitle(categoriesSubtitle);
    }
    return view;
  }

  @Override
  public void onResetClick()
  {
    ((BrandsFilterPresenter)presenter).reset();
  }

  @Override
  public void setChildFragment(
      Fragment fragment,
      String fragmentTitle)
  {
    ((FilterParent)getParentFragment()).setChildFragment(fragment, fragmentTitle);
  }

  @Override
  public void setResult(Intent data)
  {
    ((FilterParent)getParentFragment()).setResult(data);
  }

  @Override
  public void showMessage(
      String message,
      String positiveLabel,
      String negativeLabel)
  {
    // The message dialog is shown only while attached. It uses the activity's fragment manager, a
    // fixed error title and 0 as its third argument.
    if(getActivity() != null)
    {
      BaseDialogFragment errorDialog = ErrorAndInfoDialog.newInstance(getString(R.string.error),
          message, 0, positiveLabel, negativeLabel);
      errorDialog.show(getActivity().getSupportFragmentManager(), errorDialog.getTagName());
    }
  }

  public void setResultData(FilterSelection filterData)
  {
    Intent data = new Intent();
    // The selection goes back under the same ARG_DATA key that the arguments use.
    data.putExtra(ARG_DATA, filterData);
    // Without a parent, the result is dropped instead of reaching setResult, which would fail on a
    // null parent.
    if(this.getParentFragment() != null)
    {
      setResult(data);
    }
  }
}
