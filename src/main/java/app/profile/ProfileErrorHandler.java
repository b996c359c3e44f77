/*
 * Routes network failures to the profile screen. Every path hides progress first; general and
 * unknown errors then show the error state, and network errors show the connection dialog.
 */
package app.profile;

import com.jalrator.mytymodule.network.ErrorHandler;

public class ProfileErrorHandler implements ErrorHandler {

    /**
     * Held so each callback can reach the presenter's public view field.
     */
    public final ProfileEditPresenter presenter;

    public ProfileErrorHandler(ProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMessage) {
        presenter.view.hideProgress();
        presenter.view.showError(true);
    }

    @Override
    public void onUnknownError(String message, String title, String button) {
        presenter.view.hideProgress();
        presenter.view.showError(true);
    }

    @Override
    public void onNetworkError() {
        presenter.view.hideProgress();
        presenter.view.showInternetConnectionDialog();
    }
}
