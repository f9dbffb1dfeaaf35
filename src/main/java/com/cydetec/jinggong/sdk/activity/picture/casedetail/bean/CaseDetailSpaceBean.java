/*
 * Adapter list item wrapping one ImagesBean from a case detail, reported as item type 9 rather
 * than the frame item's 8.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;

public class CaseDetailSpaceBean extends BaseItemDto {
    public CaseDetailBean.ImagesBean imagesBean;

    @Override
    public int getItemType() {
        return 9;
    }
}
