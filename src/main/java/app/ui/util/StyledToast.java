package app.ui.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevik.artyhome.R;

public class StyledToast extends Toast {

    /**
     * Both overloads take the same two values in swapped order, and both do nothing for a null
     * context.
     */
    public static void showToast(String text, Context context) {
        if (context != null) {
            showStyledToast(context, text);
        }
    }

    public static void showStyledToast(Context c, String txt) {
        // From Android 11 a text toast has no view to style, so it is shown as it is. If the
        // styling fails otherwise, the exception is caught and logged and no toast appears.
        try {
            Toast toast = Toast.makeText(c, txt, LENGTH_SHORT);
            View view = toast.getView();
            if (view == null) {
                toast.show();
                return;
            }
            TextView text = (TextView) view.findViewById(android.R.id.message);
            text.setTextSize(15);
            text.setTextColor(Color.WHITE);
            // A zero radius removes the text shadow.
            text.setShadowLayer(0, 0, 0, 0);
            text.setGravity(Gravity.CENTER);
            // Tints the toast's own background
            view.getBackground().setColorFilter(c.getColor(R.color.arty_red_transparent), PorterDuff.Mode.SRC_IN);

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String message) {
        if (context != null) {
            showStyledToast(context, message);
        }
    }

    protected StyledToast() {
        super(null);
    }

}
