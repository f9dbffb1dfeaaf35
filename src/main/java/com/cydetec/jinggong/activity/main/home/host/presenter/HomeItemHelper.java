/*
 * Turns a HomeBean into the ordered list of items for the home page. A header item comes first,
 * then one item per recognized body cell in server order, then a quality-assurance footer item.
 * Each body cell's type string picks which item class wraps it, and cells with any other type are
 * skipped. A null HomeBean yields null rather than an empty list.
 */
package com.cydetec.jinggong.activity.main.home.host.presenter;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.jinggong.activity.main.home.bean.ConstructionOnLineBean;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.jinggong.activity.main.home.bean.HotSuggestionBean;
import com.cydetec.jinggong.activity.main.home.bean.QualityAssuranceBean;
import com.cydetec.jinggong.activity.main.home.bean.ServeTeamBean;
import com.cydetec.jinggong.activity.main.home.bean.TechnologyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HomeItemHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_HOT_SUGGESTION = 1;
    public static final int TYPE_CONSTRUCTION_STANDARD = 2;
    public static final int TYPE_CONSTRUCTION_ONLINE = 3;
    public static final int TYPE_SERVE_TEAM = 4;
    public static final int TYPE_QUALITY_ASSURANCE = 5;

    public static List<BaseItemDto> extractPageList(HomeBean homeBean) {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[]{homeBean}, null, changeQuickRedirect, true, 9900, new Class[]{HomeBean.class}, List.class);
        if (redirect.isSupported) {
            return (List<BaseItemDto>) redirect.result;
        }
        // Callers must handle null here. This differs from the empty-body case, which still
        // returns a header and a footer.
        if (homeBean == null) return null;

        List<BaseItemDto> pageList = new ArrayList<>();

        // The header item is added even when homeBean.header is null, so a non-null result has at
        // least two entries.
        HomeHeaderBean headerBean = new HomeHeaderBean();
        headerBean.headerBean = homeBean.header;
        pageList.add(headerBean);

        // homeBean.body and its list may be null or empty.
        List<HomeBean.BodyBean.BodyListBean> bodyListBeans = homeBean.body == null ? null : homeBean.body.list;
        if (bodyListBeans != null && bodyListBeans.size() > 0) {
            for (int i = 0; i < bodyListBeans.size(); i++) {
                HomeBean.BodyBean.BodyListBean bodyListBean = bodyListBeans.get(i);

                // 热门推荐
                if (TextUtils.equals("recommendationServiceCell", bodyListBean.type)) {
                    HotSuggestionBean hotSuggestionBean = new HotSuggestionBean();
                    hotSuggestionBean.recommendationServiceCellBean = bodyListBean.recommendationServiceCell;
                    pageList.add(hotSuggestionBean);
                }

                // 工地技术
                else if (TextUtils.equals("technologyCell", bodyListBean.type)) {
                    TechnologyBean technologyBean = new TechnologyBean();
                    technologyBean.technologyCellBean = bodyListBean.technologyCell;
                    pageList.add(technologyBean);
                }

                // 在线工地
                else if (TextUtils.equals("constructionSiteCell", bodyListBean.type)) {
                    ConstructionOnLineBean constructionOnLineBean = new ConstructionOnLineBean();
                    constructionOnLineBean.constructionSiteCellBean = bodyListBean.constructionSiteCell;
                    pageList.add(constructionOnLineBean);
                }

                // 服务团队
                else if (TextUtils.equals("serviceTeamCell", bodyListBean.type)) {
                    ServeTeamBean serveTeamBean = new ServeTeamBean();
                    serveTeamBean.serviceTeamCellBean = bodyListBean.serviceTeamCell;
                    pageList.add(serveTeamBean);
                }
            }
        }

        // The footer item is always last, after all body items, and is added even when
        // homeBean.footer is null.
        QualityAssuranceBean footerBean = new QualityAssuranceBean();
        footerBean.footerBean = homeBean.footer;
        pageList.add(footerBean);

        return pageList;
    }
}
