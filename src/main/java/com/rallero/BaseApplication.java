/*
 * Sets up the app as a hot-patch host application: the super constructor names BaseApplicationLike
 * as the delegate for lifecycle work and BaseTinkerLoader as the patch loader, both by class-name
 * string. getResources also resets any non-default font scale, so the system font size setting
 * does not resize this app's text.
 */
package com.rallero;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {


    public BaseApplication() {
        super(15, "com.rallero.BaseApplicationLike", "com.rallero.BaseTinkerLoader", false);
    }

    @Override
    public Resources getResources() {
        Resources res = null;
        try {
            res = super.getResources();
            // Any font scale other than exactly 1 replaces the whole configuration with defaults,
            // not just the scale. If any step throws, the resources are fetched again and returned
            // without that reset.
            if (res.getConfiguration().fontScale != 1) { //非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults(); //设置默认
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return super.getResources();
        }
        return res;
    }
}
