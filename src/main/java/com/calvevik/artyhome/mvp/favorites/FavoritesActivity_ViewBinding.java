/*
 * Binds FavoritesActivity's views by id into its public fields and attaches click listeners that
 * forward to its handler methods. The constructor does all lookups at once, and unbind undoes
 * them, clearing listeners and fields. Any view that is missing or of the wrong type stops binding
 * with an exception instead of leaving a null field.
 */
package com.calvevik.artyhome.mvp.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvevik.artyhome.R;

public class FavoritesActivity_ViewBinding implements Unbinder {
  public FavoritesActivity target;

  public View viewTvEdit;

  public View viewIvRemove;

  public View viewTabInspirations;

  public View viewTabBrands;

  public View viewTabDesigners;

  public View viewTabFurniture;

  public View viewIvBack;

  /**
   * Searches the window's decor view, so the activity's setContentView must already have run, as
   * it does before ButterKnife.bind in onCreate.
   */
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a TextView; the
    // string is only used in that error message.
    target.tvInspirations = Utils.findRequiredViewAsType(source, R.id.tvInspirations, "field 'tvInspirations'", TextView.class);
    target.tvBrands = Utils.findRequiredViewAsType(source, R.id.tvBrands, "field 'tvBrands'", TextView.class);
    target.tvDesigners = Utils.findRequiredViewAsType(source, R.id.tvDesigners, "field 'tvDesigners'", TextView.class);
    target.tvFurniture = Utils.findRequiredViewAsType(source, R.id.tvFurniture, "field 'tvFurniture'", TextView.class);
    // tvEdit is both a field and a click target, so the view is looked up once, cast for the
    // field, and kept in viewTvEdit so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onEditClicked'");
    target.tvEdit = Utils.castView(view, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    viewTvEdit = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has processed the
    // current one, so a double tap runs onEditClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRemove, "field 'ivRemove' and method 'onRemoveClicked'");
    target.ivRemove = Utils.castView(view, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    viewIvRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveClicked();
      }
    });
    target.progressDialogContainer = Utils.findRequiredViewAsType(source, R.id.progressDialogContainer, "field 'progressDialogContainer'", RelativeLayout.class);
    // The tab containers only carry click methods and have no field, so only the raw view
    // reference is stored.
    view = Utils.findRequiredView(source, R.id.tabInspirations, "method 'onInspirationsClick'");
    viewTabInspirations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInspirationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabBrands, "method 'onBrandsClick'");
    viewTabBrands = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBrandsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabDesigners, "method 'onDesignersClick'");
    viewTabDesigners = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDesignersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabFurniture, "method 'onFurnitureClick'");
    viewTabFurniture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFurnitureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritesActivity target = this.target;
    // A second unbind throws; target is cleared before the fields so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInspirations = null;
    target.tvBrands = null;
    target.tvDesigners = null;
    target.tvFurniture = null;
    target.tvEdit = null;
    target.ivRemove = null;
    target.progressDialogContainer = null;

    // Listeners are removed because each anonymous listener holds the activity through the final
    // target parameter.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewIvRemove.setOnClickListener(null);
    viewIvRemove = null;
    viewTabInspirations.setOnClickListener(null);
    viewTabInspirations = null;
    viewTabBrands.setOnClickListener(null);
    viewTabBrands = null;
    viewTabDesigners.setOnClickListener(null);
    viewTabDesigners = null;
    viewTabFurniture.setOnClickListener(null);
    viewTabFurniture = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
