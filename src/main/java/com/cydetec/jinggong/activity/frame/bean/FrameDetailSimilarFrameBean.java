/*
 * Adapter row of item type 12 grouping a list of similar frames under one section title.
 */
package com.cydetec.jinggong.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;

import java.util.List;

public class FrameDetailSimilarFrameBean extends BaseItemDto {

    public List<FrameDetailBean.SimilarFrameBean> similarFrameBean;
    public String title;

    @Override
    public int getItemType() {
        return 12;
    }
}
