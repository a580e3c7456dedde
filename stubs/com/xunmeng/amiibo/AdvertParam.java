// Stand-in for the PDD ad SDK's request (com.xunmeng.amiibo.AdvertParam).
package com.xunmeng.amiibo;

public class AdvertParam {
    public final String slotId;

    public AdvertParam(String slotId, int width, int height, int count) {
        this.slotId = slotId;
    }
}
