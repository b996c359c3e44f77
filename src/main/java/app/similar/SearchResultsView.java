/*
 * Callbacks for a model search screen covering full lists, appended pages, tag-filtered lists with
 * their TagType, a single ArtyModel, title and subtitle, empty and no-result states, and a room
 * map given as a string. It also exposes its Context.
 */
package app.similar;

import android.content.Context;

import com.calvevik.artyhome.models.dto.ARModel;
import com.calvevik.artyhome.models.dto.TagType;
import com.calvevik.artyhome.mvp.ixrizo.model.ArtyModel;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface SearchResultsView extends BaseView {

    void showModels(ArrayList<ARModel> models);

    void showTitle(String string);

    void showSubtitle(String string);

    void showEmptyState();

    void showArtyModel(ArtyModel artyModel);

    void showModelsByTag(ArrayList<ARModel> matchedTags, TagType tagType);

    void appendModels(ArrayList<ARModel> modelslist);

    Context getContext();

    @Override
    void showNoResults(boolean open, boolean b);

    void showRoomMap(String string);

}
