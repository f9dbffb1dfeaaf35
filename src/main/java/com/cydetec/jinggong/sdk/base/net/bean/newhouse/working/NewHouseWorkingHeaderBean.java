/*
 * Describes the header of the new-house working page as public fields: icon entries, banners,
 * construction progress, site-live flags, package info, bulletin board, family invitation, share
 * data and brand details. getItemType returns the fixed code 0. If the header sits in one list
 * with feed items, 0 keeps it apart from them, because the codes in NewHouseWorkingFeedBean.TYPE
 * run from 1 to 22.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse.working;

import com.cydetec.jinggong.sdk.base.net.bean.newhouse.HomeDetailBenIconItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeWorkBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseCommonHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 首页头布局
 */
public class NewHouseWorkingHeaderBean extends NewHouseCommonHeaderBean {
    /**
     * Returns the constant TYPE rather than a value held by the instance, so every header reports
     * 0.
     */
    @Override
    public int getItemType() {
        return TYPE;
    }

    /**
     * Zero is not among the values in NewHouseWorkingFeedBean.TYPE.types, so it cannot clash with
     * a feed item code.
     */
    public static final int TYPE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<HomeDetailBenIconItemBean> iconList;
    public List<NewHouseBeforeWorkBean.BannerBean> banner;
    public ConstructProgress constructProgress; // 施工进度
    public HomeDetailSiteLiveBean siteLive;
    public DecorationInfo decorationInfo;// 装修套餐信息
    public int projectStatus;
    public String roleType;
    public List<HomeDetailBeanBulletinboardList> bulletinBoard;// 公告栏数据
    public InviteFamilyBean inviteFamily;// 邀请家属
    public HomeDetailBenShare share;
    public String brandName;
    public String brandId;
    public String brandLogoUrl;

    public static class ConstructProgress {
        public String title;
        public String schema;
        public int process;//  施工进度百分比
        public String processText;// 施工进度状态
    }

    /**
     * Two independent flags; both are false when built through the constructor, as Java booleans
     * default.
     */
    public static class HomeDetailSiteLiveBean {
        public boolean isOnline;
        public boolean isWorkTime;
    }

    public static class HomeDetailBeanBulletinboardList {
        public String type;
        public List<String> items;
        public String name;
        public String summary;
    }

    public static class HomeDetailBenMiniprogram {
        public String appId;
        public String pagePath;
        public String defaultUrl;
        public String miniProgramType;
    }

    /**
     * miniProgram nests a further holder of four Strings, and shareChannel is a list of channel
     * names as Strings.
     */
    public static class HomeDetailBenShare {
        public String title;
        public String description;
        public String imageUrl;
        public List<String> shareChannel;
        public HomeDetailBenMiniprogram miniProgram;
    }

    public static class DecorationInfo {
        public String title;
        public String schema;
        public String imageUrl;
    }
}
