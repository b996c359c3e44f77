package app.projects.list;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

/**
 * Callbacks a presenter uses to fill, clear and append the project list and to show it empty.
 */
public interface ProjectListView extends BaseView {
    void appendProjects();

    void showProjects(ArrayList<Project> projectList);

    void clearProjects();

    void showEmpty(boolean empty);

    @Override
    void showProgress();

    @Override
    void hideProgress();
}
