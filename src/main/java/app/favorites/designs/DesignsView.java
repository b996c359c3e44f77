/*
 * Empty view contract; the presenter casts its view to FavoriteInspirationsFragment for UI calls.
 */
package app.favorites.designs;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface DesignsView extends BaseView { }
