/*
 * Sets its view to GONE when its animation ends; FadeOutDelayedListener attaches it to the fade to
 * transparent.
 */
package app.ui.animation;

import android.animation.Animator;
import android.view.View;

public class HideOnEndListener extends AnimatorEndListener {
    public final View view;

    public HideOnEndListener(FadeOutDelayedListener fadeOutDelayedListener, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
