/*
 * Groups the content shown for a new house before construction is applied for: a decoration-guide
 * link, a checklist card, designer cards, a VR promotion card and design lists, where hasHouse
 * selects between the own-house VR list and the other-house designs. Nested classes hold each
 * card's fields, and several reuse ImgDisplayBean for display resources. The class has no logic,
 * so which parts are filled depends only on the data put into it.
 */
package com.ke.libcore.support.net.bean.newhouse;

import com.ke.libcore.support.net.bean.img.ImgDisplayBean;

import java.util.List;

/**
 * 新房申请施工前的信息
 */

public class NewHouseBeforeBean {

    /**
     * 装修引导bar
     */
    public String decorationGuideSchema;
    /**
     * 装修清单
     */
    public DecorationInfoBean decorationInfo;
    /**
     * 最多三个热门设计师
     */
    public List<DesignerListBean> designerList;
    /**
     * 实景VR推广，无实景VR的唤起ACtion
     */
    public ActualVrBean actualVr;
    /**
     * Flag kept beside actualVr; nothing here ties the two, so they are read separately.
     */
    public boolean hasVr;
    /**
     * 是否有房子
     * 有房子：我的房子VR/设计方案列表 NA
     * 无房子：otherHouseDesign 列表效果图
     */
    public boolean hasHouse;
    /**
     * 我的房子VR列表
     */
    public List<MyHouseDesignVrBean> myHouseDesignVr;
    /**
     * 没房可看的效果图，踩在线VR入口卡片分流
     */
    public List<OtherHouseDesignBean> otherHouseDesign;
    public FindFrameCaseCard frameCaseCard;
    /**
     * Summary of the user's own house: community name, area and living-room text, all as strings.
     */
    public MyHouseBean myHouse;

    /**
     * Checklist card whose tags are plain strings, not key/value entries.
     */
    public static class DecorationInfoBean {
        public String title;
        public String schema;
        public List<String> tags;
        public String imageUrl;
    }

    /**
     * area is a String here, unlike the float area in the myhome beans.
     */
    public static class ActualVrBean {
        public String resblock;
        public String area;
        public String buttonName;
        public String coverPicture;
        /**
         * 说明描述内容
         */
        public String title;
        /**
         * vr标签
         */
        public String tag;
        /**
         * 副标题
         */
        public String subTitle;
        /**
         * 按钮跳转url，直接发起本地h5
         */
        public String url;
    }

    /**
     * Designer card; userId is a long and imUserId a separate String, so the two ids are not
     * interchangeable.
     */
    public static class DesignerListBean {
        public String avatar;
        public String chargingStandard;
        public String name;
        public long userId;
        public String workTime;
        public String imUserId;
        public List<String> stylePreference;
        /**
         * 动态拼接出作品文案
         */
        public String worksInfo;
        /**
         * 设计作品数量
         */
        public String worksCount;
        /**
         * 设计师头像角标
         */
        public String avatarTag;
        public String coverPicture;
        public ImgDisplayBean displayResources;
        public String schema;
    }

    /**
     * Design shown when there is no house; price, area and livingRoom are strings, and tags are
     * cate/key/value triples.
     */
    public static class OtherHouseDesignBean {
        /**
         * 设计方案id
         */
        public String id;
        /**
         * 效果图 展厅/实惠设计方案
         */
        public String type;
        /**
         * 效果图名称
         */
        public String title;
        /**
         * type的补充（100㎡ 3室2厅）
         */
        public String subTitle;
        public String contentType;
        /**
         * 效果图封面
         */
        public String coverPicture;
        /**
         * 展厅跳转链接
         */
        public String schema;
        /**
         * 上榜理由
         */
        public String recommendStrategy;
        /**
         * 价格
         */
        public String price;
        public List<TagBean> tags;
        public String area;
        public String livingRoom;
        public ImgDisplayBean displayResources;

        /**
         * Same three fields as the case-list tag type, but a distinct class.
         */
        public static class TagBean {
            public String cate;
            public String key;
            public String value;
        }

    }

    /**
     * Own-house VR card; cardType tells a design scheme from a measured VR, and there are two
     * cover fields, one for design VR and one for actual VR.
     */
    public static class MyHouseDesignVrBean {
        /**
         * 设计师方案设计地址
         */
        public String designVrCoverPicture;
        public String resblock;
        /**
         * 设计方案：HOUSE_DESIGN，实测VR：ACTUAL_MEASUREMENT
         */
        public String cardType;
        public String title;
        public String from;
        public String actualVrCoverPicture;
        public String url;
        public String price;
        public String area;
        public String priceUnit;
        public String priceDescription;
        /**
         * 去设计schema地址
         */
        public String packageSchema;
        /**
         * 服务购买情况标签
         */
        public String tag;
    }

    public static class MyHouseBean {
        public String plotName;
        public String area;
        public String livingRoom;
    }

    public static class FindFrameCaseCard {
        public String title;
        public String subtitle;
        public String schema;
    }

}
