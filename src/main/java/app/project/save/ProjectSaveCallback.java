/*
 * The three outcomes of a save: an update finished, a new project was created, or the user is not
 * authorized.
 */
package app.project.save;

import com.calvevik.artyhome.models.dto.Project;

public interface ProjectSaveCallback {
    void onSaved();

    void onProjectSaved(Project project);

    void onUnauthorized();
}
