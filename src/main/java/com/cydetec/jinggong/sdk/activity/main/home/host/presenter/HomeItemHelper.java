/*
 * Turns a HomeBean response into the ordered list of items the home page shows, with one item
 * wrapper per section. extractPageList is static and keeps no state. It puts the header first,
 * then one wrapper for each body cell whose type string it knows, in server order, and the
 * quality-assurance footer last. The type constants number those same sections, from the header at
 * 0 to the footer at 5.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.presenter;

import android.text.TextUtils;

import com.ke.libcore.base.support.net.bean.main.HomeBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.main.home.bean.ConstructionOnLineBean;
import com.cydetec.jinggong.sdk.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.home.bean.HotSuggestionBean;
import com.cydetec.jinggong.sdk.activity.main.home.bean.QualityAssuranceBean;
import com.cydetec.jinggong.sdk.activity.main.home.bean.ServeTeamBean;
import com.cydetec.jinggong.sdk.activity.main.home.bean.TechnologyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HomeItemHelper {

    public static final int TYPE_HEADER = 0; // 顶部header部分
    public static final int TYPE_HOT_SUGGESTION = 1; // 热点推荐
    public static final int TYPE_CONSTRUCTION_STANDARD = 2; // 工程标准
    public static final int TYPE_CONSTRUCTION_ONLINE = 3; // 线上工地
    public static final int TYPE_SERVE_TEAM = 4;  // 服务团队
    public static final int TYPE_QUALITY_ASSURANCE = 5; // 品质保证
    public static ChangeQuickRedirect changeQuickRedirect;


    public static List<BaseItemDto> extractPageList(HomeBean homeBean) {

        // When the patch proxy reports the call as supported, its result is returned in place of
        // the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{homeBean}, null,
                changeQuickRedirect, true, 12191, new Class[]{HomeBean.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }

        // A null response gives null, not an empty list, so callers must check for null. Any
        // non-null response gives at least two items, header and footer, even when its header,
        // body or footer is null.
        if (homeBean == null) {
            return null;
        }
        List<BaseItemDto> baseItemDtoList = new ArrayList<>();

        // 添加头部信息
        HomeHeaderBean dto = new HomeHeaderBean();
        dto.headerBean = homeBean.header;
        baseItemDtoList.add(dto);

        // 添加热点推荐、技术服务、线上工地、服务团队

        List<HomeBean.BodyBean.BodyListBean> body = homeBean.body == null ? null : homeBean.body.list;

        // Each body cell is matched by its type string, and cells of any other type are dropped
        // with no placeholder. For example, types technologyCell, banner, serviceTeamCell give
        // four items: header, TechnologyBean, ServeTeamBean, footer.
        if (body != null && body.size() > 0) {
            int size = body.size();

            for (int i = 0; i < size; i++) {
                final HomeBean.BodyBean.BodyListBean listBean = body.get(i);
                if (TextUtils.equals("recommendationServiceCell", listBean.type)) {
                    // 热点推荐背后数据
                    HotSuggestionBean bean = new HotSuggestionBean();
                    bean.recommendationServiceCellBean = listBean.recommendationServiceCell;
                    baseItemDtoList.add(bean);
                } else if (TextUtils.equals("technologyCell", listBean.type)) {
                    // 技术服务背后数据
                    TechnologyBean bean = new TechnologyBean();
                    bean.technologyCellBean = listBean.technologyCell;
                    baseItemDtoList.add(bean);
                } else if (TextUtils.equals("constructionSiteCell", listBean.type)) {
                    // 线上工地背后数据
                    ConstructionOnLineBean bean = new ConstructionOnLineBean();
                    bean.constructionSiteCellBean = listBean.constructionSiteCell;
                    baseItemDtoList.add(bean);
                } else if (TextUtils.equals("serviceTeamCell", listBean.type)) {
                    // 服务团队背后数据
                    ServeTeamBean bean = new ServeTeamBean();
                    bean.serviceTeamCellBean = listBean.serviceTeamCell;
                    baseItemDtoList.add(bean);
                }
            }
        }

        // 添加底部信息
        QualityAssuranceBean bean = new QualityAssuranceBean();
        bean.footerBean = homeBean.footer;
        baseItemDtoList.add(bean);

        return baseItemDtoList;
    }

}
