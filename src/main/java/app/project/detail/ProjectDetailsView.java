/*
 * Screen operations that the details presenter and its observers call: showing details, category,
 * project id, like state, messages and loading. getContext lets the presenter read string
 * resources.
 */
package app.project.detail;

import android.content.Context;

import com.jalrator.mytymodule.basemvp.BaseView;

public interface ProjectDetailsView extends BaseView {
    void setLoading(boolean isLoading);

    void showLiked();

    void showProjectId(String projectId);

    void showCategory(String name);

    void showUnliked();

    void showProjectDetails();

    void hideLoading();

    void hideProgressAndError();


    Context getContext();

    void showMessage(String message);
    void showLikeFailed();
    void showEmptyState();
}
