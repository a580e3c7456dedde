// Stand-in for the TinkerPatch SDK's patch-rollback callback (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk.server.c;

public interface c {

    void a();
}
