/*
 * Shows one furniture item from the intent, with its image, name, brand, price, specifications,
 * description and website, and offers favourite, like, share and view-in-room actions. onCreate
 * reads the "furniture_object" extra into furniture, and also into model when the extra is an
 * ARModel, then fills every view from furniture, so the intent must carry that extra. Favourite
 * and like requests go through the presenter or the projects service. On success each callback
 * flips the local flag, swaps the icon and posts a sticky EbusModelUpdate. The favourites list
 * handles that event by dropping items that are no longer favourite.
 */
package com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails;

import app.network.api.ApiManager;
import mvp.base.BaseActivity;
import app.furniture.details.Furniture;
import app.furniture.details.FurnitureDetailsPresenter;
import app.furniture.details.FurnitureDetailsView;
import app.furniture.details.FurniturePresenter;
import app.furniture.details.ImageResizeTransform;
import app.furniture.details.LikeObserver;


import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import common.util.KeyboardUtils;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.R;
import com.calvevik.artyhome.customcontrols.dialogs.LoginVerificationDialog;
import com.calvevik.artyhome.eventbus.EbusModelUpdate;
import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.mvp.ixrizo.PDRoomFurnitureActivity;
import com.calvevik.artyhome.mvp.register.registerfirststep.RegisterFirstAcivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import moe.banana.jsonapi2.Document;

import org.greenrobot.eventbus.EventBus;

public class FurnitureDetailsActivity extends BaseActivity implements FurnitureDetailsView {

    @BindView(R.id.ivFurniture)
    public ImageView ivFurniture;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    @BindView(R.id.tvSpecificationValue)
    public TextView tvSpecificationValue;

    @BindView(R.id.ivShare)
    public ImageView ivShare;

    @BindView(R.id.tvDescriptionValue)
    public TextView tvDescriptionValue;

    @BindView(R.id.ivFavorite)
    public ImageView ivFavorite;

    @BindView(R.id.title)
    public TextView mainTitle;

    @BindView(R.id.tvDescription)
    public TextView tvDescription;

    @BindView(R.id.tvWebsite)
    public TextView tvWebsite;

    @BindView(R.id.ivLike)
    public ImageView ivLike;

    @BindView(R.id.rvViewBtn)
    public RippleView rvViewBtn;


    /**
     * Local copies of the item's state, flipped only inside success callbacks. Each decides which
     * request the next click sends.
     */
    public boolean favoredByUser;
    public boolean liked;


    public Furniture furniture;
    /**
     * Set only when the extra is an ARModel, and onViewInRoomClicked otherwise falls back to
     * furniture.getModel().
     */
    public ARModel model;

    public FurniturePresenter presenter;


