/*
 * Holds the case section's data: the album case list, plus the text and schema of its "more"
 * entry.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignerDetailCaseShowBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String albumMoreSchema;
    public String albumMoreText;
    public List<DesignerDetailBean.AlbumCaseBean> albumCaseList;

    @Override
    public int getItemType() {
        // Fixed at 1, unlike the 0, 4, 5 and 6 returned by the other beans here.
        return 1;
    }
}
