/*
 * Holds map filter options: status, sort and decoration-form lists of FilterItemBean, plus area
 * entries that each nest their business-circle options.
 */
package com.ke.libcore.base.support.net.bean.map;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;

import java.util.List;

public class MapFilter extends BaseItemDto {

    public List<FilterItemBean> statusConfig;
    public List<FilterItemBean> sortConfig;
    public List<FilterItemBean> decorationFormConfig;
    public List<AreaBean> areaConfig;

    /**
     * Area filter option that adds background_type, whose named values are 1 bottom, 2 top, 3
     * selected and 4 normal, and its business-circle items.
     */
    public static class AreaBean extends FilterItemBean {
        //筛选的背景类型
        public static final int BACKGROUND_TYPE_BOTTOM = 1;
        public static final int BACKGROUND_TYPE_TOP = 2;
        public static final int BACKGROUND_TYPE_SELECTED = 3;
        public static final int BACKGROUND_TYPE_NORMAL = 4;
        public int background_type;
        public List<FilterItemBean> bizCircleList;
    }
}
