/*
 * Event reported with type Module_View, the same type ModuleViewEvent sends.
 */
package com.ke.libcore.support.dig.event;

public class ViewEvent extends DigEvent {
    public ViewEvent(String evt) {
        super(evt);
    }

    @Override
    public String getEventType() {
        return "Module_View";
    }
}
