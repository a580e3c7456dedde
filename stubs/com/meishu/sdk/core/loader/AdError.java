// Stand-in for the Meishu SDK's error (com.meishu.sdk.core.loader.AdError).
package com.meishu.sdk.core.loader;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
