/*
 * Wraps a list of ContentListBean entries so that a whole menu can sit as one BaseItemDto item.
 */
package com.ke.libcore.base.support.net.bean.mine;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class MenusBean extends BaseItemDto {
    /**
     * 列表项
     */
    public List<ContentListBean> list;
}
