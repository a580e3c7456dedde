// Stand-in for the Meishu SDK's template feed loader (com.meishu.sdk.core.ad.prerender.PreRenderAdLoader): a feed loader of one ad.
package com.meishu.sdk.core.ad.prerender;

import android.app.Activity;

import com.meishu.sdk.core.ad.recycler.RecyclerAdListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoader;

public class PreRenderAdLoader extends RecyclerAdLoader {
    public PreRenderAdLoader(Activity activity, String posId, int count, RecyclerAdListener listener, int width) {
        super(activity, posId, count, listener);
    }
}
