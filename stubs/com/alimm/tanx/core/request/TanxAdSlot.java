// Stand-in for the Tanx SDK's ad request (com.alimm.tanx.core.request.TanxAdSlot).
package com.alimm.tanx.core.request;

public class TanxAdSlot {
    public String pid;

    public static class Builder {
        private final TanxAdSlot slot = new TanxAdSlot();

        public Builder pid(String pid) {
            slot.pid = pid;
            return this;
        }

        /**
         * Count, type and template ids are dropped in this stub; the real builder sets them.
         */
        public Builder adCount(int count) {
            return this;
        }

        public Builder adType(int type) {
            return this;
        }

        public Builder nativeTemplateId(String[] ids) {
            return this;
        }

        public TanxAdSlot build() {
            return slot;
        }
    }
}
