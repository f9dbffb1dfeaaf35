/*
 * Carries the construction block of the mine page: the house frame, the project status and a menu,
 * shaped as in the sample JSON above the fields. As a BaseItemDto, it can stand as one list item.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class ConstructionBean extends BaseItemDto {

    /**
     * frame : {"gbCode":"","address":"","layout":"","frameGroupId":"","frameImage":"","editSchema":"","schema":""}
     * project : {"progress":0,"status":200,"statusText":"装大师进场","statusTextColor":"#FFFFFF","textbgColor":"#00C679","switchText":"","switchIcon":"","switchSchema":""}
     * menuList : [{"name":"","icon":"","schema":""}]
     */

    public FrameBean frame;
    public ProjectBean project;
    /**
     * Menu entries reuse ContentListBean, the same type the mine page uses for its other menus.
     */
    public List<ContentListBean> menuList;
}
