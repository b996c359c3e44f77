/*
 * Base presenter that drives a screen's view through a weak reference, so the presenter does not
 * itself keep the view alive. Each error callback checks that the view is still reachable, hides
 * its progress, then shows a message or the connection dialog. Subscriptions gathered in the
 * shared CompositeDisposable are cleared by destroy.
 */
package com.jalrator.mytymodule.basemvp;

import app.model.ErrorCode;
import app.model.ResultCode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public abstract class BasePresenterImplementation<T extends BaseView> implements BasePresenter {

    /**
     * Weak, so a finished screen can be collected; get() may return null at any time, hence the
     * checks before each use.
     */
    public WeakReference<T> view;

    public CompositeDisposable compositeDisposable;

    public BasePresenterImplementation(T view) {
        this.view = new WeakReference<T>(view);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onError(String error) {
        // onError passes the default error and result codes, while onUnknownError forwards the
        // given error code.
        if (view != null && view.get() != null) {
            view.get().hideProgress();
            view.get().showMessage(error, ErrorCode.DEFAULT.code, ResultCode.DEFAULT.code);
        }
    }

    /**
     * Disposes the subscriptions added to getCompositeDisposable; the container stays usable, as
     * screens call this on every stop and keep their presenter.
     */
    @Override
    public void destroy() {
        if (compositeDisposable != null) {
            // clear(), not dispose(), so subscriptions added later are still accepted rather than
            // disposed at once.
            compositeDisposable.clear();
        }
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    @Override
    public T getView() {
        // May return null once the view has been collected; viewExists reports whether it is still
        // there.
        return view.get();
    }

    @Override
    public boolean viewExists() {
        return view != null && view.get() != null;
    }

    @Override
    public void showProgress() {
        if (viewExists()) {
            view.get().showProgress();
        }
    }

    @Override
    public void hideProgress() {
        if (viewExists()) {
            view.get().hideProgress();
        }
    }

    @Override
    public void onNetworkError() {
        // Shows the connection dialog once a one-second delay has completed.
        Observable.timer(1L, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Long>() {
                    // A timer emits once (0L) and then completes; that emission is ignored and the
                    // work waits for onComplete.
                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The reference is checked only after the delay, since the screen may have
                        // been collected meanwhile.
                        if (view != null && view.get() != null) {
                            view.get().hideProgress();
                            view.get().showInternetConnectionDialog();
                        }
                    }
                });
    }

    @Override
    public void onUnknownError(String description, String errorCode, String resultCode) {
        if (view != null && view.get() != null) {
            view.get().hideProgress();
            // The caller's error code is shown with the default result code.
            view.get().showMessage(description, errorCode, ResultCode.DEFAULT.code);
        }
    }
}
