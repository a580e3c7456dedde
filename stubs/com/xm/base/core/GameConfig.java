// Stand-in for the XM base library's game configuration (com.xm.base.core.GameConfig).
package com.xm.base.core;

import java.util.HashSet;
import java.util.Set;

public class GameConfig {
    /**
     * Game types that may show an interstitial. Nothing in the app fills it; the owner adds them.
     */
    public static final Set<String> gameTypes = new HashSet<>();
}
