// Stand-in for the GDT SDK error (com.qq.e.comm.util.AdError); the stand-in loads do not fail.
package com.qq.e.comm.util;

public class AdError {
    int code;
    String msg;

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
