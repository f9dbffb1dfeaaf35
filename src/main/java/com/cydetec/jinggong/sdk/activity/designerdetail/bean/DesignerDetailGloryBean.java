/*
 * Holds the glory entries as one item, returning a fixed item type.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignerDetailGloryBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<DesignerDetailBean.GloryBean> gloryList;

    @Override
    public int getItemType() {
        // Fixed at 5, unlike the 0, 1, 4 and 6 of the other beans here.
        return 5;
    }
}
