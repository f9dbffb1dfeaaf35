package com.ke.libcore.support.e.b;

import com.ke.libcore.support.dig.event.ModuleClickEvent;

/**
 * The module click event under the name the construction list calls; it is a ModuleClickEvent.
 */
public class EventTracker extends ModuleClickEvent {
    public EventTracker(String evt) {
        super(evt);
    }
}
