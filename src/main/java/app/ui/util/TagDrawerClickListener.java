/*
 * A click listener that closes its TagDrawer on any click, whichever view was clicked.
 */
package app.ui.util;

import android.view.View;

import com.calvevik.artyhome.customviews.TagDrawer;

public class TagDrawerClickListener implements View.OnClickListener {

    public final TagDrawer drawer;

    public TagDrawerClickListener(TagDrawer drawer) {
        this.drawer = drawer;
    }

    @Override public void onClick(View v) {
        drawer.closeDrawer();
    }
}
