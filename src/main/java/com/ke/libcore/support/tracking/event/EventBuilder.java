package com.ke.libcore.support.tracking.event;

import com.ke.libcore.support.dig.event.ViewEvent;

/**
 * The exposure (module view) event under the name the live site list calls; it is a ViewEvent.
 */
public class EventBuilder extends ViewEvent {
    public EventBuilder(String evt) {
        super(evt);
    }
}
