/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the multi-purpose listener as its shrunk package (c) names it: told when the
 * header moves (the stand-in has no pull gesture, so only a layout's own calls move it).
 */
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.a.RefreshHeader;

public class SimpleMultiPurposeListener {
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
