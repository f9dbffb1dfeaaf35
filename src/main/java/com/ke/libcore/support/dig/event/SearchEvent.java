/*
 * Event reported with the type string SearchRequst for the caller's id.
 */
package com.ke.libcore.support.dig.event;

public class SearchEvent extends DigEvent {

    public SearchEvent(String evt) {
        super(evt);
    }

    @Override
    public String getEventType() {
        return "SearchRequst";
    }
}
