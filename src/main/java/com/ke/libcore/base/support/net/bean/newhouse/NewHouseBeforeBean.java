/*
 * Models the response for the home page shown before signing, as public fields with no logic.
 * Unlike the other page beans, this class does not extend BaseItemDto. The field comments put
 * hasHouse beside two groups: owned-house sections (myHouse, decorationInfo, myHouseDesignVr) and
 * no-house ones (decorationGuideSchema, frameCaseCard). Nothing here enforces that the unused
 * group is empty. Each nested class is the shape of one card or list item.
 */
package com.ke.libcore.base.support.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;

import java.util.List;

public class NewHouseBeforeBean {
    public boolean hasHouse; // 是否有房子
    public boolean hasVr; // 是否有vr
    public String decorationGuideSchema; // 无房子跳转协议
    public MyHouseBean myHouse; // 我的房产
    public DecorationInfoBean decorationInfo; // 房子介绍 按钮
    public FindFrameCaseCard frameCaseCard; // 无房子找框架案例
    public List<DesignerListBean> designerList; // 金牌设计师 列表
    public List<OtherHouseDesignBean> otherHouseDesign; // 查看金牌设计师
    public List<MyHouseDesignVrBean> myHouseDesignVr; // 我的房产 vr
    public ActualVrBean actualVr; // vr

    public static class MyHouseBean {
        public String plotName;
        public String livingRoom;
        public String area;
    }

    public static class DecorationInfoBean {
        public String title;
        public String imageUrl;
        public String schema;
        public List<String> tags;
    }

    public static class DesignerListBean {
        public String avatar;
        public String avatarTag;
        public String chargingStandard;
        public String coverPicture;
        /**
         * Designers carry two image sources: the plain coverPicture URL and the structured
         * displayResources.
         */
        public ImgDisplayBean displayResources;
        public String imUserId;
        public String name;
        public String schema;
        public List<String> stylePreference;
        /**
         * userId is a long while imUserId is a String, so the two ids cannot be compared or
         * swapped directly.
         */
        public long userId;
        public String workTime;
        public String worksCount;
        public String worksInfo;
    }

    public static class OtherHouseDesignBean {
        public String id;
        public String area;
        public String contentType;
        public String livingRoom;
        public ImgDisplayBean displayResources;
        public String coverPicture;
        public String price;
        public String recommendStrategy;
        public String schema;
        public String subTitle;
        /**
         * Tags here are cate/key/value triples, unlike the plain string tags of
         * DecorationInfoBean.
         */
        public List<TagBean> tags;
        public String title;
        public String type;

        public static class TagBean {
            public String cate;
            public String key;
            public String value;
        }
    }

    public static class MyHouseDesignVrBean {
        public String actualVrCoverPicture;
        public String area;
        public String cardType;
        public String designVrCoverPicture;
        public String from;
        public String packageSchema;
        public String price;
        public String priceDescription;
        public String priceUnit;
        public String resblock;
        public String tag;
        public String title;
        public String url;
    }

    /**
     * A single actual-VR card, whereas myHouseDesignVr is a list whose items hold both an actual
     * and a design VR cover.
     */
    public static class ActualVrBean {
        public String area;
        public String buttonName;
        public String coverPicture;
        public String resblock;
        public String subTitle;
        public String tag;
        public String title;
        public String url;
    }

    public static class FindFrameCaseCard {
        public String title;
        public String subtitle;
        public String schema;
    }
}
