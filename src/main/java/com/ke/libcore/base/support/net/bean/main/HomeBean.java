/*
 * Models a home page in three parts: header entries, a body list of typed cells and a footer list.
 * Each BodyListBean holds a type string beside four cell fields: construction sites, technology,
 * service team and recommended services. Nothing here links the type string to a field, so the
 * reader picks the matching cell. Several inner classes share the name ListBean, so references to
 * them must be qualified by their outer class.
 */
package com.ke.libcore.base.support.net.bean.main;

import java.util.List;

/**
 * 类描述：首页获取的bean
 */
public class HomeBean {
    public HeaderBean header;
    public BodyBean   body;
    public FooterBean footer;

    public static class HeaderBean {
        public List<ListBean> list;

        /**
         * Header entry: a name, an inside logo with icon and text, title and subtitle, a more link
         * as schema and text, and a background image type string.
         */
        public static class ListBean {
            public String       name;
            public InsideLogoBean insideLogo;
            public String       icon;
            public String       title;
            public String       subtitle;
            public String       moreSchema;
            public String       moreText;
            public String       backgroundImageType;

            public static class InsideLogoBean {
                public String icon;
                public String text;
            }
        }
    }

    public static class BodyBean {
        public List<BodyListBean> list;

        /**
         * Holds a type string and four cell objects; nothing here sets them, so any cell may be
         * null.
         */
        public static class BodyListBean {
            public String                       type;
            public ConstructionSiteCellBean     constructionSiteCell;
            public TechnologyCellBean           technologyCell;
            public ServiceTeamCellBean          serviceTeamCell;
            public RecommendationServiceCellBean recommendationServiceCell;

            /**
             * Titled list of service offers, each with a description, logo, image, name, type,
             * price text, unit text and schema.
             */
            public static class RecommendationServiceCellBean {
                public String         title;
                public List<ListBean> list;

                public static class ListBean {
                    public String         description;
                    public InsideLogoBeanX insideLogo;
                    public String         imageUrl;
                    public String         name;
                    public String         type;
                    public String         price;
                    public String         unitText;
                    public String         schema;

                    /**
                     * Has the same fields as HeaderBean.ListBean.InsideLogoBean but is a separate
                     * class, so a value of one type cannot be assigned to the other.
                     */
                    public static class InsideLogoBeanX {
                        public String icon;
                        public String text;
                    }
                }
            }

            public static class ServiceTeamCellBean {
                public String         title;
                public List<ListBean> list;

                public static class ListBean {
                    public String title;
                    public String subtitle;
                    public String imageUrl;
                    public String schema;
                }
            }

            /**
             * Besides its titled list, this cell carries a subtitle and a more link as schema and
             * text.
             */
            public static class TechnologyCellBean {
                public String         title;
                public List<ListBean> list;
                public String         subtitle;
                public String         moreSchema;
                public String         moreText;

                public static class ListBean {
                    public String title;
                    public String subtitle;
                    public String icon;
                }
            }

            public static class ConstructionSiteCellBean {
                public String         title;
                public String         moreSchema;
                public String         moreText;
                /**
                 * The element type here is ItemsBean, not a ListBean as in the other cells.
                 */
                public List<ItemsBean> list;

                public static class ItemsBean {
                    public String         imageUrl;
                    public String         title;
                    public String         schema;
                    public StageInfoBean  stageInfo;
                    /**
                     * pvCount is held as a String, not a number.
                     */
                    public String         pvCount;
                    public String         projectOrderId;

                    /**
                     * Same fields as HomeConstructionBean.ListBean.StageInfoBean, but a separate
                     * class.
                     */
                    public static class StageInfoBean {
                        public String stageName;
                        public int    stageType;
                    }
                }
            }
        }
    }

    /**
     * Footer: a title and a list of entries, each with title, subtitle and icon.
     */
    public static class FooterBean {
        public String         title;
        public List<ListBean> list;

        public static class ListBean {
            public String title;
            public String subtitle;
            public String icon;
        }
    }
}
