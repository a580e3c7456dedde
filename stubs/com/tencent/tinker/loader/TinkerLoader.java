// Stand-in for Tencent Tinker's TinkerLoader (patch loader run at attachBaseContext).
package com.tencent.tinker.loader;

import android.content.Intent;

import com.tencent.tinker.loader.app.TinkerApplication;

public class TinkerLoader {

    /**
     * No patch is ever installed, so there is nothing to load: the result is an empty Intent.
     */
    public Intent tryLoad(TinkerApplication app) {
        return new Intent();
    }
}
