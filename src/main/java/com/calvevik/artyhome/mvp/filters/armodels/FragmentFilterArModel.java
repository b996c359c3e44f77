/*
 * Bottom sheet for filtering AR models by material, style, brand, colour and furniture type. Each
 * category button asks the presenter to start its choice flow; when a choice dialog is confirmed,
 * its selection goes back to the presenter and is submitted straight away. Choice dialogs, closing
 * of child screens and the final result are all passed to the parent fragment, which must
 * implement FilterParent. onCreateView must run before any click or presenter callback, because it
 * binds the buttons, creates the presenter and restores the earlier selection from the arguments.
 */
package com.calvevik.artyhome.mvp.filters.armodels;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyChoiceSearchDialog;
import com.calvevik.artyhome.customcontrols.dialogs.ArtyColorDialog;
import com.calvevik.artyhome.customviews.TagCategoryButton;
import com.calvevik.artyhome.models.dto.PDModelColor;
import com.calvevik.artyhome.models.dto.TagDetail;
import com.jalrator.mytymodule.basemvp.BasePresenter;

import java.util.ArrayList;

import app.filters.sheet.FilterParent;
import app.filters.sheet.FilterSheetListener;
import app.ui.helpers.dialogs.BaseBottomSheetFragment;

/**
 * <p>
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentFilterArModel#getInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentFilterArModel extends BaseBottomSheetFragment implements FiltersArModelContract.View,
    FilterParent,
    FilterSheetListener
{
  /**
   * The five category buttons are public so the generated binding class can assign them. They are
   * null until onCreateView binds them and null again after unbinding.
   */
  @BindView(R.id.tcbMaterial)
  public TagCategoryButton tcbMaterial;
  @BindView(R.id.tcbStyle)
  public TagCategoryButton tcbStyle;
  @BindView(R.id.tcbBrand)
  public TagCategoryButton tcbBrand;
  @BindView(R.id.tcbFurniture)
  public TagCategoryButton tcbFurniture;
  @BindView(R.id.tcbColor)
  public TagCategoryButton tcbColor;

  /**
   * A new presenter is created in each onCreateView. The dialog listeners read this field when OK
   * is pressed, so they reach whichever presenter is current at that moment.
   */
  public FiltersArModelContract.Presenter presenter;

  /**
   * Arguments
   */
  private final static String ARG_DATA = "arg_data";


  /**
   * Required constructor for {@link BaseBottomSheetFragment}.
   */
  public FragmentFilterArModel()
  {
  }

  /**
   * @return A new instance of fragment {@link FragmentFilterArModel}.
   */
  public static BaseBottomSheetFragment getInstance(FiltersArModelContract.FilterData filterData)
  {
    FragmentFilterArModel fragment = new FragmentFilterArModel();
    Bundle args = new Bundle();
    // The filter data is stored as a Serializable under ARG_DATA. onCreateView reads it back, and
    // it survives recreation because the fragment manager keeps the arguments.
    args.putSerializable(ARG_DATA, filterData);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * This casts the parent fragment with no check. It throws NullPointerException when there is no
   * parent and ClassCastException when the parent does not implement FilterParent.
   */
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

  @Override
  public void createBrandsDialog(
      ArrayList<TagDetail> listBrands,
      ArrayList<TagDetail> selectedBrands)
  {
    // Brands use the searchable dialog. On OK, the presenter receives both the chosen and the
    // unchosen items, and submit runs at once, so each confirmed dialog updates the result without
    // pressing apply.
    ArtyChoiceSearchDialog artyChoiceSearchDialog = ArtyChoiceSearchDialog.newInstance(new ArtyChoiceDialog.OnChoiceListener()
    {
      @Override
      public void onOkClick(ArrayList selected, ArrayList notSelected)
      {
        presenter.onBrandsSet(selected, notSelected);
        presenter.submit();
      }
    }, listBrands, selectedBrands);

    String fragmentTitle = getString(R.string.brands);
    setChildFragment(artyChoiceSearchDialog, fragmentTitle);
  }

  @Override
  public void createColorDialog(ArrayList<PDModelColor> listColors, ArrayList<PDModelColor> selectedColors)
  {
    // When the fragment is not attached, no colour dialog is built and nothing happens.
    if(getActivity() != null)
    {
      ArtyColorDialog dialog = ArtyColorDialog.newInstance(new ArtyColorDialog.OnColorChoiceListener()
      {
        @Override
        public void onOkClick(ArrayList<PDModelColor> selectedColorsHexa, ArrayList<Integer> selectedIndexes)
        {
          presenter.onColorSet(selectedColorsHexa, selectedColors);
          presenter.submit();

        }

      }, listColors, selectedColors);

      String fragmentTitle = getString(R.string.dialog_title_color);
      setChildFragment(dialog, fragmentTitle);
    }

  }

  @Override
  public void createFurnitureDialog(ArrayList<TagDetail> listFurniture, ArrayList<TagDetail> selectedFurniture)
  {
    // As with colours, the furniture dialog is built only while attached to an activity.
    if(getActivity() != null)
    {
      ArtyChoiceDialog dialog = ArtyChoiceDialog.newInstance(new ArtyChoiceDialog.OnChoiceListener<TagDetail>()
      {
        @Override
        public void onOkClick(ArrayList<TagDetail> selected, ArrayList<Integer> notSelected)
        {
          presenter.onFurnitureSet(selected, selectedFurniture);
          presenter.submit();
        }
      }, listFurniture, selectedFurniture);

      String fragmentTitle = getString(R.string.furniture_type);
      setChildFragment(dialog, fragmentTitle);
    }
  }

  @Override
  public void createMaterialDialog(
      ArrayList<TagDetail> listMaterials,
      ArrayList<TagDetail> selectedMaterials)
  {
    // OK hands the chosen materials and the unchosen indexes to the presenter, then submits.
    ArtyChoiceDialog artyChoiceDialog = ArtyChoiceDialog.newInstance(
        new ArtyChoiceDialog.OnChoiceListener<TagDetail>()
        {
          @Override
          public void onOkClick(ArrayList<TagDetail> selected, ArrayList<Integer> notSelected)
          {
            presenter.onMaterialSet(selected, notSelected);
            presenter.submit();
          }
        }, listMaterials, selectedMaterials);

    String fragmentTitle = getString(R.string.label_material);
    setChildFragment(artyChoiceDialog, fragmentTitle);
  }

  @Override
  public void createStylesDialog(
      ArrayList<TagDetail> listStyles,
      ArrayList<TagDetail> selectedStyles)
  {
    ArtyChoiceDialog artyChoiceDialog = ArtyChoiceDialog.newInstance(
        new ArtyChoiceDialog.OnChoiceListener<TagDetail>()
        {
          @Override
          public void onOkClick(ArrayList<TagDetail> selected, ArrayList<Integer> notSelected)
          {
            presenter.onStylesSet(selected, notSelected);
            presenter.submit();
          }
        }, listStyles, selectedStyles);

    String fragmentTitle = getString(R.string.label_style);
    setChildFragment(artyChoiceDialog, fragmentTitle);
  }

  /**
   * This exposes the presenter to the base fragment as a BasePresenter.
   */
  @Override
  public BasePresenter getPresenter()
  {
    return presenter;
  }

  /**
   * Triggers the same submit that every dialog's OK runs.
   */
  public void onApplyClick()
  {
    presenter.submit();
  }

  @Override
  public void onClick(View view)
  {
    // Colour calls getAllColors, while the other categories call fetch methods. Ids that match no
    // case are ignored.
    switch(view.getId())
    {
      case R.id.tcbMaterial:
        presenter.fetchMaterials();
        break;
      case R.id.tcbStyle:
        presenter.fetchStyles();
        break;
      case R.id.tcbBrand:
        presenter.fetchBrands();
        break;
      case R.id.tcbColor:
        presenter.getAllColors();
        break;
      case R.id.tcbFurniture:
        presenter.fetchFurniture();
        break;
    }
  }

  /**
   * Empty, because choices are committed from each dialog's own OK listener instead.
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
    View view = inflater.inflate(R.layout.fr_filter_ar_model, container, false);
    // Binding has to happen before the listeners below are attached, or the button fields would
    // still be null.
    ButterKnife.bind(this, view);

    presenter = new FiltersArModelPresenterImpl(this);
    tcbMaterial.setOnClickListener(this);
    tcbStyle.setOnClickListener(this);
    tcbBrand.setOnClickListener(this);
    tcbColor.setOnClickListener(this);
    tcbFurniture.setOnClickListener(this);
    // getArguments is non-null only when the fragment was made through getInstance. The data read
    // from it may be null and is passed on unchanged.
    FiltersArModelContract.FilterData filterData = (FiltersArModelContract.FilterData) getArguments().getSerializable(ARG_DATA);
    // Restoration runs after binding, so presenter callbacks such as restoreUI can update the
    // buttons.
    presenter.parseFilterDataForRestoration(filterData);
    return view;
  }

  @Override
  public void onResetClick()
  {
    presenter.reset();
  }

  /**
   * The arguments are matched by position in the order material, style, brand, colour, furniture.
   * The fourth is a colour string passed to setColor rather than a subtitle.
   */
  @Override
  public void restoreUI(
      String firstLine,
      String secondLine,
      String thirdLine,
      String fourthLine,
      String fifthLine)
  {
    tcbMaterial.setSubtitle(firstLine);
    tcbStyle.setSubtitle(secondLine);
    tcbBrand.setSubtitle(thirdLine);
    tcbColor.setColor(fourthLine);
    tcbFurniture.setSubtitle(fifthLine);
  }

  @Override
  public void setBrandsButton(String brandLine)
  {
    tcbBrand.setSubtitle(brandLine);
  }

  /**
   * All the create*Dialog methods show their dialogs through this method. The parent displays the
   * dialog under the given title.
   */
  @Override
  public void setChildFragment(
      Fragment fragment,
      String fragmentTitle)
  {
    ((FilterParent) getParentFragment()).setChildFragment(fragment, fragmentTitle);
  }

  @Override
  public void setColorsButton(String colorString)
  {
    Log.d("Jordan Sample", "Color " + colorString);
    // The colour button shows its value through setColor instead of a text subtitle.
    tcbColor.setColor(colorString);
  }

  @Override
  public void setFurnitureButton(String furnitureString)
  {
    tcbFurniture.setSubtitle(furnitureString);
  }

  @Override
  public void setMaterialButton(String materialString)
  {
    tcbMaterial.setSubtitle(materialString);
  }

  @Override
  public void setResult(FiltersArModelContract.FilterData filterData)
  {
    // The result travels in an Intent under the same ARG_DATA key used for the arguments.
    Intent data = new Intent();
    data.putExtra(ARG_DATA, filterData);
    // The parent check keeps setResult(Intent) from dereferencing a null parent.
    if(this.getParentFragment() != null)
    {
      setResult(data);
    }
  }

  /**
   * Unlike the overload above, this calls the parent without checking for null.
   */
  @Override
  public void setResult(Intent data)
  {
    ((FilterParent) getParentFragment()).setResult(data);
  }

  @Override
  public void setStylesButton(String styleString)
  {
    tcbStyle.setSubtitle(styleString);
  }

}
