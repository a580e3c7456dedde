// Stand-in for the Tuia SDK's banner size (com.mediamain.android.view.base.FoxSize).
package com.mediamain.android.view.base;

public class FoxSize {
    public FoxSize(int width, int height, String name) {
    }
}
