/*
 * Holds a single process-wide boolean behind a lazily created singleton; it starts false and
 * changes only through setEnabled.
 */
package com.rallero.business.common.state;

public class AppState {

    private static AppState instance;

    public static AppState getInstance() {
        if (instance == null) {
            synchronized (AppState.class) {
                if (instance == null) {
                    instance = new AppState();
                }
            }
        }
        return instance;
    }

    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
