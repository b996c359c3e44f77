/*
 * Holds the error list of a JSON:API error body, with each entry's status, code and detail as
 * plain strings.
 */
package com.jalrator.mytymodule.network;

import com.squareup.moshi.Json;

import java.util.List;

/**
 * The "errors" array of a JSON:API error body, read with a plain Moshi.
 */
public class ErrorResponse {

    /**
     * Moshi fills this from the body's "errors" key; a body without that key leaves it null.
     */
    @Json(name = "errors")
    public List<Error> errorList;

    public List<Error> getErrorList() {
        return errorList;
    }

    /**
     * One entry of the array, read field by field from the JSON object of the same names.
     */
    public static class Error {
        public String status;
        public String code;
        public String detail;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
