/*
 * Callbacks that receive network failures, parsed server errors, and plain error messages.
 */
package com.jalrator.mytymodule.network;

public interface ErrorHandler {
    String TAG = "ErrorHandlerArtyApi";

    void onNetworkError();

    void onUnknownError(String message, String status, String code);

    void onError(String message);
}
