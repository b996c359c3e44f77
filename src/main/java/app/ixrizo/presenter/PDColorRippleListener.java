/*
 * Ripple-completion callback: when a RippleView animation finishes, it asks the wrapped
 * PDColorSelectFragment to refresh, passing true.
 */
package app.ixrizo.presenter;

import com.andexert.library.RippleView;
import com.calvevik.artyhome.mvp.ixrizo.createroom.PDColorSelectFragment;

public class PDColorRippleListener implements RippleView.OnRippleCompleteListener {

    public final PDColorSelectFragment f;

    public PDColorRippleListener(PDColorSelectFragment f) {
        this.f = f;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        f.refresh(true);
    }
}
