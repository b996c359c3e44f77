/*
 * Builds a profile picture with a favourite badge. The constructor inflates custom_profile_image
 * into this layout, binds its child views, reads the imageStyle attribute and then sizes the
 * badge, the initials text and the image container's margins. Callers then use setProfileImage and
 * setOnFavoriteImageClick. setProfileImage either hands a centre-cropped Glide bitmap request to a
 * ProfileImageTarget or falls back to a placeholder drawable with visible initials.
 * setOnFavoriteImageClick stores a listener that the badge's click handler looks up on every tap.
 * The bound view fields are set only when construction runs outside the layout editor, so any code
 * that touches them relies on that.
 */
package com.calvevik.artyhome.customcontrols.designers;

import app.core.ui.images.ProfileImageTarget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.KeyboardUtils;

import com.calvevik.artyhome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

public class ProfileImage extends RelativeLayout {

    /**
     * Read when the badge is tapped, not when the click handler is attached, so it may be set or
     * replaced at any time; null makes taps do nothing.
     */
    public OnFavoriteClickListener clickListener;
    public Context context;
    /**
     * Value of the imageStyle XML attribute, 0 when the attribute is absent; fixed once the
     * constructor has run.
     */
    public final int imageStyle;
    public int innerMargin, outerMargin;
    public int largeSize, smallSize;
    @BindView(R.id.favorite_image)
    public ImageView favoriteImage;
    @BindView(R.id.initials)
    public TextView initials;
    @BindView(R.id.civProfile)
    public SimpleDraweeView civProfile;
    @BindView(R.id.civMask)
    public SimpleDraweeView civMask;
    @BindView(R.id.imageContainer)
    public RelativeLayout imageContainer;
    @BindView(R.id.favorite)
    public LinearLayout llFavorite;

    public TextView getInitials() {
        return initials;
    }

    public LinearLayout getLlFavorite() {
        return llFavorite;
    }

    public ProfileImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Passing this as the root attaches the inflated layout as this view's children, and the
        // returned view is this layout itself, which ButterKnife then searches for the bound ids.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_profile_image, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this, view);
        }

        // The default of 0 matches neither case below, so the badge keeps its layout from the XML.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ProfileImage, 0, 0);
        try {
            // Read before the edit-mode return below, because a final field has to be assigned on
            // every path out of the constructor.
            imageStyle = typedArray.getInt(R.styleable.ProfileImage_imageStyle, 0);
        } finally {
            typedArray.recycle();
        }
        // The bound views are not set in the layout editor preview, so the setup below is skipped.
        if (isInEditMode()) {
            return;
        }

        // The sizes below are dp values converted for this context: 4 and 2 for the container
        // margins, and 42 or 38 (large) and 24 or 16 (small) for the badge, the first figure when
        // KeyboardUtils.isTablet() is true.
        outerMargin = KeyboardUtils.dpToPx(4, context);
        innerMargin = KeyboardUtils.dpToPx(2, context);
        largeSize = KeyboardUtils.dpToPx(KeyboardUtils.isTablet() ? 42 : 38, context);
        smallSize = KeyboardUtils.dpToPx(KeyboardUtils.isTablet() ? 24 : 16, context);

        // style 2 uses the large favourite badge, style 1 the small ribbon
        switch (imageStyle) {
            case 2:
                favoriteImage.setImageResource(R.drawable.ic_favorite_profile_d_h);
                // The badge is pinned to the bottom-right corner with a -15 dp left margin; only
                // the square size, the icon and the initials text size differ from style 1.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(largeSize, largeSize);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.leftMargin = KeyboardUtils.dpToPx(-15, this.context);
                llFavorite.setLayoutParams(layoutParams);
                initials.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34);
                break;
            case 1:
                favoriteImage.setImageResource(R.drawable.ic_favorite_ribbon_d);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(smallSize, smallSize);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.leftMargin = KeyboardUtils.dpToPx(-15, this.context);
                llFavorite.setLayoutParams(params);
                initials.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                break;
        }

        llFavorite.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick();
            }
        });

        // The image container fills this view minus an equal margin on all four sides: outerMargin
        // when isTablet() is true, innerMargin otherwise.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (KeyboardUtils.isTablet()) {
            lp.setMargins(outerMargin, outerMargin, outerMargin, outerMargin);
        } else {
            lp.setMargins(innerMargin, innerMargin, innerMargin, innerMargin);
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageContainer.setLayoutParams(lp);

    }

    public void setFavoriteIcon(int resId) {
        favoriteImage.setImageResource(resId);
    }

    public void setOnFavoriteImageClick(OnFavoriteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * url must not be null, since isEmpty is called on it; an empty string selects the placeholder
     * branch.
     */
    public void setProfileImage(String url, String stringInitials) {
        if (!url.isEmpty()) {
            // The centre-cropped bitmap goes to a ProfileImageTarget that holds civProfile and the
            // initials view.
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(url);
            request.centerCrop()
                    .into(new ProfileImageTarget(civProfile, context, civProfile, initials));
        } else {
            // Without a URL the placeholder drawable is shown and the given initials are set and
            // made visible.
            civProfile.setImageResource(R.drawable.bck_favorite_inactive);
            initials.setText(stringInitials);
            initials.setVisibility(VISIBLE);
        }

    }

    public interface OnFavoriteClickListener {
        void onClick();
    }
}
