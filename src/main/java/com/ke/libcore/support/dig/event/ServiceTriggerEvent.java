/*
 * Event reported with type Service_Trigger for the event id the caller passes.
 */
package com.ke.libcore.support.dig.event;

public class ServiceTriggerEvent extends DigEvent {
    public ServiceTriggerEvent(String evt) {
        super(evt);
    }

    @Override
    public String getEventType() {
        return "Service_Trigger";
    }
}
