/*
 * Picasso transformation that scales each loaded image to the full screen width and keeps its
 * aspect ratio. The cache key includes the screen width, so a width change leads to a new
 * transformed image.
 */
package app.furniture.details;

import com.calvevik.artyhome.mvp.favorites.furniture.furnituredetails.FurnitureDetailsActivity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;

import common.util.KeyboardUtils;

public class ImageResizeTransform implements com.squareup.picasso.Transformation {

    public final FurnitureDetailsActivity activity;

    public ImageResizeTransform(FurnitureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Log.d("Alex Sample", "Lanscape width:" + (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) + " " + KeyboardUtils.getScreenWidth()
);
        // Example: an 800 by 400 source gives a ratio of 2.0. On a 1080-pixel-wide screen the
        // target is then 1080 by 540.
        double aspectRatio = (double) source.getWidth() /
                (double) source.getHeight();
        int targetWidth = KeyboardUtils.getScreenWidth()
;
        // The cast truncates any fraction, so the result height can be up to one pixel short.
        int targetHeight = (int) (targetWidth / aspectRatio);
        Log.d("Alex Sample", "result widthheight=" + targetWidth + " x " + targetHeight);
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);

        // Picasso expects the source to be recycled whenever a different bitmap is returned. The
        // source is kept only if the scaled call returned it unchanged.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    /**
     * Because the key carries the screen width, cached results made at one width are not reused at
     * another.
     */
    @Override
    public String key() {
        return "Brand picture resize " + KeyboardUtils.getScreenWidth();
    }
}
