package app.core.ui.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target for a profile picture: the loaded bitmap is shown cropped to a circle and the
 * initials shown in its place are hidden.
 */
public class ProfileImageTarget extends BitmapImageViewTarget {

    public final Context context;
    public final ImageView imageView;
    public final TextView initials;

    public ProfileImageTarget(ImageView view, Context context, ImageView imageView, TextView initials) {
        super(view);
        this.context = context;
        this.imageView = imageView;
        this.initials = initials;
    }

    /**
     * Glide also calls this with null while a load starts or is cleared; the image is then emptied.
     */
    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) {
            imageView.setImageDrawable(null);
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
        initials.setVisibility(View.GONE);
    }
}
