/*
 * Sets its view to GONE when the watched animation ends, which removes the view from layout.
 */
package app.ui.animation;

import android.animation.Animator;
import android.view.View;

public class HideOnEndFurnitureListener extends AnimatorEndListener {
    public final View view;

    public HideOnEndFurnitureListener(AnimatorEndListener fadeInListener, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
