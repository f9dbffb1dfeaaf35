/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the refresh layout's interface as its shrunk package (a) names it.
 */
package com.scwang.smartrefresh.layout.a;

public interface RefreshLayout extends com.scwang.smartrefresh.layout.api.RefreshLayout {
}
