package com.ke.libcore.support.e.b;

import com.ke.libcore.support.dig.event.ModuleViewEvent;

/**
 * The module exposure event under the name the feed cards call; it is a ModuleViewEvent.
 */
public class b_2 extends ModuleViewEvent {
    public b_2(String evt) {
        super(evt);
    }
}
