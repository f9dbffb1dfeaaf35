package com.ke.libcore.support.event;

import java.util.Map;

/**
 * Tells the web screen that a native step it waits for (an upload) has ended, so it hides its loading dialog.
 */
public class ProgressHUDEvent {
    private final Map<String, String> params;

    public ProgressHUDEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
