/*
 * One menu or content entry: name, icon, event id, schema, count and tip, plus the isFirst, isLast
 * and loginRequired flags.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.base.support.net.bean.mine.TipBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ContentListBean extends BaseItemDto {

    public String id;
    public String name;
    public String icon;
    public String evtId;
    public String schema;
    public int count;
    public boolean isFirst;
    public boolean isLast;
    public boolean loginRequired;
    public TipBean tip;
}
