/*
 * Lays out children like a RelativeLayout but measures with the width constraint in both
 * dimensions, so an exact width gives an equal height.
 */
package com.calvevik.artyhome.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * The height spec from the parent is ignored; the width constraint drives both dimensions.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // create a square
        super.onMeasure(widthSpec, widthSpec);
    }
}
