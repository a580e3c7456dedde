// Stand-in for the Sigmob SDK start options (com.sigmob.windad.WindAdOptions).
package com.sigmob.windad;

public class WindAdOptions {
    public final String appId;

    public WindAdOptions(String appId, String appKey, boolean usePersonalized) {
        this.appId = appId;
    }
}
