/*
 * Fills the fragment's seven @BindView fields from its inflated layout and clears them again. The
 * constructor looks up each id in the source view and checks its class, so a missing view or one
 * of another type fails at bind time with a message naming the field. unbind nulls the same fields
 * and forgets the target, so a second call throws IllegalStateException.
 */
package com.calvevik.artyhome.mvp.inspirationgallery.inspiration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;
import com.calvevik.artyhome.customviews.ArtySearchBar;

public class InspirationFragment_ViewBinding implements Unbinder {
  public InspirationFragment target;

  public InspirationFragment_ViewBinding(InspirationFragment target, View source) {
    this.target = target;

    target.rvInspiration = Utils.findRequiredViewAsType(source, R.id.rvGallery, "field 'rvInspiration'", RecyclerView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.rvFilter = Utils.findRequiredViewAsType(source, R.id.rvFilter, "field 'rvFilter'", RippleView.class);
    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tvBadge, "field 'tvBadge'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.artySearchBar = Utils.findRequiredViewAsType(source, R.id.artySearchBar, "field 'artySearchBar'", ArtySearchBar.class);
    target.pinterestView = Utils.findRequiredViewAsType(source, R.id.pin_view, "field 'pinterestView'", PinterestView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local so the fields can still be cleared after this.target is set to
    // null.
    InspirationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInspiration = null;
    target.ivFilter = null;
    target.rvFilter = null;
    target.tvBadge = null;
    target.ivSearch = null;
    target.artySearchBar = null;
    target.pinterestView = null;
  }
}
