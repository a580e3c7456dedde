// Stand-in for the JD ad SDK's privacy controller base (com.jd.ad.sdk.widget.JadCustomController).
package com.jd.ad.sdk.widget;

public class JadCustomController {
}
