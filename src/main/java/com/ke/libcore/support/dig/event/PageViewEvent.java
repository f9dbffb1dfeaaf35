/*
 * Page view event with a fixed event id, reported with type Page_View.
 */
package com.ke.libcore.support.dig.event;

public class PageViewEvent extends DigEvent {

    public PageViewEvent() {
        super("1,3");
    }

    @Override
    public String getEventType() {
        return "Page_View";
    }
}
