/*
 * A PopupWindow that measures its content first and then places it next to an anchor view
 * according to numbered horizontal and vertical alignment codes. When useAnchor is true, clipping
 * is on and the offsets go to showAsDropDown relative to the anchor. Otherwise clipping is off,
 * the offsets are first moved to the anchor's bottom-left corner in window coordinates, and they
 * go to showAtLocation.
 */
package app.ui.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class AnchoredPopup extends PopupWindow {

  public AnchoredPopup(Context context) {
    super(context);
  }

  @SuppressWarnings("deprecation")
public void showAligned(View anchorView, final int vert_align, final int horiz_align,
                          final int x, final int y, final boolean useAnchor) {
    setClippingEnabled(useAnchor);

    final View contentView = getContentView();

    // To make sure that prepared view will have correct dimensions
    // we should set measure specs the way PopupWindow does its layout request
    final int widthSpec = getWidth();
    final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(widthSpec),
            widthSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? View.MeasureSpec.UNSPECIFIED
                    : View.MeasureSpec.EXACTLY);

    final int heightSpec = getHeight();
    final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            View.MeasureSpec.getSize(heightSpec),
            heightSpec == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? View.MeasureSpec.UNSPECIFIED
                    : View.MeasureSpec.EXACTLY);

    contentView.measure(widthMeasureSpec, heightMeasureSpec);

    final int pW = contentView.getMeasuredWidth();
    final int pH = contentView.getMeasuredHeight();

    int px = x;
    int py = y;

    // The origin becomes the anchor's bottom-left corner in the window, e.g. an anchor at (40,
    // 100) with height 30 and x = y = 0 gives px = 40, py = 130.
    if (!useAnchor) {
      int[] location = new int[2];
      anchorView.getLocationInWindow(location);
      px += location[0];
      py += location[1] + anchorView.getHeight();
    }

    // Horizontal align

    switch (horiz_align) {
      case 0: // center
        px += anchorView.getWidth() / 2 - pW / 2;
        break;
      case 1: // left
        px -= pW;
        break;
      case 2: // right
        px += anchorView.getWidth();
        break;
      case 3: // inside, left align
        break;
      case 4: // inside, right align
        px -= pW - anchorView.getWidth();
        break;
    }

    // Vertical align

    switch (vert_align) {
      case 0: // center
        py -= anchorView.getHeight() / 2 + pH / 2;
        break;
      case 1: // top
        py -= anchorView.getHeight() + pH;
        break;
      case 3: // inside top
        py -= anchorView.getHeight();
        break;
      case 4: // inside bottom
        py -= pH;
        break;
    }

    if (useAnchor) {
      showAsDropDown(anchorView, px, py, Gravity.NO_GRAVITY);
    }
    else
      showAtLocation(anchorView, 0, px, py);
  }
}
