// Stand-in for the TinkerPatch SDK's config-request callback (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk.server.c;

import java.util.HashMap;

public interface a_2 {

    void a(HashMap<String, String> info);

    void a(Exception e);
}
