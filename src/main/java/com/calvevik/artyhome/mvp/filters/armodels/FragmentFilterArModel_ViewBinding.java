/*
 * ButterKnife binding for the AR model filter fragment. When ButterKnife.bind is called, it finds
 * this class by name, looks up the five category buttons by id in the inflated layout and assigns
 * them to the fragment's fields. unbind clears those fields again.
 */
package com.calvevik.artyhome.mvp.filters.armodels;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.TagCategoryButton;

public class FragmentFilterArModel_ViewBinding implements Unbinder
{
  /**
   * Holds the fragment whose fields are bound. It is set to null on unbind, which marks the
   * bindings as cleared.
   */
  public FragmentFilterArModel target;

  public FragmentFilterArModel_ViewBinding(
      FragmentFilterArModel target,
      View source)
  {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type. The error message names the
    // field so the failure is easy to trace.
    target.tcbMaterial = Utils.findRequiredViewAsType(source, R.id.tcbMaterial, "field 'tcbMaterial'", TagCategoryButton.class);
    target.tcbStyle = Utils.findRequiredViewAsType(source, R.id.tcbStyle, "field 'tcbStyle'", TagCategoryButton.class);
    target.tcbBrand = Utils.findRequiredViewAsType(source, R.id.tcbBrand, "field 'tcbBrand'", TagCategoryButton.class);
    target.tcbFurniture = Utils.findRequiredViewAsType(source, R.id.tcbFurniture, "field 'tcbFurniture'", TagCategoryButton.class);
    target.tcbColor = Utils.findRequiredViewAsType(source, R.id.tcbColor, "field 'tcbColor'", TagCategoryButton.class);
  }

  @Override
  public void unbind()
  {
    FragmentFilterArModel target = this.target;
    // Unbinding works only once; a second call throws IllegalStateException.
    if(target == null)
    {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the fragment's references to the views.
    target.tcbMaterial = null;
    target.tcbStyle = null;
    target.tcbBrand = null;
    target.tcbFurniture = null;
    target.tcbColor = null;
  }
}
