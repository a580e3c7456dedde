// Stand-in for the XM (Dorvevex) ad SDK's request (com.dorvevex.sdk.XMAdSlot).
package com.dorvevex.sdk;

public class XMAdSlot {
    public String tagId;
    public String pgtype;
    public String gametype;
    public String except;
    public int adCount;
    public String appId;
    public String triggerId;
    public int slotWidth;
    public int slotHeight;
    public int vivoVideoStyle;
    public String did;
    public String pid;
    public boolean preload;

    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setPgtype(String pgtype) {
            slot.pgtype = pgtype;
            return this;
        }

        public Builder setGametype(String gametype) {
            slot.gametype = gametype;
            return this;
        }

        public Builder setExcept(String except) {
            slot.except = except;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAppId(String appId) {
            slot.appId = appId;
            return this;
        }

        public Builder setTriggerId(String triggerId) {
            slot.triggerId = triggerId;
            return this;
        }

        public Builder setSlotWidth(int width) {
            slot.slotWidth = width;
            return this;
        }

        public Builder setSlotHeight(int height) {
            slot.slotHeight = height;
            return this;
        }

        public Builder setVivoVideoStyle(int style) {
            slot.vivoVideoStyle = style;
            return this;
        }

        public Builder setDid(String did) {
            slot.did = did;
            return this;
        }

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setPreload(boolean preload) {
            slot.preload = preload;
            return this;
        }

        public XMAdSlot build() {
            return slot;
        }
    }
}
