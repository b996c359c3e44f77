/*
 * Actions the album screen offers its presenter: entering selection mode and showing the selected
 * count, showing, refreshing, changing and removing items, setting the title, displaying the
 * filter state, and switching between the content, empty and no-results states.
 */
package app.inspiration.album;

import app.filter.state.InspirationFilter;

import android.content.Context;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface AlbumView extends BaseView {

    void setSelectionMode(boolean selectionMode);

    void setSelectedCount(int selected);

    void selectItemAt(int position);

    Context getContext();

    void showTitle(String title);

    void clearAlbum();

    void removeItemAt(int adapterPosition);

    void refreshAlbum();

    void showProjects(ArrayList<Project> projects);

    void showItemAt(int position);

    void onItemChanged(int position);

    void showFilters(InspirationFilter filterState);

    void showContent();

    void showNoSearchResults(String message);

    void showEmptyView();

    void hideEmptyView();

    void clearItems();
}
