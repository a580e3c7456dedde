// Stand-in for the JD ad SDK's native request (com.jd.ad.sdk.model.JadNativeSlot).
package com.jd.ad.sdk.model;

public class JadNativeSlot {
    public String placementId;

    public static class Builder {
        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        /**
         * Ignored here; JD's SDK uses it to size the ad image.
         */
        public Builder setImageSize(float width, float height) {
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
