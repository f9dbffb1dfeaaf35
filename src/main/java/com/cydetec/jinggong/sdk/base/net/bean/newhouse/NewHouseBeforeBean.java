/*
 * Holds page data as plain public fields: flags for house and VR presence, the user's house
 * summary, actual and design VR cards, other house designs, decoration info, a designer list and a
 * frame case card. The nested classes only store values and declare no methods. Every default is
 * therefore Java's own: false for booleans, 0 for userId and null for the rest.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

import java.util.List;

/**
 * desc : 新房前任务页后端返回数据封装的bean
 */
public class NewHouseBeforeBean {

    /**
     * Both flags default to false when not assigned, so a missing value reads the same as an
     * explicit false.
     */
    public boolean hasHouse;
    public boolean hasVr;
    public String decorationGuideSchema;
    public MyHouseBean myHouse;
    public ActualVrBean actualVr;
    public List<OtherHouseDesignBean> otherHouseDesign;
    public List<MyHouseDesignVrBean> myHouseDesignVr;
    public DecorationInfoBean decorationInfo;
    public List<DesignerListBean> designerList;
    public FindFrameCaseCard frameCaseCard;

    public static class MyHouseBean {
        public String plotName;
        public String area;
        public String livingRoom;
    }

    public static class ActualVrBean {
        public String tag;
        public String title;
        public String subTitle;
        public String coverPicture;
        public String url;
        public String resblock;
        public String area;
        public String buttonName;
    }

    public static class OtherHouseDesignBean {
        public String area;
        public String id;
        public String livingRoom;
        public String price;
        public String schema;
        public String subTitle;
        public String title;
        public String coverPicture;
        /**
         * Both codes are Strings, so the values listed in these comments must be compared as text,
         * for example "2".equals(contentType).
         */
        public String contentType; // 卡片类型，1方案，2VR
        public String recommendStrategy; // 推荐策略，0标准，1在同小区户型下进行推荐
        public String type;
        public List<TagBean> tags;
        /**
         * Carries a second image form beside the plain coverPicture string; which one is shown is
         * decided outside this class.
         */
        public ImgDisplayBean displayResources;

        public static class TagBean {
            public String cate;
            public String key;
            public String value;
        }
    }

    public static class MyHouseDesignVrBean {
        public String cardType;
        public String actualVrCoverPicture;
        public String title;
        public String priceDescription;
        public String tag;
        public String designVrCoverPicture;
        public String area;
        public String resblock;
        public String priceUnit;
        public String price;
        public String from;
        public String packageSchema;
        public String url;
    }

    public static class DecorationInfoBean {
        public String title;
        public String schema;
        public String imageUrl;
        public List<String> tags;
    }

    public static class DesignerListBean {
        public String avatar;
        public String name;
        public String avatarTag;
        public String workTime;
        public String worksInfo;
        public String chargingStandard;
        public String worksCount;
        public String schema;
        /**
         * imUserId is a String while userId is a long, so the two are not interchangeable without
         * conversion.
         */
        public String imUserId;
        public String coverPicture;
        public List<String> stylePreference;
        public ImgDisplayBean displayResources;
        public long userId;
    }

    public static class FindFrameCaseCard {
        public String title;
        public String subtitle;
        public String schema;
    }
}
