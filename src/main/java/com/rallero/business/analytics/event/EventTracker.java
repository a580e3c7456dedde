package com.rallero.business.analytics.event;

import com.xm.xmlog.XMLogAgent;

/**
 * Hands the app's page and click events to the XM log SDK.
 */
public class EventTracker {

    public static void track(String eventId, String pageType, String subId, String materialId, String position, String action) {
        XMLogAgent.onEvent(eventId, pageType, subId, materialId, position, action);
    }

    public static void uploadActivityLog(String entryId, String activityType, String activityId, String subId, String materialId, String type) {
        XMLogAgent.onActivityLog(entryId, activityType, activityId, subId, materialId, type);
    }
}
