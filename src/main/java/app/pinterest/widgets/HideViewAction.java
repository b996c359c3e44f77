/*
 * An end-of-animation action that finishes the PinterestView's animation state and then hides the
 * view whatever its showing flag says.
 */
package app.pinterest.widgets;

import android.view.View;

import com.calvevik.artyhome.customcontrols.pinterest_control.PinterestView;

public class HideViewAction implements Callback {
    public final PinterestView pinterest;

    public HideViewAction(PinterestView pinterest) {
        this.pinterest = pinterest;
    }

    @Override
    public void run() {
        PinterestView.finishAnimation(pinterest);
        pinterest.setVisibility(View.GONE);
    }
}
