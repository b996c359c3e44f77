package app.core.shared.animation;

import android.graphics.Rect;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries how a text looks on the screen it leaves (text, size, colour, place on screen), so the
 * screen it opens can reflow that text from there. Each Source goes into the intent as an Extra
 * under one of extraKeys.
 */
public class ReflowHelper {

    /**
     * The intent keys of the extras, one per source, in source order.
     */
    public static final List<String> extraKeys = new ArrayList<>();

    public interface Source {
        String getText();

        float getTextSize();

        int getTextColor();

        Rect getBoundsOnScreen();
    }

    /**
     * A TextView as a reflow source.
     */
    public static class Item implements Source {
        public final TextView view;

        public Item(TextView view) {
            this.view = view;
        }

        @Override
        public String getText() {
            return view.getText().toString();
        }

        @Override
        public float getTextSize() {
            return view.getTextSize();
        }

        @Override
        public int getTextColor() {
            return view.getCurrentTextColor();
        }

        @Override
        public Rect getBoundsOnScreen() {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
    }

    /**
     * A snapshot of a source that can travel in an intent.
     */
    public static class Extra implements Serializable {
        public final String text;
        public final float textSize;
        public final int textColor;
        public final int left, top, right, bottom;

        public Extra(Source source) {
            text = source.getText();
            textSize = source.getTextSize();
            textColor = source.getTextColor();
            Rect bounds = source.getBoundsOnScreen();
            left = bounds.left;
            top = bounds.top;
            right = bounds.right;
            bottom = bounds.bottom;
        }

        public Rect getBounds() {
            return new Rect(left, top, right, bottom);
        }
    }
}
