/*
 * Color helpers: a set of red, green and blue weights and a splitter for hex color strings.
 */
package app.model;

/**
 * Color utils class.
 */
public class ColorUtils {

    /**
     * The three weights sum to 1.
     */
    public static final ColorWeights LUMA_WEIGHTS = new ColorWeights(0.299f, 0.587f, 0.114f);

    public static class ColorWeights {

        public float red, green, blue;

        public ColorWeights(float red, float green, float blue) {
            this.red = red;
            this.green = green;
            this.blue = blue;
        }
    }

    /**
     * Strips every '#' and takes the first six characters as three two-character parts, e.g.
     * "#1A2B3C" gives 1A, 2B, 3C; fewer than six characters throws
     * StringIndexOutOfBoundsException.
     */
    public static String[] parseHexColor(String color) {

        color = color.replace("#", "");

        String[] colors = new String[3];
        colors[0] = color.substring(0, 2);
        colors[1] = color.substring(2, 4);
        colors[2] = color.substring(4, 6);

        return colors;
    }
}
