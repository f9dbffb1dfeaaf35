/*
 * An order block item: a titled list of ListBean rows from libcore plus a MoreBean entry.
 */
package com.cydetec.jinggong.sdk.base.net.bean.mine;

import com.ke.libcore.base.support.net.bean.mine.ListBean;
import com.ke.libcore.base.support.net.bean.mine.MoreBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MineOrderBean extends BaseItemDto {

    public List<ListBean> list;
    public String title;
    public MoreBean more;
}
