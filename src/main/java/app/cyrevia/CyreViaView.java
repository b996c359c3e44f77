/*
 * Callbacks the project presenter drives: full list replacement, page appends, end of a page load
 * and a finished deletion.
 */
package app.cyrevia;

import com.calvevik.artyhome.models.dto.Project;
import com.jalrator.mytymodule.basemvp.BaseView;

import java.util.ArrayList;

public interface CyreViaView extends BaseView {
    void showProjects(ArrayList<Project> projects);

    void appendProjects(ArrayList<Project> projects);

    void onLoadMoreComplete();

    void onProjectsDeleted();
}
