/*
 * A home list row for a recommendation-service cell from the body list. Item type 1 keeps it
 * distinct from the other home rows.
 */
package com.cydetec.jinggong.activity.main.home.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.meituan.robust.ChangeQuickRedirect;

public class HotSuggestionBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;


    public HomeBean.BodyBean.BodyListBean.RecommendationServiceCellBean recommendationServiceCellBean;

    @Override
    public int getItemType() {
        return 1;
    }
}
