/*
 * Error codes, each holding a status number as a string, with DEFAULT "0".
 */
package app.model;

/**
 * Error code.
 */
public enum ErrorCode {

    DEFAULT("0"),
    STATUS_422("422"),
    STATUS_403("403"),
    STATUS_401("401");

    public final String code;

    ErrorCode(String code) {
        this.code = code;
    }
}
