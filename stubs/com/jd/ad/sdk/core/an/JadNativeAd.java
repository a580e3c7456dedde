// Stand-in for the JD ad SDK's native ad, as its load callback hands it on: a plain view with the title, or shown full screen.
package com.jd.ad.sdk.core.an;

import standin.PlainAd;

public class JadNativeAd extends PlainAd {
}
