// Stand-in for the PDD ad SDK's feed ad (com.xunmeng.amiibo.feedsAD.customized.FeedsCustomizedAD): a plain view with the title.
package com.xunmeng.amiibo.feedsAD.customized;

import standin.PlainAd;

public class FeedsCustomizedAD extends PlainAd {
}
