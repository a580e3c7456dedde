// Stand-in for the PDD ad SDK's request (com.xunmeng.amiibo.AdvertParam).
package com.xunmeng.amiibo;

public class AdvertParam {
    public final String slotId;
    public final int width;
    public final int height;
    public final int count;

    public AdvertParam(String slotId, int width, int height, int count) {
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.count = count;
    }
}
