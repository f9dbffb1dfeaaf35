/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the header/footer component API the app's refresh headers and footers implement.
 * See README, "Stand-ins".
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Whether the footer shows "no more data"; returns whether it handles that state. */
    boolean setNoMoreData(boolean noMoreData);
}
