/*
 * Looks up the fragment's five TagCategoryButton views by id in the inflated layout, assigns them
 * to its fields, and clears them again on unbind.
 */
package com.calvevik.artyhome.mvp.filters.inspiration;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customviews.TagCategoryButton;

public class FragmentFilterInspiration_ViewBinding implements Unbinder {
  public FragmentFilterInspiration target;

  public FragmentFilterInspiration_ViewBinding(FragmentFilterInspiration target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TagCategoryButton,
    // and the quoted field name appears in that error.
    target.tcbCategory = Utils.findRequiredViewAsType(source, R.id.tcbCategory, "field 'tcbCategory'", TagCategoryButton.class);
    target.tcbStyle = Utils.findRequiredViewAsType(source, R.id.tcbStyle, "field 'tcbStyle'", TagCategoryButton.class);
    target.tcbFurniture = Utils.findRequiredViewAsType(source, R.id.tcbFurniture, "field 'tcbFurniture'", TagCategoryButton.class);
    target.tcbBrand = Utils.findRequiredViewAsType(source, R.id.tcbBrand, "field 'tcbBrand'", TagCategoryButton.class);
    target.tcbColor = Utils.findRequiredViewAsType(source, R.id.tcbColor, "field 'tcbColor'", TagCategoryButton.class);
  }

  @Override
  public void unbind() {
    FragmentFilterInspiration target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance cannot be unbound twice, while the
    // local copy still lets the five fields be nulled.
    this.target = null;

    target.tcbCategory = null;
    target.tcbStyle = null;
    target.tcbFurniture = null;
    target.tcbBrand = null;
    target.tcbColor = null;
  }
}
