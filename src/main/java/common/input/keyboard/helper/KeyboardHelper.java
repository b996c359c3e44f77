package common.input.keyboard.helper;

import android.app.Activity;
import android.view.View;

import common.util.KeyboardUtils;

/**
 * Hides the soft keyboard of an activity.
 */
public class KeyboardHelper {

    /**
     * Hides the keyboard from the focused view; with no focus, nothing is shown anyway.
     */
    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            KeyboardUtils.hideKeyboard(focused);
        }
    }
}
