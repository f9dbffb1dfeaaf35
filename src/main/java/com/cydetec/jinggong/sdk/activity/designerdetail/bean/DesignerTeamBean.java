/*
 * Wraps the designer team list as one item with a fixed item type.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignerTeamBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<DesignerDetailBean.DesignerTeam> designerTeam;

    @Override
    public int getItemType() {
        // Fixed at 6, unlike the 0, 1, 4 and 5 of the other beans here.
        return 6;
    }
}
