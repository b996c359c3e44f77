/*
 * Picasso transformation that scales a splash image to cover the fragment's real screen size while
 * keeping its aspect ratio, and stores the result on the fragment as coverBitmap.
 */
package app.intro;

import android.graphics.Bitmap;

import com.calvevik.artyhome.mvp.intro.IntroChildFragment;
import com.squareup.picasso.Transformation;

public class SplashImageTransformation implements Transformation {

    public final IntroChildFragment fragment;

    public SplashImageTransformation(IntroChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        int targetWidth = IntroChildFragment.getRealScreenSize(fragment).x;

        // The width is fitted first; if that leaves the image shorter than the screen, the height
        // is fitted instead. Example on a 1080x1920 screen: a 2000x1000 bitmap has ratio 2,
        // fitting the width gives 540 high, so the height becomes 1920 and the width 3840.
        float aspectRatio = bitmap.getWidth() * 1.0F / bitmap.getHeight();
        int targetHeight = (int) (targetWidth / aspectRatio);
        if (targetHeight < IntroChildFragment.getRealScreenSize(fragment).y) {
            targetHeight = IntroChildFragment.getRealScreenSize(fragment).y;
            targetWidth = (int) (targetHeight * aspectRatio);
        }
        fragment.coverBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);

        // createScaledBitmap can return its input when the size already matches, and Picasso
        // expects the input to be recycled only when a different bitmap is returned.
        if (bitmap != fragment.coverBitmap) {
            bitmap.recycle();
        }
        return fragment.coverBitmap;
    }

    @Override
    public String key() {
        // A constant key gives every instance the same cache identity, whatever the fragment or
        // screen.
        return "splash";
    }
}
