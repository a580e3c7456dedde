// Stand-in for the Baidu SDK request parameters (com.baidu.mobads.sdk.api.RequestParameters).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {
    public final Map<String, String> extras = new HashMap<>();

    public static class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder addExtra(String key, String value) {
            params.extras.put(key, value);
            return this;
        }

        /**
         * Width, height and the download policy are dropped by this stub. Only extras reach the
         * built parameters, while the Baidu builder keeps them for the request.
         */
        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            return this;
        }

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return params;
        }
    }
}
