/*
 * Groups two callback interfaces. One receives the absolute path of a model file; the other lists
 * screen actions for saved rooms, options, title, favorites by id, search and tag text, and the
 * selected model.
 */
package app.similar;

import app.cyrevia.SavedRoom;

import com.calvevik.artyhome.models.dto.ARModel;

public interface ArModelContract {

    interface ArModelCallback {
        void onResult(String absoluteFilePathToModel);
    }

    interface ArModelActions {

        void onRoomSaved(SavedRoom room);
        void hideOptions();
        void showOptions();
        void resetOptions();

        void setTitle(String title);
        void addFavorite(String id);
        void removeFavorite(String id);
        String getSearchText();
        String getTagText();

        ARModel getSelectedModel();

    }
}
