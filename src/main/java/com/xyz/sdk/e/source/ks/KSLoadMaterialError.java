package com.xyz.sdk.e.source.ks;

/**
 * A Kuaishou SDK load error, kept as the cause of the LoadMaterialError the core receives.
 */
public class KSLoadMaterialError extends Exception {

    public final int code;

    public KSLoadMaterialError(int code, String message) {
        super(message);
        this.code = code;
    }
}
