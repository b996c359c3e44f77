/*
 * A parameterless action, run by the animation listener when an animation ends.
 */
package app.pinterest.widgets;

public interface Callback {
    void run();
}
