// Stand-in for the Cocos2d-x Java lib's Cocos2dxHelper.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {

    static Activity sActivity;

    /** The last Cocos2dxActivity created. */
    public static Activity getActivity() {
        return sActivity;
    }
}
