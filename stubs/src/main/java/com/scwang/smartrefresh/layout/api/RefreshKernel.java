/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the header/footer component API the app's refresh headers and footers implement.
 * See README, "Stand-ins".
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The layout as a header or footer may drive it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel setState(RefreshState state);
}
