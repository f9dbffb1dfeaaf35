/*
 * List item for an analysis block, holding a title, a schema string and the analysis entries from
 * FrameDetailBean; getItemType reports item type 8 for it.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameDetailAnalysisBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public String schema;
    public List<FrameDetailBean.AnalysisItemBean> list;

    @Override
    public int getItemType() {
        return 8;
    }

}
