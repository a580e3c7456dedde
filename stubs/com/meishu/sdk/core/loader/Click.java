// Stand-in for the Meishu SDK's click info (com.meishu.sdk.core.loader.Click).
package com.meishu.sdk.core.loader;

public class Click {
}
