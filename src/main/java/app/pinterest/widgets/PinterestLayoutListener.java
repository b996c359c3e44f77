/*
 * On every global layout pass it computes the anchor rectangle through PinterestView.getAnchorRect
 * and, only while the PinterestView is showing, lays the view out around the anchor with that
 * rectangle, so it follows the anchor when the layout changes.
 */
package app.pinterest.widgets;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;

public class PinterestLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PinterestView pinterest;
    public final View anchor;

    public PinterestLayoutListener(PinterestView pinterest, View anchor) {
        this.pinterest = pinterest;
        this.anchor = anchor;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = PinterestView.getAnchorRect(pinterest, anchor);
        if (pinterest.showing) {
            pinterest.layoutAround(anchor, rect);
        }
    }
}
