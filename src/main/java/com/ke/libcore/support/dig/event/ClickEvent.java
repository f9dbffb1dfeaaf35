/*
 * Event reported with type Module_Click, the same type ModuleClickEvent sends.
 */
package com.ke.libcore.support.dig.event;

public class ClickEvent extends DigEvent {
    public ClickEvent(String evt) {
        super(evt);
    }

    @Override
    public String getEventType() {
        return "Module_Click";
    }
}
