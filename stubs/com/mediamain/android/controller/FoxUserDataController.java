// Stand-in for the Tuia SDK's user-data switch (com.mediamain.android.controller.FoxUserDataController).
package com.mediamain.android.controller;

public class FoxUserDataController {
    private static final FoxUserDataController INSTANCE = new FoxUserDataController();

    public static FoxUserDataController getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored here; the SDK records the consent.
     */
    public void setUserAgree(boolean agree) {
    }

    public void setOaid(String oaid) {
    }
}
