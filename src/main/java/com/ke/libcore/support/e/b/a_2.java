package com.ke.libcore.support.e.b;

import com.ke.libcore.support.dig.event.ModuleClickEvent;

/**
 * The module click event under the name the home and search screens call; it is a ModuleClickEvent.
 */
public class a_2 extends ModuleClickEvent {
    public a_2(String evt) {
        super(evt);
    }
}
