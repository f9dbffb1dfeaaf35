/*
 * One menu or content entry, holding a name, icon, target schema, a login-required flag, a tip
 * badge and a count.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class ContentListBean extends BaseItemDto {
    public String id;
    public String name;
    public String icon;
    public String schema;
    public boolean loginRequired;
    public TipBean tip;
    public int count;
    public String evtId;

    public boolean isLast;
    public boolean isFirst;

}
