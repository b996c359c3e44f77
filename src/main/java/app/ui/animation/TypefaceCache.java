/*
 * Holds a shared static map of Typeface objects keyed by string.
 */
package app.ui.animation;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    public static final Map<String, Typeface> typefaces = new HashMap<>();
}
