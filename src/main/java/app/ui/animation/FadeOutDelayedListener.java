/*
 * When the watched animation ends, waits delayMillis, then fades the view to alpha 0 and hides it
 * through HideOnEndListener once that fade finishes.
 */
package app.ui.animation;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.calvevik.artyhome.customcontrols.BottomButtonsAddFurniture;

public class FadeOutDelayedListener extends AnimatorEndListener {
    public final View view;
    public final long delayMillis;

    public FadeOutDelayedListener(BottomButtonsAddFurniture bottomButtonsAddFurniture, View view, long delayMillis) {
        this.view = view;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The no-argument Handler posts to the looper of the thread that runs onAnimationEnd.
        new Handler().postDelayed(() ->
                        view.animate().alpha(0f).setListener(
                                new HideOnEndListener(FadeOutDelayedListener.this, view)),
                delayMillis);
    }
}
