// Stand-in for the XM (Dorvevex) ad SDK's reward video ad (com.dorvevex.sdk.XMRewardVideoAd); show(activity) shows it.
package com.dorvevex.sdk;

public class XMRewardVideoAd extends XMAd {
}
