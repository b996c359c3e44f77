package com.jalrator.mytymodule.network;

import com.squareup.moshi.Moshi;
import app.model.ErrorCode;

import retrofit2.HttpException;

public final class ErrorApiParser {

    /**
     * Reads the first error from the HTTP error body, falling back to a generic error when it
     * can't be parsed.
     */
    public static ErrorResponse.Error parseError(Throwable throwable) {
        // The default is built before the try, so any failure below returns it: a non-HTTP
        // throwable failing the cast, a missing body, unparsable JSON, or an empty error list.
        ErrorResponse.Error error = new ErrorResponse.Error();
        error.setDetail("Error, please try again");
        error.setStatus(ErrorCode.DEFAULT.code);

        try {
            Moshi jsonParser = new Moshi.Builder().build();
            HttpException exception = (HttpException) throwable;
            String msg = exception.response().errorBody().string();
            ErrorResponse errorResponse = jsonParser.adapter(ErrorResponse.class).fromJson(msg);
            error = errorResponse.getErrorList().get(0);
        } catch (Exception exception) {
            // Parse failures are logged and swallowed so callers always get an error to report.
            exception.printStackTrace();
        }

        return error;
    }
}
