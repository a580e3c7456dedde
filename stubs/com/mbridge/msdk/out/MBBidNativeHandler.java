// Stand-in for the Mintegral SDK bidding native loader (com.mbridge.msdk.out.MBBidNativeHandler): loads by bid token.
package com.mbridge.msdk.out;

import android.content.Context;

import java.util.Map;

public class MBBidNativeHandler extends MBNativeHandler {
    public MBBidNativeHandler(Map<String, Object> properties, Context context) {
        super(properties, context);
    }

    public void bidLoad(String token) {
        load();
    }
}
