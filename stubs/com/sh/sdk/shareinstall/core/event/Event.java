// Stand-in for the ShareInstall SDK's custom event (com.sh.sdk.shareinstall.core.event.Event).
package com.sh.sdk.shareinstall.core.event;

public interface Event {
}
