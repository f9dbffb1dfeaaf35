/*
 * A header adapter item with a title, a count, right-side text, a schema and the live master
 * switch.
 */
package com.ke.libcore.base.support.net.bean.livesite;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveSiteTotalBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public int total;
    public String rightText;
    public String schema;
    public int liveOpen;//直播总开关   0:关，1：开。如果为0的时候，直播相关的功能均不可用

    /**
     * Value 2, distinct from LiveSiteListBean.TYPE_ITEM, which is 1.
     */
    public static final int TYPE = 2;

    @Override
    public int getItemType() {
        return TYPE;
    }
}
