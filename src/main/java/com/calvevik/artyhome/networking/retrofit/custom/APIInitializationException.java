/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.calvevik.artyhome.networking.retrofit.custom;

public class APIInitializationException extends RuntimeException {
    public APIInitializationException(String message) {
        super(message);
    }
}
