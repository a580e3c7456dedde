// Stand-in for the XM SDK's log agent (com.xm.xmlog.XMLogAgent): sends nothing.
package com.xm.xmlog;

public class XMLogAgent {

    public static void onResume(String pageId) {
    }

    public static void onPause(String pageId) {
    }

    public static void onEvent(String... fields) {
    }

    public static void onActivityLog(String... fields) {
    }
}
