/*
 * Models the home index response as one flat set of sections, from search hint and tabs through
 * packages, contact and operating slots to the IoT block. Each section is a public field or a list
 * of small nested beans. There is no logic, and every object or list field is null on a new
 * instance, so readers check each before use.
 */
package com.ke.libcore.support.net.bean.main;

import java.util.List;

public class HomeIndexBean {
    //全局搜索栏提示语
    public String searchPlaceholder;
    //Tab选项卡
    public List<TabsBean> tabs;
    //推荐入口
    public List<EntrancesBean> entrances;
    //你家的设计方案和我家的施工计划
    public HouseFindPlanBean houseFindPlan;
    //推荐装修包
    public RecommendedPackageBean recommendedPackage;
    /**
     * Promise entries, each an icon, a name and a schema string; none of these is validated here.
     */
    public List<ServicePromiseBean> servicePromise;
    public ContactBean contact;
    //运位资源位
    public List<OperatingPositionBean> operatingPosition;
    //物联数据区域
    public IotInfoBean iotInfo;

    public static class TabsBean {
        public String type;
        public String name;
    }

    public static class EntrancesBean {
        public String title;
        public String subtitle;
        public String icon;
        public String schema;
    }

    public static class HouseFindPlanBean {
        public List<DescListBean> descList;

        public static class DescListBean {
            public String icon;
            public String desc;
        }

        public String button;
        public String title;
        public String imageUrl;
        public String schema;
        public String myHousePlan;
        public String myHousePlanSchema;
        public boolean isGif;
    }

    public static class RecommendedPackageBean {
        public List<ListBean> list;
        public String title;

        public static class ListBean {
            public String title;
            public TagBean tag;
            /**
             * price and price2 are ints, each paired with its own unit string, so fractional
             * amounts cannot be held and the unit text comes separately.
             */
            public int price;
            public String priceUnit;
            public int price2;
            public String price2Unit;
            public String imageUrl;
            public String schema;
            public boolean hasVr;

            public static class TagBean {
                public String name;
                /**
                 * Spelled bgcolor in lower case here, unlike the bgColor used by the tag beans in
                 * the recommend classes.
                 */
                public String bgcolor;
                public String textColor;
            }
        }
    }

    public static class OperatingPositionBean {
        public String schema;
        public String image;
    }

    public static class ContactBean {
        public String name;
        public String enName;
        public String icon;
        /**
         * display is false on a new instance unless a value sets it.
         */
        public boolean display;
    }

    public static class ServicePromiseBean {
        public String icon;
        public String schema;
        public String name;
    }

    public static class IotInfoBean {
        public String schema;
        public String icon;
        public int type;
        public String desc;
        /**
         * deviceNumbers and sceneNumbers share NumbersBean, and temperature and humidity share
         * DegreeBean, so a field change in either shared class affects both of its uses.
         */
        public NumbersBean deviceNumbers;
        public NumbersBean sceneNumbers;
        public String titleImageUrl;
        public DegreeBean temperature;
        public DegreeBean humidity;

        public static class DegreeBean {
            public String icon;
            public String detail;
            public String desc;
        }

        public static class NumbersBean {
            public int number;
            public String desc;
        }
    }

}
