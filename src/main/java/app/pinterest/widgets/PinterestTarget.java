/*
 * An empty marker type for the animation targets an AnimationBuilder refers to.
 */
package app.pinterest.widgets;

public interface PinterestTarget {
}
