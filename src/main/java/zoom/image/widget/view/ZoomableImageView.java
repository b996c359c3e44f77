/*
 * Pinch-zoomable, pannable image drawn through two matrices. baseMatrix fits and centres the
 * drawable inside the padded area, and zoomMatrix holds the user's scale and pan in view
 * coordinates. applyMatrix combines the two into drawMatrix, base first and zoom second. Pinches
 * and zoomTo both go through scaleBy, which clamps the zoom and then re-centres or re-clamps the
 * image with fixTranslation. One-finger drags pan only while zoomed in. A new drawable resets the
 * zoom, and a size change refits the base while keeping zoomMatrix.
 */
package zoom.image.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image view with pinch zoom and panning. At zoom 1 the image is fitted inside the view and
 * centred; getImageRect and getImageWidth/Height give the image as it is drawn now.
 */
public class ZoomableImageView extends ImageView {

    /**
     * Fit-centre mapping from drawable pixels into the padded view area; it stays identity while
     * there is no drawable or no size.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix, so its translations are in view pixels.
     */
    public final Matrix zoomMatrix = new Matrix();
    /**
     * Reused product of baseMatrix then zoomMatrix that is handed to setImageMatrix.
     */
    public final Matrix drawMatrix = new Matrix();
    /**
     * Zoom relative to the fitted image, kept by scaleBy within 1 and max(1, maxZoom).
     */
    public float currentZoom = 1f;
    public float maxZoom = 3f;
    public boolean touchEnabled = true;
    public ScaleGestureDetector scaleDetector;
    public GestureDetector gestureDetector;
    public GestureDetector.OnDoubleTapListener doubleTapListener;
    /**
     * Pointer position from the previous event, used as the origin of each pan delta.
     */
    public float lastX, lastY;
    public ValueAnimator zoomAnimator;

    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Each of the three callbacks returns false when no listener is set, so the tap is
                // left unconsumed.
                return doubleTapListener != null && doubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return doubleTapListener != null && doubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    /**
     * The image is always drawn through this view's matrix; any other scale type is kept as the
     * fitted, centred layout at zoom 1.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(ScaleType.MATRIX);
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class's fields exist.
        if (zoomMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the zoom level while the view is resized, e.g. by the tag drawer.
        fitImage();
        fixTranslation();
        applyMatrix();
    }

    public void resetZoom() {
        currentZoom = 1f;
        zoomMatrix.reset();
        fitImage();
        applyMatrix();
    }

    private void fitImage() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, an empty intrinsic size or a view not yet laid out, baseMatrix is left
        // as the identity from reset().
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // CENTER scales uniformly to fit and centres the result. A 2000x1000 drawable in a
        // 1000x1000 view with no padding is scaled by 0.5 and drawn as 1000x500 with its top at
        // 250.
        baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + viewWidth, getPaddingTop() + viewHeight),
                Matrix.ScaleToFit.CENTER);
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the zoom after the fit, so a zoom focus point is given in view
        // coordinates.
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    private RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = getDrawable();
        RectF rect = new RectF();
        // Without a drawable the rect stays empty, at 0,0,0,0.
        if (drawable != null) {
            rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /**
     * The image as drawn now, in view coordinates.
     */
    public Rect getImageRect() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        RectF rect = getDisplayRect(matrix);
        return new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    public float getImageWidth() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        return getDisplayRect(matrix).width();
    }

    public float getImageHeight() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        return getDisplayRect(matrix).height();
    }

    public void scaleBy(float factor, float focusX, float focusY) {
        // The target is clamped to the range 1 to max(1, maxZoom), and the factor actually applied
        // is derived from it. With currentZoom 2, factor 2 and maxZoom 3, the target is 3 and the
        // applied factor is 1.5. At the limit the factor becomes 1, but the translation is still
        // fixed.
        float target = Math.max(1f, Math.min(currentZoom * factor, Math.max(1f, maxZoom)));
        factor = target / currentZoom;
        currentZoom = target;
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        applyMatrix();
    }

    /**
     * A smaller image is centred on each axis; a larger one is kept covering the view.
     */
    private void fixTranslation() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(zoomMatrix);
        RectF rect = getDisplayRect(matrix);
        // Uses the full view size, not the padded area that fitImage uses.
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float dx = 0, dy = 0;
        // For a smaller image the correction moves it to the centre. With a view width of 1000, an
        // image 800 wide and left at 50, dx = 100 - 50 = 50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Applied after the zoom, so the correction shifts the image in view pixels.
        zoomMatrix.postTranslate(dx, dy);
    }

    /**
     * Animates the zoom to the given level around the view centre, then runs onEnd (may be null).
     */
    public void zoomTo(float zoom, Runnable onEnd) {
        // Stops an animation still running, so only one animator drives scaleBy at a time.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }
        zoomAnimator = ValueAnimator.ofFloat(currentZoom, zoom);
        zoomAnimator.setDuration(200);
        zoomAnimator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            // Each frame scales by animated value / currentZoom, so currentZoom follows the
            // animated value unless scaleBy clamps it.
            scaleBy(value / currentZoom, getWidth() / 2f, getHeight() / 2f);
        });
        zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared on end so that the next zoomTo finds no animator to cancel.
                zoomAnimator = null;
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        zoomAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            // When touch is disabled the view consumes nothing, so its parent gets the events.
            return false;
        }
        // Both detectors see every event before the manual pan below.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped while a pinch is in progress, so the two gestures do not move
                // the image twice.
                if (currentZoom > 1f && !scaleDetector.isInProgress()) {
                    zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    applyMatrix();
                }
                // Updated even when not panning, so that panning starts without a jump once
                // zoomed.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger continues the pan from where it is.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
        }
        // While zoomed in, a pan must not page the list that holds this view.
        if (getParent() != null) {
            // This is re-sent on every event, so interception is allowed again once the zoom is
            // back to 1 with a single finger.
            getParent().requestDisallowInterceptTouchEvent(currentZoom > 1f || event.getPointerCount() > 1);
        }
        // Returns true so the view keeps receiving the rest of the gesture.
        return true;
    }
}
