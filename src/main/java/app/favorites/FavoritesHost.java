/*
 * Activity contract: bindDesigns calls showResults or showEmptyState depending on whether a page
 * had items.
 */
package app.favorites;

public interface FavoritesHost {
    void showResults();
    void showEmptyState();
    void onRefresh();
}
