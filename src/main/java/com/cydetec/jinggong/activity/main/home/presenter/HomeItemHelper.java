/*
 * Turns a HomeBean response into the ordered item list that the multi-type home adapter shows. The
 * header always comes first. Next comes one item per recognised body cell, in server order, and
 * the quality-assurance footer always comes last. The TYPE_ constants are the keys HomeFragment
 * uses to register a view wrap for each kind of item.
 */
package com.cydetec.jinggong.activity.main.home.presenter;

import android.text.TextUtils;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.main.HomeBean;
import com.cydetec.jinggong.activity.main.home.bean.ConstructionOnLineBean;
import com.cydetec.jinggong.activity.main.home.bean.HomeHeaderBean;
import com.cydetec.jinggong.activity.main.home.bean.HotSuggestionBean;
import com.cydetec.jinggong.activity.main.home.bean.QualityAssuranceBean;
import com.cydetec.jinggong.activity.main.home.bean.ServeTeamBean;
import com.cydetec.jinggong.activity.main.home.bean.TechnologyBean;

import java.util.ArrayList;
import java.util.List;

public class HomeItemHelper {

    /**
     * The constants are chained by +1: header 0, hot suggestion 1, construction standard 2,
     * construction online 3, serve team 4, quality assurance 5.
     */
    public final static int TYPE_HEADER = 0;
    public final static int TYPE_HOT_SUGGESTION = TYPE_HEADER +1;
    public final static int TYPE_CONSTRUCTION_STANDARD = TYPE_HOT_SUGGESTION+1;
    public final static int TYPE_CONSTRUCTION_ONLINE = TYPE_CONSTRUCTION_STANDARD +1;
    public final static int TYPE_SERVE_TEAM = TYPE_CONSTRUCTION_ONLINE +1;
    public final static int TYPE_QUALITY_ASSURANCE = TYPE_SERVE_TEAM +1;

    /**
     * A null response gives null. Any other response gives at least the header and the footer,
     * even when the body list is empty.
     */
    public static List<BaseItemDto> extractPageList(HomeBean hb) {
        if (hb == null) return null;

        List<BaseItemDto> beans = new ArrayList<>();

        HomeHeaderBean homeHeaderBean = new HomeHeaderBean();
        // The header item is added even if hb.header is null, so index 0 always holds a
        // HomeHeaderBean for HomePresenter.getHomeHeaderBean.
        homeHeaderBean.headerBean = hb.header;
        beans.add(homeHeaderBean);

        List<HomeBean.BodyBean.BodyListBean> bodyList = hb.body.list;

        if (bodyList != null && bodyList.size() > 0) {
            for (int i = 0; i < bodyList.size(); i++) {
                HomeBean.BodyBean.BodyListBean bodyListBean = bodyList.get(i);

                // TextUtils.equals accepts null, and an unrecognised type string adds nothing. For
                // example, the types [technologyCell, other, serviceTeamCell] give [header,
                // technology, serve team, quality assurance].
                if (TextUtils.equals("recommendationServiceCell", bodyListBean.type)) {
                    HotSuggestionBean hotSuggestionBean = new HotSuggestionBean();
                    hotSuggestionBean.recommendationServiceCellBean = bodyListBean.recommendationServiceCell;
                    beans.add(hotSuggestionBean);
                } else if (TextUtils.equals("technologyCell", bodyListBean.type)) {
                    TechnologyBean technologyBean = new TechnologyBean();
                    technologyBean.technologyCellBean = bodyListBean.technologyCell;
                    beans.add(technologyBean);
                } else if (TextUtils.equals("constructionSiteCell", bodyListBean.type)) {
                    ConstructionOnLineBean constructionOnLineBean = new ConstructionOnLineBean();
                    constructionOnLineBean.constructionSiteCellBean = bodyListBean.constructionSiteCell;
                    beans.add(constructionOnLineBean);
                } else if (TextUtils.equals("serviceTeamCell", bodyListBean.type)) {
                    ServeTeamBean serveTeamBean = new ServeTeamBean();
                    serveTeamBean.serviceTeamCellBean = bodyListBean.serviceTeamCell;
                    beans.add(serveTeamBean);
                }
            }
        }

        // The footer is added after the body loop, so it is always the last item.
        QualityAssuranceBean qualityAssuranceBean = new QualityAssuranceBean();
        qualityAssuranceBean.footerBean = hb.footer;
        beans.add(qualityAssuranceBean);

        return beans;
    }

}
