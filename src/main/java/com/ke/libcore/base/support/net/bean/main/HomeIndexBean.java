/*
 * Holds the home index screen: tabs, main and sub entrances, a house plan finder card, a contact
 * entry, recommended packages, a device info card, search placeholder text, operating positions
 * and service promises. Each part is a plain nested class with public fields and no logic. Nothing
 * here sets the lists or objects, so any of them may be null.
 */
package com.ke.libcore.base.support.net.bean.main;

import java.util.List;

public class HomeIndexBean {
    public List<TabsBean> tabs;
    public List<EntrancesBean> entrances;
    public List<SubEntrancesBean> subEntrances;
    public HouseFindPlanBean houseFindPlan;
    public ContactBean contact;
    public RecommendedPackageBean recommendedPackage;
    public IotInfoBean iotInfo;
    public String searchPlaceholder;
    public List<OperatingPositionBean> operatingPosition;
    public List<ServicePromiseBean> servicePromise;

    public static class TabsBean {
        public String name;
        public String type;
    }

    public static class EntrancesBean {
        public String icon;
        public String title;
        public String subtitle;
        public String schema;
    }

    /**
     * The card holds a title, a button text, a schema, an image with a gif flag, a second plan
     * link as text and schema, and a list of icon and description lines.
     */
    public static class HouseFindPlanBean {
        public String title;
        public String button;
        public String schema;
        public String imageUrl;
        public boolean isGif;
        public String myHousePlan;
        public String myHousePlanSchema;
        public List<DescListBean> descList;

        public static class DescListBean {
            public String icon;
            public String desc;
        }
    }

    public static class ContactBean {
        public String icon;
        public String name;
        public String enName;
        public boolean display;
    }

    /**
     * Titled list of packages with prices, tag, VR flag and image.
     */
    public static class RecommendedPackageBean {
        public String title;
        public List<ListBean> list;

        public static class ListBean {
            public String title;
            public String desc;
            public String schema;
            /**
             * price and price2 are whole numbers, and each has its own unit string.
             */
            public int price;
            public String priceUnit;
            public int price2;
            public String price2Unit;
            public boolean hasVr;
            public String imageUrl;
            public TagBean tag;

            /**
             * bgcolor is spelled all in lower case here, unlike bgColor in other beans, so code
             * reading it must use this exact name.
             */
            public static class TagBean {
                public String name;
                public String textColor;
                public String bgcolor;
            }
        }
    }

    public static class IotInfoBean {
        public String icon;
        public String desc;
        public String schema;
        public int type;
        public String titleImageUrl;
        /**
         * temperature and humidity share DegreeBean; deviceNumbers and sceneNumbers share
         * NumbersBean, an int count with a description.
         */
        public DegreeBean temperature;
        public DegreeBean humidity;
        public NumbersBean deviceNumbers;
        public NumbersBean sceneNumbers;

        public static class DegreeBean {
            public String icon;
            public String desc;
            public String detail;
        }

        public static class NumbersBean {
            public String desc;
            public int number;
        }
    }

    public static class OperatingPositionBean {
        public String image;
        public String schema;
    }

    public static class ServicePromiseBean {
        public String icon;
        public String name;
        public String description;
        public String schema;
    }

    /**
     * Same shape as EntrancesBean without the subtitle.
     */
    public static class SubEntrancesBean {
        public String icon;
        public String title;
        public String schema;
    }
}
