// Stand-in for the Umeng union splash ad (com.umeng.union.UMSplashAD).
package com.umeng.union;

public class UMSplashAD extends UMNativeAD {
}
