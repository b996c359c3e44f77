package app.profile;

/**
 * ProfileErrorHandler reports network and generic errors through this view, after hideProgress.
 */
public interface ProfileEditView {
    void showProgress();

    void hideProgress();

    void onProfileSaved();

    void showFirstNameError();

    void showLastNameError();

    void showEmailError();

    void showPhoneError();

    void showGenericError();

    void showNetworkError();
}
