// Stand-in for the CSJ SDK feed ad (com.bykv.vk.openvk.TTVfObject): a native ad whose getAdView() is the plain ad view.
package com.bykv.vk.openvk;

import android.content.Context;
import android.view.View;

public class TTVfObject extends TTNtObject {
    TTVfObject(Context context, VfSlot slot) {
        super(context, slot);
    }

    public View getAdView() {
        return plain.getAdView();
    }
}
