package com.xyz.sdk.e.source.csj;

/**
 * A CSJ load that gave no material: the SDK's code and message, carried as the cause of the error
 * handed to the core.
 */
public class CSJLoadMaterialError extends Exception {

    public final int code;

    public CSJLoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }
}
