package com.ke.libcore.support.analytics.event;

import com.ke.libcore.support.dig.event.ModuleClickEvent;

/**
 * The module event the new house (after work) page posts, under the name it calls; it is a
 * ModuleClickEvent.
 */
public class AnalyticsEventBuilder extends ModuleClickEvent {
    public AnalyticsEventBuilder(String evt) {
        super(evt);
    }
}
