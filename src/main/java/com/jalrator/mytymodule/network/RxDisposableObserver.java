/*
 * Sorts RxJava stream errors by kind and hands them to an ErrorHandler. An HttpException with
 * status 401 takes the unauthorized path. Connection, unknown-host and timeout exceptions count as
 * network errors. Everything else is parsed as a server error. Both the unauthorized and unknown
 * paths read the response body through ErrorApiParser and use ResultCode.DEFAULT when the parsed
 * error has no code. Subclasses still supply onNext and onComplete, and passing a
 * CompositeDisposable registers the observer in it at construction so the owner can dispose it
 * with the rest.
 */
package com.jalrator.mytymodule.network;

import android.text.TextUtils;

import app.model.ResultCode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class RxDisposableObserver<T> extends DisposableObserver<T> {

    public final ErrorHandler errorHandler;
    public final CompositeDisposable compositeDisposable;
    public OnUnauthorizedListener onUnauthorizedListener;
    public OnUnauthorizedListenerForLogin onUnauthorizedListenerForLogin;

    public RxDisposableObserver(ErrorHandler errorHandler) {
        this(errorHandler, null);
    }

    public RxDisposableObserver(ErrorHandler errorHandler, CompositeDisposable compositeDisposable) {
        this.errorHandler = errorHandler;
        this.compositeDisposable = compositeDisposable;

        // Registration happens here, before any subscription, so clearing the composite also
        // disposes this observer; the one-argument constructor registers nothing.
        if (compositeDisposable != null) {
            compositeDisposable.add(this);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Only status 401 is treated as unauthorized; every other HTTP status falls through to
        // onUnknownError, since HttpException is not one of the network exception types.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
            onUnauthorized(throwable);
        } else if (throwable instanceof ConnectException || throwable instanceof UnknownHostException
                || throwable instanceof SocketTimeoutException) {
            onNetworkError(throwable);
        } else {
            onUnknownError(throwable);
        }
    }

    public void onNetworkError(Throwable throwable) {
        // No body is parsed here, so the handler gets no message, status or code for network
        // failures.
        errorHandler.onNetworkError();
    }

    public void onUnknownError(Throwable throwable) {
        // For a throwable that is not an HttpException, or whose body doesn't parse,
        // ErrorApiParser returns its generic detail and default status instead of throwing.
        ErrorResponse.Error error = ErrorApiParser.parseError(throwable);
        String code = error.getCode();
        // A null or empty code becomes ResultCode.DEFAULT.code, so the handler is never given an
        // empty code.
        if (TextUtils.isEmpty(code)) {
            code = ResultCode.DEFAULT.code;
        }
        errorHandler.onUnknownError(error.getDetail(), error.getStatus(), code);
    }

    public void onUnauthorized(Throwable throwable) {
        ErrorResponse.Error error = ErrorApiParser.parseError(throwable);
        String code = error.getCode();

        // Codes up to 4 are reported to the login listener; without a listener the error goes to
        // the handler like any other
        if (!TextUtils.isEmpty(code) && Integer.parseInt(code) <= 4 && onUnauthorizedListenerForLogin != null) {
            // Example: body code "3" with a login listener set calls
            // onUnauthorizedDialogShow("3"); code "7", an empty code, or no login listener moves
            // on to the plain listener.
            onUnauthorizedListenerForLogin.onUnauthorizedDialogShow(code);
        } else if (onUnauthorizedListener != null) {
            onUnauthorizedListener.onUnauthorizedDialogShow();
        } else {
            // Reached only when no listener handled the 401, so it is reported the same way
            // onUnknownError reports errors.
            errorHandler.onUnknownError(error.getDetail(), error.getStatus(), TextUtils.isEmpty(code) ? ResultCode.DEFAULT.code : code);
        }
    }

    public interface OnUnauthorizedListener {
        void onUnauthorizedDialogShow();
    }

    /**
     * When called from onUnauthorized, the code it receives is a non-empty number of at most 4.
     */
    public interface OnUnauthorizedListenerForLogin {
        void onUnauthorizedDialogShow(String code);
    }

    /**
     * Both listeners are read only when a 401 arrives, so setting them any time before that error
     * takes effect.
     */
    public void setOnUnauthorizedListener(
            final OnUnauthorizedListener onUnauthorizedListener) {
        this.onUnauthorizedListener = onUnauthorizedListener;
    }

    public void setOnUnauthorizedListenerForLogin(OnUnauthorizedListenerForLogin onUnauthorizedListenerForLogin){
        this.onUnauthorizedListenerForLogin = onUnauthorizedListenerForLogin;
    }
}
