/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the multi-purpose listener under the shrunk name (c.g): told when the header
 * moves (the stand-in has no pull gesture, so only a layout's own calls move it).
 */
package com.scwang.smartrefresh.layout.c;

public class g {
    public void onHeaderMoving(com.scwang.smartrefresh.layout.a.g header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
