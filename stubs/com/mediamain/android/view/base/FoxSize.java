// Stand-in for the Tuia SDK's banner size (com.mediamain.android.view.base.FoxSize).
package com.mediamain.android.view.base;

public class FoxSize {
    public final int width;
    public final int height;
    public final String name;

    public FoxSize(int width, int height, String name) {
        this.width = width;
        this.height = height;
        this.name = name;
    }
}
