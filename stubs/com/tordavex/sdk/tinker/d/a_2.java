// Stand-in for the TinkerPatch SDK's patch-result callback (renamed package, obfuscated names as the code calls them).
package com.tordavex.sdk.tinker.d;

import com.tencent.tinker.lib.service.PatchResult;

public interface a_2 {

    void a(PatchResult result);
}
