/*
 * Adapter item holding one comment entry in listBean; its fixed type 0 is the one
 * IMCommentActivity maps to ImCommentWrap.
 */
package com.cydetec.jinggong.sdk.activity.main.im.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.im.ImCommentBean;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * des: 评论列表中单条 item 的数据
 */
public class ImCommentItemBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImCommentBean.ListBean listBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
