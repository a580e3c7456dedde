// Stand-in for the XM SDK's log reporter (com.xm.xmlog.XMLogManager); keeps its state, sends nothing.
package com.xm.xmlog;

public class XMLogManager {
    private static final XMLogManager instance = new XMLogManager();
    private boolean initialized;
    private boolean phoneStateGranted;
    private String wakeWay;

    public static XMLogManager getInstance() {
        return instance;
    }

    public void init() {
        initialized = true;
    }

    public void setWakeWay(String wakeWay) {
        this.wakeWay = wakeWay;
    }

    public String getWakeWay() {
        return wakeWay;
    }

    public void onReadPhoneStatePermissionGranted() {
        phoneStateGranted = true;
    }
}
