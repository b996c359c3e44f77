/*
 * Changes how an AppBarLayout reacts to nested flings by remembering the vertical direction of the
 * latest nested pre-scroll and forcing each fling's vertical velocity to match it. For an upward
 * fling from a RecyclerView, it reports the fling as consumed once the first visible item is past
 * adapter position 2.
 */
package com.calvevik.artyhome.customcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Written on every onNestedPreScroll and read by the next onNestedFling; a dy of 0 counts as
     * not down.
     */
    public boolean lastScrollWasDown;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        boolean alreadyConsumed = consumed;

        // Flip the fling direction when it disagrees with the last scroll direction
        if (velocityY > 0 && !lastScrollWasDown || velocityY < 0 && lastScrollWasDown)
            velocityY = velocityY * -1;

        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Replaces the incoming consumed flag either way: with the first visible child at
            // position 5 this is true, and at position 1 it is false even if the child had
            // consumed the fling.
            alreadyConsumed = childAdapterPosition > 2;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, alreadyConsumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        lastScrollWasDown = dy > 0;
    }
}
