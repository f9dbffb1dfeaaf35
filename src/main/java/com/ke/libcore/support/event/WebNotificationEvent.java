package com.ke.libcore.support.event;

import java.util.Map;

/**
 * A notification for the open web pages (name, message, callback), posted on the event bus; the page hands it to its JS bridge.
 */
public class WebNotificationEvent {
    private final Map<String, String> params;

    public WebNotificationEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
