/*
 * Callbacks that the profile presenter and its error handler use for progress, save results,
 * per-field errors and network failures.
 */
package app.profile;

public interface ProfileEditView {
    void showProgress();

    void hideProgress();

    void showSaveSuccess();

    void showCloseEditor();

    void showFirstNameError();

    void showLastNameError();

    void showEmailError();

    void showPhoneError();

    void showError(boolean show);

    void showInternetConnectionDialog();
}
