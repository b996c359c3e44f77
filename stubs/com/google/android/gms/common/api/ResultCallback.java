// Stand-in for Google Play services' ResultCallback (a sign-in service, not rebuilt).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
