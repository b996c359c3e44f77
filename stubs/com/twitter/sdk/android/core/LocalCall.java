// Part of the Twitter Kit stand-in (a sign-in service, not rebuilt): a retrofit2.Call answered locally with
// a ready value or failure; enqueue delivers on the main looper, as Retrofit does on Android.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LocalCall<T> implements Call<T> {

    private final T value;
    private final RuntimeException failure;
    private volatile boolean executed;
    private volatile boolean canceled;

    LocalCall(T value, RuntimeException failure) {
        this.value = value;
        this.failure = failure;
    }

    @Override
    public Response<T> execute() throws IOException {
        markExecuted();
        // A call canceled before execute still returns its value or throws its failure here, while
        // Retrofit throws an IOException for a canceled call.
        if (failure != null) {
            throw new IOException(failure.getMessage(), failure);
        }
        return Response.success(value);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        markExecuted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (canceled) {
                    callback.onFailure(LocalCall.this, new IOException("Canceled"));
                } else if (failure != null) {
                    callback.onFailure(LocalCall.this, failure);
                } else {
                    callback.onResponse(LocalCall.this, Response.success(value));
                }
            }
        });
    }

    private synchronized void markExecuted() {
        if (executed) {
            throw new IllegalStateException("Already executed.");
        }
        executed = true;
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new LocalCall<>(value, failure);
    }

    @Override
    public Request request() {
        // Every call gives this same fixed request, while a Retrofit call gives the request it was
        // built from.
        return new Request.Builder().url("https://api.twitter.com/1.1/account/verify_credentials.json").build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
