// Stand-in for the XM (Dorvevex) ad SDK's request (com.dorvevex.sdk.XMAdSlot).
package com.dorvevex.sdk;

public class XMAdSlot {
    public String tagId;

    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setPgtype(String pgtype) {
            return this;
        }

        public Builder setGametype(String gametype) {
            return this;
        }

        public Builder setExcept(String except) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setTriggerId(String triggerId) {
            return this;
        }

        public Builder setSlotWidth(int width) {
            return this;
        }

        public Builder setSlotHeight(int height) {
            return this;
        }

        public Builder setVivoVideoStyle(int style) {
            return this;
        }

        public Builder setDid(String did) {
            return this;
        }

        public Builder setPid(String pid) {
            return this;
        }

        public Builder setPreload(boolean preload) {
            return this;
        }

        public XMAdSlot build() {
            return slot;
        }
    }
}
