/*
 * List item wrapping one SimilarFrameBean.ListBean from the SDK net bean package; it reports item
 * type 0 and carries data only.
 */
package com.cydetec.jinggong.sdk.activity.frame.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.frame.SimilarFrameBean;
import com.meituan.robust.ChangeQuickRedirect;

public class SimilarFrameItemBean extends BaseItemDto {

    public static ChangeQuickRedirect changeQuickRedirect;

    public SimilarFrameBean.ListBean listBean;

    @Override
    public int getItemType() {
        return 0;
    }
}
