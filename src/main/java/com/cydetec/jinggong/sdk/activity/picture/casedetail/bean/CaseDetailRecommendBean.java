/*
 * Adapter list item of type 12 for a block of recommended cases: the case list plus title, id,
 * author and a moreSchema string, all stored as given.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.bean;

import com.ke.libcore.base.support.net.bean.casedetail.CaseItemBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class CaseDetailRecommendBean extends BaseItemDto {
    public List<CaseItemBean> recommends;
    public String title;
    public String id;
    public String author;
    public String moreSchema;

    @Override
    public int getItemType() {
        return 12;
    }
}
