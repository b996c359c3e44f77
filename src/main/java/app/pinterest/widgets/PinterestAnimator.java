/*
 * Builds property animations on one anchor view. AnimationBuilder starts a
 * ViewPropertyAnimatorCompat on the anchor, applies start values at once and queues end values,
 * and keeps weak references to an end callback and a target. Its AnimationListener holds the
 * builder only weakly, runs the callback when the animation ends, and on cancel sets the target's
 * PinterestView animation state. Because the references are weak, a callback or builder that
 * nothing else holds may be collected first, and then nothing runs.
 */
package app.pinterest.widgets;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;

import java.lang.ref.WeakReference;

public class PinterestAnimator {
    public View anchorView;


    public PinterestAnimator(View anchorView) {
        this.anchorView = anchorView;
    }

    public static class AnimationBuilder {

        public final PinterestAnimator owner;
        public final ViewPropertyAnimatorCompat animator;
        public WeakReference<PinterestTarget> targetRef;
        public WeakReference<Callback> callbackRef;

        /**
         * The listener is attached here, so animations run through this builder's animator report
         * back to it.
         */
        public AnimationBuilder(PinterestAnimator owner) {
            animator = ViewCompat.animate(owner.anchorView);
            this.owner = owner;
            animator.setListener(new AnimationListener(this));
        }

        /**
         * x is set at once as the starting alpha and y is the value animated to, so setAlpha(0f,
         * 1f) fades the anchor in from invisible.
         */
        public AnimationBuilder setAlpha(float x, float y) {
            if (owner.anchorView != null) {
                ViewCompat.setAlpha(owner.anchorView, x);
            }
            animator.alpha(y);

            return this;
        }

        /**
         * Same start-then-target pattern for horizontal translation, but the target is queued on
         * the view's own animate() rather than on the builder's animator.
         */
        public AnimationBuilder setTranslation(float x, float y) {
            if (owner.anchorView != null) {
                ViewCompat.setTranslationX(owner.anchorView, x);
            }
            View view = owner.anchorView;
            if (view != null) {
                view.animate().translationX(y);
            }
            return this;
        }

        public AnimationBuilder animateScale(float value) {
            // The anchor view may be null, so it is checked before each property.
            View view = owner.anchorView;
            if (view != null) {
                view.animate().scaleX(value);
            }
            view = owner.anchorView;
            if (view != null) {
                view.animate().scaleY(value);
            }

            return this;
        }

        /**
         * Only a weak reference is kept, so the caller must hold the callback strongly until the
         * animation ends or it will not run.
         */
        public AnimationBuilder setEndAction(Callback callback) {
            this.callbackRef = new WeakReference<>(callback);
            return this;
        }
    }

    public static class AnimationListener implements ViewPropertyAnimatorListener {
        public WeakReference<AnimationBuilder> builderRef;

        public AnimationListener(AnimationBuilder builder) {
            this.builderRef = new WeakReference<>(builder);
        }

        @Override
        public void onAnimationStart(View view) {

        }

        /**
         * Runs the end action only while both the builder and its callback are still reachable; a
         * null callbackRef means setEndAction was never called.
         */
        @Override
        public void onAnimationEnd(View view) {
            AnimationBuilder builder = builderRef.get();
            if (builder != null && builder.callbackRef != null) {
                Callback callback = builder.callbackRef.get();
                if (callback != null) {
                    callback.run();
                }
            }
        }

        /**
         * targetRef must hold a PinterestView.ViewTarget, because the target is cast before its
         * pinterestView's animation state is set to true.
         */
        @Override
        public void onAnimationCancel(View view) {
            AnimationBuilder builder = builderRef.get();
            if (builder != null && builder.targetRef != null) {
                PinterestTarget target = builder.targetRef.get();
                if (target != null) {
                    PinterestView.setAnimationState(((PinterestView.ViewTarget) target).pinterestView, true);
                }
            }
        }
    }
}
