/*
 * Holds splash scene settings and converts them into the SDK's SceneInfo, copying only pgType plus
 * the fixed slot type "splash".
 */
package com.fenvenex.shadow.branch.splash;

import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashSceneConfig {

    public long timeout;

    public String subType;

    public String pgType;

    public int type;

    public SceneInfo toSceneInfo() {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(pgType);
        sceneInfo.setSlotType("splash");
        return sceneInfo;
    }
}
