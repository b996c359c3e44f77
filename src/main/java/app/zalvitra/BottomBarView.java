/*
 * Callbacks to show, hide or reset a bottom bar.
 */
package app.zalvitra;

public interface BottomBarView {
    void showBottomBar();

    void hideBottomBar();

    void resetBottomBar();
}
