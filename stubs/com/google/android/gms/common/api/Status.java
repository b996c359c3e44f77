// Stand-in for Google Play services' Status (a sign-in service, not rebuilt): a status code (0 is
// success) and its message.
package com.google.android.gms.common.api;

public final class Status implements Result {

    public static final Status RESULT_SUCCESS = new Status(0, "SUCCESS");
    public static final Status RESULT_CANCELED = new Status(16, "CANCELED");

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusMessage + " (" + statusCode + ")}";
    }
}
