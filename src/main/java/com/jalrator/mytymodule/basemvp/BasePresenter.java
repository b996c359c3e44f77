/*
 * Presenter contract that adds view lifecycle, progress control and a subscription container to
 * the error callbacks it extends.
 */
package com.jalrator.mytymodule.basemvp;

import com.jalrator.mytymodule.network.ErrorHandler;

import io.reactivex.disposables.CompositeDisposable;

public interface BasePresenter extends ErrorHandler {

    void destroy();

    BaseView getView();

    boolean viewExists();

    void showProgress();

    void hideProgress();

    CompositeDisposable getCompositeDisposable();
}
