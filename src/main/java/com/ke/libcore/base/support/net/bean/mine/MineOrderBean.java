/*
 * Order section of the mine page: a title, a more link to all orders, and shortcut entries typed
 * as this package's ListBean, not MyConstructionTeamBean.ListBean.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MineOrderBean extends BaseItemDto {

    /**
     * title : 我的订单
     * list : [{"id":"","name":"待付款","icon":"","schema":"","loginRequired":false,"tip":{"name":"","fontColor":"#FFFFFF","fontSize":14,"backgroundColor":"#FFFFFF"},"evtId":0}]
     * more : {"text":"","icon":"","schema":""}
     */

    public String title;
    public MoreBean more;
    public List<ListBean> list;
}
