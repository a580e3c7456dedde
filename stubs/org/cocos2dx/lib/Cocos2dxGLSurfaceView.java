// Stand-in for the Cocos2d-x Java lib's Cocos2dxGLSurfaceView (a plain View, no GL).
package org.cocos2dx.lib;

import android.content.Context;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public void setMultipleTouchEnabled(boolean value) {
    }
}
