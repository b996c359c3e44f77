/*
 * ButterKnife binding for the brands filter fragment. It finds the style and category buttons by
 * id in the inflated layout, assigns them to the fragment's fields and clears them on unbind.
 */
package com.calvevik.artyhome.mvp.filters.brands;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.TagCategoryButton;

public class FragmentFilterBrands_ViewBinding implements Unbinder
{
  /**
   * Set to null on unbind; a null value means the bindings are already cleared.
   */
  public FragmentFilterBrands target;

  public FragmentFilterBrands_ViewBinding(
      FragmentFilterBrands target,
      View source)
  {
    this.target = target;

    target.tcbStyle = Utils.findRequiredViewAsType(source, R.id.tcbStyle, "field 'tcbStyle'", TagCategoryButton.class);
    // The category view with id tcbCategory is assigned to the field fcbCategories.
    target.fcbCategories = Utils.findRequiredViewAsType(source, R.id.tcbCategory, "field 'fcbCategories'", TagCategoryButton.class);
  }

  @Override
  public void unbind()
  {
    FragmentFilterBrands target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tcbStyle = null;
    target.fcbCategories = null;
  }
}
