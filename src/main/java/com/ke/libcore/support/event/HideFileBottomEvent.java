package com.ke.libcore.support.event;

import java.util.Map;

/**
 * Tells the file browser to hide its bottom bar.
 */
public class HideFileBottomEvent {
    private final Map<String, String> params;

    public HideFileBottomEvent(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
