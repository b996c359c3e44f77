/*
 * Screen-side contract a presenter calls to show progress, messages, empty and error states, and
 * the connection dialog.
 */
package com.jalrator.mytymodule.basemvp;

public interface BaseView {

    void showProgress();

    void hideProgress();

    void showMessage(String message, String errorCode, String resultCode);

    void closeView();

    void showNoResults(boolean show, boolean showEmptyLoginButton);

    void showInternetConnectionDialog();

    void showError(boolean show);

    int getNoResultsId();

    BasePresenter getPresenter();
}
