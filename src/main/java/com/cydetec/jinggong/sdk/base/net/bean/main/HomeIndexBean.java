/*
 * Home page payload: search placeholder text, lists of operating positions, entrances,
 * sub-entrances, tabs and service promises, and single blocks for a house plan, recommended
 * packages, contact, IoT info and the isGray flag. Every nested class only holds public fields and
 * has no logic. Blocks missing from the data stay null, and numbers and flags stay 0 or false.
 */
package com.cydetec.jinggong.sdk.base.net.bean.main;

import java.util.List;

public class HomeIndexBean {

    public String searchPlaceholder;
    public List<OperatingPositionBean> operatingPosition;
    public List<EntrancesBean> entrances;
    public List<SubEntrancesBean> subEntrances;
    public List<TabsBean> tabs;
    public HouseFindPlanBean houseFindPlan;
    public RecommendedPackageBean recommendedPackage;
    public List<ServicePromiseBean> servicePromise;
    public ContactBean contact;
    public IotInfoBean iotInfo;         //物联网设备信息
    public boolean isGray;              //是否命中灰度

    /**
     * type selects the card form, 0 without a quality card and 1 with one. The counts and readings
     * are nested beans that stay null if absent.
     */
    public static class IotInfoBean {
        public int type;                //0-无品质卡，1-品质卡
        public String titleImageUrl;    //品质卡标题图片链接
        public String desc;             //品质卡标题
        public NumbersBean deviceNumbers;//设备数量
        public NumbersBean sceneNumbers;//场景数量
        public DegreeBean temperature;   //温度
        public DegreeBean humidity;      //湿度
        public String icon;             //跳转图标
        public String schema;           //跳转链接


        /**
         * Used for both deviceNumbers and sceneNumbers: an int count paired with its label text.
         */
        public static class NumbersBean {
            public int number;      //数字
            public String desc;     //描述
        }

        /**
         * Shared by temperature and humidity. detail is a String, not a number, so callers show it
         * rather than compute with it.
         */
        public static class DegreeBean {
            public String icon;     //图标
            public String detail;   //温湿度数值
            public String desc;     //描述
        }
    }

    /**
     * display defaults to false when it is not set.
     */
    public static class ContactBean {
        public boolean display;
        public String enName;
        public String name;
        public String icon;
    }

    public static class ServicePromiseBean {
        public String name;
        public String description;
        public String icon;
        public String schema;
    }

    /**
     * A titled list of package cards.
     */
    public static class RecommendedPackageBean {
        public String title;
        public List<ListBean> list;

        public static class ListBean {
            public String schema;
            public String title;
            public String desc;
            public String imageUrl;
            public TagBean tag;
            /**
             * price and price2 are ints, and each has its own unit string held separately.
             */
            public int price;
            public String priceUnit;
            public int price2;
            public String price2Unit;
            public boolean hasVr;

            /**
             * Tag label with background and text colours held as strings.
             */
            public static class TagBean {
                public String name;
                public String bgcolor;
                public String textColor;
            }
        }
    }

    /**
     * Carries two routes: myHousePlanSchema for the myHousePlan text, and schema for the block
     * with its button label. isGif is a flag beside imageUrl.
     */
    public static class HouseFindPlanBean {
        public String title;
        public String imageUrl;
        public String myHousePlan;
        public String myHousePlanSchema;
        public boolean isGif;
        public List<DescListBean> descList;
        public String button;
        public String schema;

        public static class DescListBean {
            public String icon;
            public String desc;
        }
    }

    /**
     * A tab with a type string and a display name.
     */
    public static class TabsBean {
        public String type;
        public String name;
    }

    public static class OperatingPositionBean {
        public String image;
        public String schema;
    }

    public static class SubEntrancesBean {
        public String icon;
        public String title;
        public String tag;
        public String schema;
    }

    public static class EntrancesBean {
        public String icon;
        public String title;
        public String subtitle;
        public String schema;
    }
}
