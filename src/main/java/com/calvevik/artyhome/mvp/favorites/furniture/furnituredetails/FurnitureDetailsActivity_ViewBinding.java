/*
 * Binds the furniture details screen's views to public fields of a FurnitureDetailsActivity and
 * sends taps to its handlers; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the search root and passes it to the two-argument constructor. That constructor
 * looks up each id once, checks the view's type and assigns it. It also attaches a
 * DebouncingOnClickListener to the share, like, favorite, view-in-room and back controls. Each
 * clickable view is also kept in a viewXxx field, so unbind can detach its listener after it
 * clears the target's fields. unbind may run only once; a second call throws.
 */
package com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;

public class FurnitureDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity that receives the bindings; unbind sets it to null, which also marks the
     * bindings as cleared.
     */
    public FurnitureDetailsActivity target;

    /**
     * Held only so that unbind can remove the share icon's click listener; the next four fields
     * follow the same pattern.
     */
    public View viewShare;

    public View viewLike;

    public View viewFavorite;

    public View viewViewInRoom;

    public View viewBack;

    public FurnitureDetailsActivity_ViewBinding(FurnitureDetailsActivity target) {
        // Searches the whole window, so the activity's content view must already be set, or every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    public FurnitureDetailsActivity_ViewBinding(final FurnitureDetailsActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; if the id is missing, it throws
        // with this description in the message.
        view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onShareClick'");
        // castView checks that the found view is an ImageView before assigning it, and fails with
        // the field description if it is not.
        target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
        viewShare = view;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so a double tap does not call onShareClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onLikeClick'");
        target.ivLike = Utils.castView(view, R.id.ivLike, "field 'ivLike'", ImageView.class);
        viewLike = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLikeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite' and method 'onFavoriteClick'");
        target.ivFavorite = Utils.castView(view, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
        viewFavorite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFavoriteClick();
            }
        });
        // These views only display data: each is found and type-checked in one call, with no
        // listener.
        target.ivFurniture = Utils.findRequiredViewAsType(source, R.id.ivFurniture, "field 'ivFurniture'", ImageView.class);
        target.tvTitle =
                Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mainTitle =
                Utils.findRequiredViewAsType(source, R.id.title, "field 'mainTitle'", TextView.class);
        target.tvPrice =
                Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvSpecificationValue =
                Utils.findRequiredViewAsType(source, R.id.tvSpecificationValue, "field 'tvSpecificationValue'",
                        TextView.class);
        target.tvDescription =
                Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.tvDescriptionValue =
                Utils.findRequiredViewAsType(source, R.id.tvDescriptionValue, "field 'tvDescriptionValue'",
                        TextView.class);
        target.tvWebsite =
                Utils.findRequiredViewAsType(source, R.id.tvWebsite, "field 'tvWebsite'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rvViewBtn, "field 'rvViewBtn' and method 'onViewInRoomClicked'");
        // The view-in-room control is typed as a RippleView rather than an ImageView, but it gets
        // the same debounced click wiring.
        target.rvViewBtn = Utils.castView(view, R.id.rvViewBtn, "field 'rvViewBtn'", RippleView.class);
        viewViewInRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewInRoomClicked();
            }
        });
        // The back icon has no field on the activity, so only its listener is bound, and viewBack
        // is the only reference to it.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FurnitureDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShare = null;
        target.ivLike = null;
        target.ivFavorite = null;
        target.ivFurniture = null;
        target.tvTitle = null;
        target.mainTitle = null;
        target.tvPrice = null;
        target.tvSpecificationValue = null;
        target.tvDescription = null;
        target.tvDescriptionValue = null;
        target.tvWebsite = null;
        target.rvViewBtn = null;

        // The listeners capture the activity, so they are removed from the held views as well as
        // the fields being nulled; otherwise those views would keep a reference to it.
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewLike.setOnClickListener(null);
        viewLike = null;
        viewFavorite.setOnClickListener(null);
        viewFavorite = null;
        viewViewInRoom.setOnClickListener(null);
        viewViewInRoom = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
