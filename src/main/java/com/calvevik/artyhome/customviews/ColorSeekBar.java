/*
 * Draws a horizontal bar filled with an even gradient through colorSeeds and a round thumb at
 * colorBarPosition, and lets touches move that thumb. onSizeChanged lays out barRect and builds
 * the shader, onDraw paints bar and thumb from that shared state, and onTouchEvent maps the
 * finger's x to a position and goes through setColorBarPosition, which clamps it and notifies the
 * listener. getColor interpolates between neighbouring seeds in the same even split that
 * LinearGradient uses with null positions, so the thumb's fill matches the bar beneath it.
 */
package com.calvevik.artyhome.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvevik.artyhome.R;

/**
 * Seek bar drawn as a gradient through its seed colours, with a round thumb. The position runs
 * from 0 to the colorBarMaxPosition attribute (100 by default); getColor is the gradient's colour
 * under the thumb. Without seeds the bar shows the hue circle.
 */
public class ColorSeekBar extends View {

    public int[] colorSeeds = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
    /**
     * Kept at least 1 by init, since getColor and onDraw divide by it.
     */
    public int maxPosition = 100;
    public int colorBarPosition;
    public OnColorChangeListener onColorChangeListener;

    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF barRect = new RectF();
    /**
     * Also sets the bar's height and how far its ends are inset, so the thumb fits at either end.
     */
    public float thumbRadius;

    public ColorSeekBar(Context context) {
        super(context);
        init(null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ColorSeekBar);
            // A zero or negative attribute would make later divisions by maxPosition fail, hence
            // the floor of 1.
            maxPosition = Math.max(1, a.getInt(R.styleable.ColorSeekBar_colorBarMaxPosition, 100));
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        thumbStrokePaint.setStyle(Paint.Style.STROKE);
        thumbStrokePaint.setStrokeWidth(2 * density);
        thumbStrokePaint.setColor(Color.WHITE);
    }

    public void setColorSeeds(int[] colorSeeds) {
        if (colorSeeds.length == 0) {
            colorSeeds = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
                    0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
        }
        this.colorSeeds = colorSeeds;
        // Before the first layout barRect has no width, so only the single-seed colour is applied
        // here and onSizeChanged builds the gradient later.
        updateShader();
        invalidate();
    }

    public int getColorBarPosition() {
        return colorBarPosition;
    }

    /**
     * Moves the thumb; the listener is told only when notify is true.
     */
    public void setColorBarPosition(int position, boolean notify) {
        // With maxPosition 100, 150 becomes 100 and -5 becomes 0.
        colorBarPosition = Math.max(0, Math.min(position, maxPosition));
        invalidate();
        if (notify && onColorChangeListener != null) {
            onColorChangeListener.onColorChange(colorBarPosition, maxPosition, getColor());
        }
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /**
     * The colour under the thumb, blended between the two nearest seeds.
     */
    public int getColor() {
        if (colorSeeds.length == 1) {
            return colorSeeds[0];
        }
        // Example with 7 seeds and max 100: position 50 gives scaled 3.0, index 3, fraction 0, so
        // seeds[3]; position 100 gives scaled 6.0, index capped at 5, fraction 1.0, so seeds[6].
        // The cap keeps index + 1 in range at the end.
        float scaled = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int index = Math.min((int) scaled, colorSeeds.length - 2);
        float fraction = scaled - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(blend(Color.alpha(from), Color.alpha(to), fraction),
                blend(Color.red(from), Color.red(to), fraction),
                blend(Color.green(from), Color.green(to), fraction),
                blend(Color.blue(from), Color.blue(to), fraction));
    }

    private static int blend(int from, int to, float fraction) {
        return Math.round(from + (to - from) * fraction);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fits the thumb's diameter plus padding and 4 px spare; resolveSize lets an exact or
        // smaller parent spec win.
        int height = resolveSize((int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom() + 4), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bar is centred in the padded area, is thumbRadius tall, and its ends are inset by
        // thumbRadius so the thumb circle at position 0 or max stays inside the view.
        float centerY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        float barHalfHeight = thumbRadius / 2;
        barRect.set(getPaddingLeft() + thumbRadius, centerY - barHalfHeight,
                w - getPaddingRight() - thumbRadius, centerY + barHalfHeight);
        updateShader();
    }

    private void updateShader() {
        if (barRect.width() > 0 && colorSeeds.length > 1) {
            barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        } else if (colorSeeds.length == 1) {
            barPaint.setShader(null);
            barPaint.setColor(colorSeeds[0]);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        // Example: bar 200 wide, position 25 of 100 puts the thumb 50 px right of barRect.left.
        float thumbX = barRect.left + barRect.width() * colorBarPosition / maxPosition;
        thumbPaint.setColor(getColor());
        canvas.drawCircle(thumbX, barRect.centerY(), thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, barRect.centerY(), thumbRadius, thumbStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed while disabled or before layout.
        if (!isEnabled() || barRect.width() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The bar keeps the gesture, so a scrolling parent does not take it over.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through to here, so the press itself moves the thumb.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float fraction = (event.getX() - barRect.left) / barRect.width();
                // Example: x 50 px into a 200 px bar gives fraction 0.25, position 25 of 100;
                // points past either end clamp to 0 or max.
                int position = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxPosition);
                // Moves that land on the same position are not reported again, but a press always
                // notifies, even on the current position.
                if (position != colorBarPosition || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setColorBarPosition(position, true);
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the position.
                return true;
        }
    }

    public interface OnColorChangeListener {
        void onColorChange(int position, int maxPosition, int color);
    }
}
