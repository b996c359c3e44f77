/*
 * Callback contract with three no-argument hooks: remove, refresh and warning.
 */
package app.favorites;

public interface FavoritesRemovalListener {

    void remove();

    void onRefresh();

    void onWarning();

}
