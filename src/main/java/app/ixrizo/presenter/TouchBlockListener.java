/*
 * Consumes every touch event by returning true, so the view absorbs them; the constructor ignores
 * its fragment argument.
 */
package app.ixrizo.presenter;

import android.view.MotionEvent;
import android.view.View;

import com.calvevik.artyhome.mvp.ixrizo.createroom.PDColorSelectFragment;

public class TouchBlockListener implements View.OnTouchListener {
    public TouchBlockListener(PDColorSelectFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
