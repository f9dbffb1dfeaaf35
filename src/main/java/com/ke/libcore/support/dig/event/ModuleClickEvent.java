/*
 * Event reported with type Module_Click for the id the caller gives.
 */
package com.ke.libcore.support.dig.event;

public class ModuleClickEvent extends DigEvent {

    public ModuleClickEvent(String evt) {
        super(evt);

    }

    @Override
    public String getEventType() {
        return "Module_Click";
    }
}
