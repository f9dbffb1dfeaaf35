/*
 * Event reported with type Module_View, the same type ViewEvent sends.
 */
package com.ke.libcore.support.dig.event;

public class ModuleViewEvent extends DigEvent {
    public ModuleViewEvent(String evt) {
        super(evt);
    }

    @Override
    public String getEventType() {
        return "Module_View";
    }
}
