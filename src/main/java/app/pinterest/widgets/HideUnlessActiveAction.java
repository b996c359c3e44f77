/*
 * An end-of-animation action that first finishes the PinterestView's animation state and then
 * hides the view, but only when its showing flag is false, so a view reopened during the animation
 * stays visible.
 */
package app.pinterest.widgets;

import android.view.View;

import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;

public class HideUnlessActiveAction implements Callback {
    public final PinterestView pinterest;

    public HideUnlessActiveAction(PinterestView pinterest) {
        this.pinterest = pinterest;
    }

    @Override
    public void run() {
        PinterestView.finishAnimation(pinterest);
        if (!pinterest.showing) {
            pinterest.setVisibility(View.GONE);
        }
    }
}
