/*
 * A TanxAdView whose constructors inflate base_tanx_layout_ad_feed directly into the view itself.
 * The one-argument constructor passes null attributes to the two-argument one.
 */
package com.xyz.sdk.e.source.tanx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.alimm.tanx.core.ad.view.TanxAdView;
import com.xyz.sdk.e.core.R;

public class BaseFeedAdView extends TanxAdView  {
    public BaseFeedAdView(Context context) {
        this(context, null);
    }

    public BaseFeedAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_tanx_layout_ad_feed, this, true);
    }


}
