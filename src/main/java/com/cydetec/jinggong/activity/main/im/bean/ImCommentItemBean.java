/*
 * Holds one comment entry from the comment response as a list item; ImItemHelper sets listBean,
 * and getItemType always reports 0.
 */
package com.cydetec.jinggong.activity.main.im.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.im.jinggong.ImCommentBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ImCommentItemBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ImCommentBean.ListBean listBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
