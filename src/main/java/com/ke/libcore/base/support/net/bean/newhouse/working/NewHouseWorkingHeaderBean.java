/*
 * Header model that extends NewHouseCommonHeaderBean with role, project status, brand, decoration
 * and progress cards, icons, bulletin-board entries, share settings and site-live flags.
 * getItemType returns the constant TYPE of 0. No entry in NewHouseWorkingFeedBean.TYPE.types uses
 * 0, so this header's code does not collide with any feed row code there.
 */
package com.ke.libcore.base.support.net.bean.newhouse.working;

import com.ke.libcore.base.support.net.bean.newhouse.NewHouseCommonHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class NewHouseWorkingHeaderBean extends NewHouseCommonHeaderBean {
    public static final int TYPE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String roleType;
    public int projectStatus;
    public String brandId;
    public DecorationInfo decorationInfo;
    public ConstructProgress constructProgress;
    /**
     * Uses the invite type nested in the parent class NewHouseCommonHeaderBean rather than one
     * declared here.
     */
    public NewHouseCommonHeaderBean.InviteFamilyBean inviteFamily;
    public String brandName;
    public String brandLogoUrl;
    public List<HomeDetailBenIconlist> iconList;
    public List<HomeDetailBeanBulletinboardList> bulletinBoard;
    public HomeDetailBenShare share;
    public HomeDetailSiteLiveBean siteLive;

    @Override
    public int getItemType() {
        return TYPE;
    }


    public static class DecorationInfo {
        public String imageUrl;
        public String title;
        public String schema;
    }


    public static class ConstructProgress {
        public int process;
        public String title;
        public String schema;

    }

    public static class HomeDetailBenIconlist {
        public String title;
        public String imageUrl;
        public String schema;
        public String type;
        public String toast;
        /**
         * Starts as an empty string rather than null when built by the constructor, so reading it
         * without a null check is possible until something assigns null.
         */
        public String boundIconUrl = "";
    }

    public static class HomeDetailBeanBulletinboardList {
        public String name;
        public String summary;
        public List<String> items;
        public String type;
    }

    public static class HomeDetailBenShare {

        public String title;
        public String imageUrl;
        public String description;
        public List<String> shareChannel;
        public HomeDetailBenMiniprogram miniProgram;
    }

    public static class HomeDetailBenMiniprogram {
        public String appId;
        public String pagePath;
        public String miniProgramType;
        public String defaultUrl;
    }

    /**
     * Two independent flags, both false unless set.
     */
    public static class HomeDetailSiteLiveBean {
        public boolean isOnline;
        public boolean isWorkTime;
    }
}
