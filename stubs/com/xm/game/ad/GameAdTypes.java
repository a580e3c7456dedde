// Stand-in for the XM game library's embedded-ad type list (com.xm.game.ad.GameAdTypes).
package com.xm.game.ad;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GameAdTypes {
    /**
     * The game types EmbeddedAdView has a layout for.
     */
    public static final Set<String> supportedTypes =
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList("bigend", "scbigend")));
}
