// Stand-in for the XM base library's game configuration (com.xm.base.core.GameConfig).
package com.xm.base.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GameConfig {
    /**
     * The game types that may show an interstitial: the game's scenes the code names.
     */
    public static final Set<String> gameTypes =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("bigend", "scbigend")));
}
