/*
 * Page of construction-site map items with phone prompt, customer phone and paging counters;
 * isMore is an int flag rather than a boolean.
 */
package com.ke.libcore.base.support.net.bean.map;

import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MapSiteBean extends BaseItemDto {
    public String phoneCallTitle;
    public String customerPhone;
    public int isMore;//是否有脚标没有更多
    public List<MapSiteItem> list;

    public int total;//（最后的）工地总数
    public int currentPage;//（之前）第几页
    public int pageSize;//（之前）每页多少条
    public int totalPage;//（之前）总共多少页
    public int startIndex;

}
