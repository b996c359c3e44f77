// Stand-in for the Twitter Kit's Result (a sign-in service, not rebuilt): the data of a successful call and
// the HTTP response it came with (null when there was none).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
