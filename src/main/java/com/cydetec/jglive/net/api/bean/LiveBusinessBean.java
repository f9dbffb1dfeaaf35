package com.cydetec.jglive.net.api.bean;

import java.util.List;

/**
 * Data of the live-room detail response returned by getBusinessInfo.
 */
public class LiveBusinessBean {


    /**
     * anchor : 主播信息
     * videoDuration
     * videoUrl
     * coverImageUrl : 封面地址
     * scene : 1
     * status : 0
     * permissions : booth、share、contact、products、appWindmillConfig、couponInfo4anchor 等配置
     * config : {"noticeBullet":"dsfdf"}
     * isPublished : false
     * listSchema
     */

    public AnchorBean anchor;
    public int videoDuration;
    public String videoUrl;
    public String coverImageUrl;
    /**
     * scene is a String, matching the scene parameter the API calls take, even though the sample
     * shows a number.
     */
    public String scene;
    public int status;
    public PermissionsBean permissions;
    public ConfigBean config;
    public boolean isPublished;
    public String listSchema;
    /**
     * startTime is display text. startedTimestamp is a separate numeric value, so read the one the
     * calculation needs.
     */
    public String startTime;
    public long startedTimestamp;

    // 分享属性
    public ShareInfo shareInfo;
    public String shareSchema;


    /**
     * userId : 1
     * title : 测试主播title
     * subtitle : 测试主播subtitle
     * avatar : 头像地址
     * schema : 主页跳转协议
     */

    public static class AnchorBean {
        public String userId;
        public String title;
        public String subtitle;
        public String avatar;
        public String schema;
    }

    public static class PermissionsBean {

        /**
         * type : 1
         * display : true
         * icon : 图标地址
         * title : 展位标题
         */
        public BoothBean booth;

        /**
         * display : false
         */
        public ShareBean share;

        /**
         * display : true
         * icon : 图标地址
         * text : 联系主播
         */

        public ContactBean contact;

        /**
         * display : false
         */

        public ProductsBean products;
        public AppWindmillConfigBean appWindmillConfig;
        /**
         * couponInfo4anchor must match the JSON key exactly, digit included, or it stays null.
         */
        public CouponInfoAnchorBean couponInfo4anchor;
        public StatisticsInfoBean statisticsInfo;
        /**
         * Coupons in the permissions block use CouponListBean, not the CouponItemBean returned by
         * getCouponList.
         */
        public List<CouponListBean> couponList;

        public static class StatisticsInfoBean {
            public boolean display;
            public List<ItemsBean> items;
        }

        public static class BoothBean {
            public String type;
            /**
             * Defaults to true, so a booth whose display key is absent is still treated as shown.
             */
            public boolean display = true;
            public String icon;
            public String title;
        }

        public static class ShareBean {
            /**
             * Defaults to false, so sharing counts as off unless the response sets display.
             */
            public boolean display = false;
        }

        public static class ContactBean {
            public boolean display;
            public String icon;
            public String text;
        }

        public static class ProductsBean {
            public boolean display = false;
            public String icon;
        }

        public static class AppWindmillConfigBean {
            /**
             * id : 1
             * weight : 1
             * isShow : 1
             * title : 精致小康
             * schema : 跳转地址
             * bgColor : #FCF7EE
             */

            public int id;
            /**
             * isShow is an int flag, as in the sample's 1, not a boolean. Compare it numerically.
             */
            public int isShow;
            public String title;
            public String schema;
            public String bgColor;
        }
    }

    public static class ConfigBean {
        /**
         * noticeBullet : dsfdf
         */

        public String noticeBullet;
    }


    public static class ShareInfo {
        /**
         * shareType : 1
         * shareChannel : ["wx","wx_timeline","sina","qq","qq_zone","copy"]
         * title : 分享标题
         * description : 分享描述
         * imageUrl : 分享图片地址
         * schema : 跳转协议
         * miniProgram : null
         */

        public String shareType;
        public String title;
        public String description;
        public String imageUrl;
        public String schema;
        /**
         * Typed as Object because the sample only shows null, leaving its structure unfixed.
         */
        public Object miniProgram;
        /**
         * Channel codes such as "wx" or "qq_zone" come as plain strings.
         */
        public List<String> shareChannel;
    }


    public static class ItemsBean {
        /**
         * key : EXPOSE_USERS
         * value : 111
         * icon : 图标地址
         * text : 曝光人次8
         */

        public String key;
        /**
         * value is the raw count and text is ready-made label text, so the two may differ.
         */
        public int value;
        public String icon;
        public String text;
    }
}
