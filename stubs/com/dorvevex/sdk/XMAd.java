// Stand-in for the XM (Dorvevex) ad SDK's ad (com.dorvevex.sdk.XMAd): a plain view with the title, or shown full screen.
package com.dorvevex.sdk;

import standin.PlainAd;

public class XMAd extends PlainAd {
}
