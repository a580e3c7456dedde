/*
 * Error value handed to load listeners; an optional cause keeps the underlying throwable.
 */
package com.xyz.sdk.e.mediation.source;

/**
 * Why a load produced no material: a code and a message.
 */
public class LoadMaterialError {

    public int code;
    public String message;
    public Throwable cause;

    public LoadMaterialError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Use this form to keep the throwable behind the failure.
     */
    public LoadMaterialError(int code, String message, Throwable cause) {
        this(code, message);
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // toString prints only code and message, so code 3 with message "timeout" gives
        // "3:timeout".
        return code + ":" + message;
    }
}
