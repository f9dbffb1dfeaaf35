package com.ke.libcore.support.e.b;

import com.ke.libcore.support.dig.event.SearchEvent;

/**
 * The search (result list request) event under the name the feed managers call; it is a
 * SearchEvent.
 */
public class g extends SearchEvent {
    public g(String evt) {
        super(evt);
    }
}
