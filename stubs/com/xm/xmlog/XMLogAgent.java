// Stand-in for the XM SDK's log agent (com.xm.xmlog.XMLogAgent): keeps the page in front and the events it is handed; sends nothing.
package com.xm.xmlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class XMLogAgent {
    private static String currentPage;
    /** Each event as its fields, the kind ("event" or "activity") first. */
    public static final List<List<String>> events = new ArrayList<>();

    public static void onResume(String pageId) {
        currentPage = pageId;
    }

    public static void onPause(String pageId) {
        if (pageId != null && pageId.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static String getCurrentPage() {
        return currentPage;
    }

    public static synchronized void onEvent(String... fields) {
        record("event", fields);
    }

    public static synchronized void onActivityLog(String... fields) {
        record("activity", fields);
    }

    private static void record(String kind, String[] fields) {
        List<String> event = new ArrayList<>();
        event.add(kind);
        event.addAll(Arrays.asList(fields));
        events.add(event);
    }
}
