/*
 * Serializable response holder with a code, a message and a nested data object; both getters read
 * a field of data and fall back to 0 when data is absent.
 */
package com.rallero.bss.walk.bean;

import java.io.Serializable;

public class StyleBean implements Serializable {

    private static final long serialVersionUID = 1789968811374387043L;

    int code;
    String message;
    Data data;

    public int getRewardVideoStyle() {
        return null != data ? data.jlsp : 0;
    }

    public int getDiaStyle() {
        return null != data ? data.tcgg : 0;
    }

    private static class Data implements Serializable {
        int jlsp;
        int tcgg;
    }
}
