// Stand-in for the ShareInstall SDK's event registry (com.sh.sdk.shareinstall.core.event.EventManager): keeps what is registered.
package com.sh.sdk.shareinstall.core.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static final EventManager instance = new EventManager();
    private final List<Event> events = new CopyOnWriteArrayList<>();

    public static EventManager getInstance() {
        return instance;
    }

    public void register(Event event) {
        if (event != null && !events.contains(event)) {
            events.add(event);
        }
    }
}
