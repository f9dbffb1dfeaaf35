/*
 * Wraps a whole list of classic frame items into one adapter row whose getItemType reports 2, so
 * the list is shown as a single item.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.ClassicFrameListBean;

import java.util.List;

public class ClassicFrameItemListBean extends BaseItemDto {

    public List<ClassicFrameListBean.ClassicFrameItemBean> list;

    @Override
    public int getItemType() {
        return 2;
    }
}
