/*
 * Bean for the update-check response: an integer result code plus the OTA payload, which
 * UpdateManager only reads when the code is 0.
 */
package com.rallero.business.update.bean;

import java.io.Serializable;

public class CheckInfo implements Serializable {

    private static final long serialVersionUID = 5200634576303340401L;
    private int code;
    private OtaInfo data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public OtaInfo getData() {
        return data;
    }

    public void setData(OtaInfo data) {
        this.data = data;
    }
}
