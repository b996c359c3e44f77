package app.projects.list;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

/**
 * Callbacks a presenter uses to fill, clear, append and page the project list.
 */
public interface ProjectListView extends BaseView {
    void appendProjects();

    void showProjects(ArrayList<Project> projectList);

    void clearProjects();

    void setHasMore(boolean hasMore);

    @Override
    void showProgress();

    @Override
    void hideProgress();
}
