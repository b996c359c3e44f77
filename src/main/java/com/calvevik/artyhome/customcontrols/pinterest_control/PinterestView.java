package com.calvevik.artyhome.customcontrols.pinterest_control;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pinterest.widgets.Callback;
import app.pinterest.widgets.HideUnlessActiveAction;
import app.pinterest.widgets.HideViewAction;
import app.pinterest.widgets.PinterestAnimator;
import app.pinterest.widgets.PinterestTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that opens a menu of pin items around the finger after a long press on a list item.
 * The list hands its touches to dispatchTouchEvent, with the item's adapter position set as this
 * view's tag. The first pin item sits under the finger and closes the menu; releasing over any
 * other item reports it through PinClickListener.onPinClick.
 */
public class PinterestView extends FrameLayout {

    /**
     * The pin items of the menu that was filled or opened last, without the first one, which only
     * closes the menu and carries no title tag.
     */
    public static List<View> mChildViews = new ArrayList<>();

    public final List<View> pinItems = new ArrayList<>();
    /**
     * The animators only hold their builders and end actions weakly, so they are kept here.
     */
    public final List<PinterestAnimator.AnimationBuilder> builders = new ArrayList<>();
    public Callback endAction;
    public PinClickListener pinClickListener;
    public boolean showing;
    public boolean animating;
    public int position = -1;
    public float downX, downY;
    public int touchSlop;
    public float radius;
    public final Runnable longPressAction = this::openPins;
    private boolean childViewsReleased;

    public PinterestView(Context context) {
        super(context);
        init(context);
    }

    public PinterestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinterestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        radius = 80 * context.getResources().getDisplayMetrics().density;
        // Invisible rather than gone, so the overlay is laid out before the first menu opens.
        setVisibility(INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (childViewsReleased && mChildViews.isEmpty() && !pinItems.isEmpty()) {
            mChildViews = pinItems.subList(1, pinItems.size());
        }
        childViewsReleased = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!pinItems.isEmpty() && mChildViews.equals(pinItems.subList(1, pinItems.size()))) {
            mChildViews = new ArrayList<>();
            childViewsReleased = true;
        }
    }

    public static List<View> getmChildViews() {
        return mChildViews;
    }

    public static void finishAnimation(PinterestView pinterestView) {
        pinterestView.animating = false;
    }

    public static void setAnimationState(PinterestView pinterestView, boolean animating) {
        pinterestView.animating = animating;
    }

    /**
     * The anchor's bounds in this view's coordinates.
     */
    public static Rect getAnchorRect(PinterestView pinterestView, View anchor) {
        int[] anchorLocation = new int[2];
        int[] location = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        pinterestView.getLocationOnScreen(location);
        int left = anchorLocation[0] - location[0];
        int top = anchorLocation[1] - location[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    /**
     * The first item is the one under the finger; the others fan out around it.
     */
    public void addPinItems(View... items) {
        removeAllViews();
        pinItems.clear();
        for (View item : items) {
            addView(item, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pinItems.add(item);
        }
        mChildViews = pinItems.subList(1, pinItems.size());
    }

    public void setPinClickListener(PinClickListener pinClickListener) {
        this.pinClickListener = pinClickListener;
    }

    public void layoutAround(View anchor, Rect rect) {
        layoutAt(rect.exactCenterX(), rect.exactCenterY());
    }

    /**
     * Centres the first item on the point and spreads the others on an arc that opens towards the
     * middle of this view, so the menu stays on screen near the edges.
     */
    public void layoutAt(float x, float y) {
        double baseAngle = Math.atan2(getHeight() / 2f - y, getWidth() / 2f - x);
        int others = pinItems.size() - 1;
        for (int i = 0; i < pinItems.size(); i++) {
            View item = pinItems.get(i);
            item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            float centerX = x;
            float centerY = y;
            if (i > 0) {
                double angle = baseAngle + (i - 1 - (others - 1) / 2.0) * Math.PI / 4;
                centerX += (float) (radius * Math.cos(angle));
                centerY += (float) (radius * Math.sin(angle));
            }
            item.setX(centerX - item.getMeasuredWidth() / 2f);
            item.setY(centerY - item.getMeasuredHeight() / 2f);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Events come from several views (the item, the list, this overlay), so screen
        // coordinates are used.
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = event.getRawX() - location[0];
        float y = event.getRawY() - location[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!showing) {
                    downX = x;
                    downY = y;
                    removeCallbacks(longPressAction);
                    postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!showing && Math.hypot(x - downX, y - downY) > touchSlop) {
                    removeCallbacks(longPressAction);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressAction);
                if (showing) {
                    closePins(findPinAt(x, y));
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressAction);
                if (showing) {
                    closePins(null);
                    return true;
                }
                break;
        }
        // While the menu is open the touches are its own, so the list neither scrolls nor clicks.
        return showing;
    }

    /**
     * The pin item under the point, leaving out the first item, which only closes the menu.
     */
    public View findPinAt(float x, float y) {
        Rect rect = new Rect();
        for (int i = 1; i < pinItems.size(); i++) {
            View item = pinItems.get(i);
            item.getHitRect(rect);
            if (rect.contains((int) x, (int) y)) {
                return item;
            }
        }
        return null;
    }

    public final void openPins() {
        if (!(getTag() instanceof Integer) || pinItems.isEmpty()) {
            return;
        }
        position = (Integer) getTag();
        showing = true;
        mChildViews = pinItems.subList(1, pinItems.size());
        setVisibility(VISIBLE);
        bringToFront();
        layoutAt(downX, downY);
        if (pinClickListener != null) {
            pinClickListener.onPinLongPress(position);
            for (View item : pinItems) {
                pinClickListener.onPinChildBound(position, item);
            }
        }
        builders.clear();
        endAction = () -> finishAnimation(this);
        animating = true;
        for (View item : pinItems) {
            item.setScaleX(0f);
            item.setScaleY(0f);
            PinterestAnimator.AnimationBuilder builder = new PinterestAnimator.AnimationBuilder(new PinterestAnimator(item))
                    .setAlpha(0f, 1f)
                    .animateScale(1f)
                    .setEndAction(endAction);
            builders.add(builder);
        }
    }

    /**
     * Reports the picked item, or a dismiss when none was picked, then hides the items.
     */
    public final void closePins(View picked) {
        showing = false;
        builders.clear();
        endAction = picked != null ? new HideViewAction(this) : new HideUnlessActiveAction(this);
        animating = true;
        for (View item : pinItems) {
            PinterestAnimator.AnimationBuilder builder = new PinterestAnimator.AnimationBuilder(new PinterestAnimator(item))
                    .setAlpha(1f, 0f)
                    .animateScale(0f)
                    .setEndAction(endAction);
            builders.add(builder);
        }
        if (pinClickListener != null) {
            if (picked != null) {
                pinClickListener.onPinClick(picked, position);
            } else {
                pinClickListener.onPinDismiss();
            }
            pinClickListener.onPinsCleared();
        }
    }

    public interface PinClickListener {
        void onPinClick(View clickedView, int position);

        void onPinLongPress(int position);

        void onPinDismiss();

        void onPinsCleared();

        void onPinChildBound(int position, View childView);
    }

    /**
     * Animation target that belongs to a pinterest view.
     */
    public static class ViewTarget implements PinterestTarget {
        public final PinterestView pinterestView;

        public ViewTarget(PinterestView pinterestView) {
            this.pinterestView = pinterestView;
        }
    }
}
