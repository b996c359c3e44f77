/*
 * Presenter contract for the album screen; adds nothing to BasePresenter.
 */
package app.inspiration.album;

import com.jalrator.mytymodule.basemvp.BasePresenter;

public interface AlbumPresenter extends BasePresenter {
}
