// Stand-in for the XM (Dorvevex) ad SDK's interstitial/full-video ad (com.dorvevex.sdk.XMInterstitial); show(activity) shows it.
package com.dorvevex.sdk;

public class XMInterstitial extends XMAd {
}
