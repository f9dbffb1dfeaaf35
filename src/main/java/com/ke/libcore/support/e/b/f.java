package com.ke.libcore.support.e.b;

import com.ke.libcore.support.dig.event.PageViewEvent;

/**
 * The page view event under the name the new house tab calls; it is a PageViewEvent.
 */
public class f extends PageViewEvent {
    public f() {
        super();
    }
}
