/*
 * Collects the header data for a designer: name, images, introduction texts, tags, counts, pricing
 * fields, the attention data and several schemas. It is served as one item with a fixed type.
 */
package com.cydetec.jinggong.sdk.activity.designerdetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerAttentionBean;
import com.cydetec.jinggong.sdk.base.net.bean.designerdetail.DesignerDetailBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DesignerDetailHeaderBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String chargingStandard;
    public String customerServiceAvatar;
    public String designerIdentificationSchema;
    public String designerServiceDetailSchema;
    public String headImgUrl;
    public String imPhoto;
    public String name;
    public String priceTitle;
    public String qualificationText;
    public String selfIntroduction;
    public String serviceTypeText;
    public DesignerAttentionBean designerAttentionBean;
    public List<DesignerDetailBean.PreferenceBean> tags;
    /**
     * These four ints default to 0 when left unset, so a missing count reads as zero rather than
     * null.
     */
    public int certificationStatus;
    public int designFeeAtLeast;
    public int fansCount;
    public int respectCount;

    /**
     * Separate fields from headImgUrl and selfIntroduction above. Each one is set and read on its
     * own.
     */
    public String headBgImgUrl;
    public String selfIntro;
    public String designerId;

    @Override
    public int getItemType() {
        // Type 0, unlike the 1, 4, 5 and 6 returned by the other beans here.
        return 0;
    }
}
