// Stand-in for the Sigmob SDK error (com.sigmob.windad.WindAdError); the stand-in loads do not fail.
package com.sigmob.windad;

public class WindAdError {
    int code;
    String message;

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
