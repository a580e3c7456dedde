// Stand-in for the Meishu SDK's config class (com.meishu.sdk.core.MSAdConfig); the app only checks that it is present.
package com.meishu.sdk.core;

public class MSAdConfig {
}
