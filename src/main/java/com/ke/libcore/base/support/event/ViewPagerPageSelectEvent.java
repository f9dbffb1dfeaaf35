/*
 * Carries the source page name and the selected page index of a tab switch.
 */
package com.ke.libcore.base.support.event;

/**
 * viewPager切换tab事件
 */
public class ViewPagerPageSelectEvent {
    public String sourcePage;
    public int index;

    public ViewPagerPageSelectEvent(String sourcePage, int index) {
        this.sourcePage = sourcePage;
        this.index = index;
    }
}
