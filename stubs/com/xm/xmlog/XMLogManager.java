// Stand-in for the XM SDK's log reporter (com.xm.xmlog.XMLogManager): keeps the wake way, sends nothing.
package com.xm.xmlog;

public class XMLogManager {
    private static final XMLogManager instance = new XMLogManager();
    private String wakeWay;

    public static XMLogManager getInstance() {
        return instance;
    }

    public void init() {
    }

    public void setWakeWay(String wakeWay) {
        this.wakeWay = wakeWay;
    }

    public String getWakeWay() {
        return wakeWay;
    }

    public void onReadPhoneStatePermissionGranted() {
    }
}
