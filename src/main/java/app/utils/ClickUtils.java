package app.utils;

import android.view.View;

/**
 * Guards against double taps: the clicked view is disabled for a short while.
 */
public class ClickUtils {

    public static final long DEBOUNCE_MILLIS = 500L;

    public static void debounce(View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DEBOUNCE_MILLIS);
    }

    public static void handleClick(View view) {
        debounce(view);
    }
}