    @Override
    public FurniturePresenter getPresenter() {
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ac_furniture_details;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Uses the same extra key that onCreate reads, but adds no transition name extra.
     */
    public static Intent createIntent(Context context, Furniture furniture) {
        Intent i = new Intent(context, FurnitureDetailsActivity.class);
        i.putExtra("furniture_object", furniture);
        return i;
    }

    @Override
    public void closeView() {
        finish();
    }

    @OnClick(R.id.ivBack)
    public void onBackClicked() {
        onBackPressed();

    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of running the default back handling.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // BEHIND keeps the orientation of the activity underneath in the task, and it is requested
        // before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // getExtras() must not be null here. The name lets the image take part in a shared element
        // transition from the screen that started this one.
        String stringExtra = getIntent().getExtras().getString("furniture_object_transition_name");
        ivFurniture.setTransitionName(stringExtra);

        presenter = new FurnitureDetailsPresenter(this);

        if (getIntent().hasExtra("furniture_object")) {
            Object object = getIntent().getSerializableExtra("furniture_object");

            if (object instanceof ARModel) {
                model = (ARModel) object;
            }

            furniture = (Furniture) object;

            rvViewBtn.setVisibility(View.GONE);
        }

        // Clears every sticky event on the default bus, so none posted earlier stays pending for
        // later subscribers.
        EventBus.getDefault().removeAllStickyEvents();

        int size;
        // In landscape the image square is a third of the screen width, otherwise the full width.
        // For example, a width of 2400 gives an 800 by 800 image.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            size = KeyboardUtils.getScreenWidth() / 3;
        } else {
            size = KeyboardUtils.getScreenWidth();
        }

        RequestCreator request = Picasso.get().load(furniture.getHQImage());
        request.placeholder(R.drawable.ic_furniture_placeholder);
        request.noFade();

        // Only a 3D item that arrived as an ARModel is resized to the square, and every other item
        // goes through ImageResizeTransform.
        if (furniture.is3DModel() && model != null) {
            request.resize(size, size);
        } else {
            ImageResizeTransform transform = new ImageResizeTransform(this);
            request.transform(transform);
        }


        request.into(ivFurniture, null);
        mainTitle.setText(furniture.getName().trim());
        tvTitle.setText(furniture.getModelBrand().trim());

        // A 3D item shows the view-in-room button and hides the like icon. Any other item keeps
        // the button's space but hides it, and leaves the like icon shown.
        if (!furniture.is3DModel()) {
            rvViewBtn.setVisibility(View.INVISIBLE);
        } else {
            rvViewBtn.setVisibility(View.VISIBLE);
            ivLike.setVisibility(View.GONE);
        }

        // Hides only the heading when the description is empty, and the value is still set further
        // down.
        if (TextUtils.isEmpty(furniture.getDescription())) {
            tvDescription.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(furniture.webSite())) {
            tvWebsite.setVisibility(View.GONE);
        } else {
            // The underline covers the whole website text.
            SpannableString spannableString = new SpannableString(furniture.webSite());
            spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
            tvWebsite.setText(spannableString);
        }

        // A 3D item with a non-zero price shows the currency sign and the amount, a 3D item priced
        // 0 shows the sign and the no_price text, and a non-3D item hides the price.
        if (furniture.getPrice() != 0 && furniture.is3DModel()) {
            tvPrice.setText("\u20ac " + furniture.getPrice());
        } else if (!furniture.is3DModel()) {
            tvPrice.setVisibility(View.GONE);
        } else {
            tvPrice.setText("\u20ac " + getString(R.string.no_price));
        }


        String spotlightsString = furniture.getMaterials();
        String styleString = furniture.getStyles();

        // Drops a trailing ", " separator, so "Oak, Steel, " becomes "Oak, Steel".
        if (spotlightsString.endsWith(", ")) {
            spotlightsString = spotlightsString.substring(0, spotlightsString.length() - 2);
        }

        if (styleString.endsWith(", ")) {
            styleString = styleString.substring(0, styleString.length() - 2);
        }

        String depth = getString(R.string.label_depth) + ": " + furniture.getDepth() + "cm";
        String dimensions = "\n\n"
                + getString(R.string.label_dimenisions) + ": "
                + getString(R.string.label_width) + ": "
                + furniture.getWidth() + "cm,  "
                + getString(R.string.label_height) + ": "
                + furniture.getHeight() + " cm, "
                + depth;


        String specifications = getString(R.string.label_material) + ": " + spotlightsString + "\n\n" +
                getString(R.string.label_style) + ": " + styleString + dimensions;
        tvSpecificationValue.setText(specifications);

        // Rebuilds the specification text piece by piece so that each label can be coloured. This
        // setText replaces the plain string set just above.
        Spannable span = new SpannableString(getString(R.string.label_material) + ": ");
        // The extra 2 covers the ": " after the label.
        span.setSpan(new ForegroundColorSpan(getColor(R.color.mine_shaft)), 0, getString(R.string.label_material).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSpecificationValue.setText(span);
        tvSpecificationValue.append(spotlightsString);
        tvSpecificationValue.append("\n\n");
        Spannable span2 = new SpannableString(getString(R.string.label_style) + ": ");
        span2.setSpan(new ForegroundColorSpan(getColor(R.color.mine_shaft)), 0, getString(R.string.label_style).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSpecificationValue.append(span2);
        tvSpecificationValue.append(styleString);


        Spannable span3 = new SpannableString(dimensions);
        // The extra 4 covers the leading "\n\n" and the trailing ": ", so only the heading is
        // coloured and not the measurements.
        span3.setSpan(new ForegroundColorSpan(getColor(R.color.mine_shaft)), 0, getString(R.string.label_dimenisions).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSpecificationValue.append(span3);
        tvSpecificationValue.append("\n\n");


        tvDescriptionValue.setText(furniture.getDescription());

        favoredByUser = furniture.isFavored_by_user();
        liked = furniture.isLiked();

        if (furniture.isFavored_by_user()) {
            ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
        } else {
            ivFavorite.setImageResource(R.drawable.ic_favorite);
        }

        if (furniture.isLiked()) {
            ivLike.setImageResource(R.drawable.ic_like_coral);
        } else {
            ivLike.setImageResource(R.drawable.ic_like_dark);
        }
    }

    @OnClick(R.id.ivFavorite)
    public void onFavoriteClick() {
        // A 3D item is favoured as its model, by the model's id; a design by its own id.
        if (favoredByUser) {
            ((FurnitureDetailsPresenter) presenter).unfavor(furniture.is3DModel() ? furniture.getModel().getId() : furniture.getId(), furniture.is3DModel(), () -> {
                // Runs only after a successful unfavor. The event carries the item's own id, which
                // is the id the favourites list matches against.
                ivFavorite.setImageResource(R.drawable.ic_favorite);
                favoredByUser = !favoredByUser;
                EventBus.getDefault().postSticky(new EbusModelUpdate(furniture.getId(), favoredByUser, liked));
            });
        } else {
            ((FurnitureDetailsPresenter) presenter).favor(furniture.is3DModel() ? furniture.getModel().getId() : furniture.getId(), furniture.is3DModel(), () -> {
                ivFavorite.setImageResource(R.drawable.ic_favorite_coral_app_bar);
                favoredByUser = !favoredByUser;
                EventBus.getDefault().postSticky(new EbusModelUpdate(furniture.getId(), favoredByUser, liked));
            });
        }
    }

    @OnClick(R.id.ivLike)
    public void onLikeClick() {
        // Unliking subscribes to the projects service here, with the observer kept in the
        // presenter's composite, while liking goes through the presenter. Both success callbacks
        // post an update that carries the project id and the item id.
        if (liked) {
            String id = furniture.getId();
            FurnitureDetailsPresenter detailsPresenter = (FurnitureDetailsPresenter) presenter;
            CompositeDisposable compositeDisposable = detailsPresenter.getCompositeDisposable();
            Observable<Document> request = ApiManager.INSTANCE.getProjectsService().unLikeAsset(id)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LikeObserver observer = new LikeObserver(detailsPresenter, detailsPresenter, () -> {
                ivLike.setImageResource(R.drawable.ic_like_dark);
                liked = !liked;
                EventBus.getDefault().postSticky(new EbusModelUpdate(furniture.getProjectId(), furniture.getId(), favoredByUser, liked));
            });
            request.subscribe(observer);
            compositeDisposable.add(observer);
        } else {
            ((FurnitureDetailsPresenter) presenter).like(furniture.getId(), () -> {
                ivLike.setImageResource(R.drawable.ic_like_coral);
                liked = !liked;
                EventBus.getDefault().postSticky(new EbusModelUpdate(furniture.getProjectId(), furniture.getId(), favoredByUser, liked));
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home counts as handled and closes the screen, and every other item falls through to
            // the base class.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                closeView();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.ivShare)
    public void onShareClick() {
        // A 3D item is shared through shareFurniture, and any other item as a link made from the
        // backend base address plus its project id.
        if (furniture.is3DModel()) {
            KeyboardUtils.shareFurniture(furniture, this);
        } else {
            KeyboardUtils.shareLink(this, ApiManager.onBackend("https://app.example/en/furniture/") + furniture.getProjectId());
        }
    }

    @OnClick(R.id.rvViewBtn)
    public void onViewInRoomClicked() {

        if (model == null) {
            model = furniture.getModel();
        }

        // Posted sticky so that the model is still on the bus when the room screen subscribes.
        // This screen then finishes rather than staying underneath.
        EventBus.getDefault().postSticky(model);
        startActivity(PDRoomFurnitureActivity.createIntent(this));
        finish();
    }


    @Override
    public void showMessage(String message) {

        // Shows the message in a login verification dialog whose action opens the first
        // registration screen.
        LoginVerificationDialog loginVerificationDialog = LoginVerificationDialog.newInstance(message, R.id.actionProfile, (dialog) -> {
            startActivity(new Intent(FurnitureDetailsActivity.this, RegisterFirstAcivity.class));
        });
        loginVerificationDialog.show(getSupportFragmentManager(), loginVerificationDialog.getTag());
    }
}
