/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the refresh header's interface under the shrunk name (a.g).
 */
package com.scwang.smartrefresh.layout.a;

public interface g extends com.scwang.smartrefresh.layout.api.RefreshHeader {
}
