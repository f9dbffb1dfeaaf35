/*
 * Carries a source page string and an index, both set by the single constructor and left public.
 */
package com.ke.libcore.support.event;

public class ViewPagerPageSelectEvent {
    public String sourcePage;
    public int index;

    public ViewPagerPageSelectEvent(String sourcePage,int index){
        this.sourcePage = sourcePage;
        this.index = index;
    }
}
