/*
 * List item with a title and the similar-frame entries from FrameDetailBean; getItemType reports
 * 13, and the class otherwise only carries data.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class FrameDetailSimilarFrameBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;
    public List<FrameDetailBean.SimilarFrameBean> similarFrameBean;

    @Override
    public int getItemType() {
        return 13;
    }
}
