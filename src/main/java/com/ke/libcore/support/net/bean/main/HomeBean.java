/*
 * Models a home page response split into header, body and footer, each wrapping a list of nested
 * item beans whose fields follow the sample JSON in the class comment. The body list is mixed:
 * every entry carries a type string beside four cell fields, and in the sample each entry fills
 * one cell. There is no logic here. Every field is public and mutable, object and list fields
 * start as null and int fields as 0, so a reader must null-check before descending.
 */
package com.ke.libcore.support.net.bean.main;

import java.util.List;

public class HomeBean {

    /**
     * header : {"list":[{"title":"首页标题","subtitle":"副标题","insideLogo":{"icon":"更多图标URL","text":"更多"},"moreSchema":"schema","moreText":"更多","name":"名字","icon":"默认按钮icon","backgroundImageType":"背景图片样式"}]}
     * body : {"list":[{"type":"手工单列表","constructionSiteCell":{"title":"km图片","moreSchema":"更多页面的协议","moreText":"查看全部","list":[{"title":"xkm项目标题","pvCount":"浏览人数文字","imageUrl":"图片url","schema":"详情页协议","stageInfo":{"stageType":"阶段type","stageName":"阶段名称"},"projectOrderId":"项目订单id"}]}},{"type":"服务团队","serviceTeamCell":{"title":"服务团队","list":[{"title":"标题km","imageUrl":"图片url","subtitle":"副标题km","schema":"服务团队的路由"}]}},{"type":"车险列表","technologyCell":{"title":"车险标题","moreText":"查看更多","moreSchema":"车险路由","subtitle":"车险副标题","list":[{"title":"车险列表标题","subtitle":"车险列表副标题","icon":"车险列表icon"}]}},{"type":"服务套餐列表","recommendationServiceCell":{"title":"服务套餐标题","list":[{"name":"名字","description":"服务套餐描述","schema":"服务套餐跳转路由","imageUrl":"套餐图片url","price":"服务套餐价格（支持颜色标记）","unitText":"服务套餐单位文案","type":"附加信息显示的类型：cost(成本)，time(工期)","insideLogo":{"text":"工期：","icon":""}}]}}],"stageInfo":{"stageType":1,"stageName":"开工"}}
     * footer : {"title":"footer文案","list":[{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"}]}
     */

    public HeaderBean header;
    /**
     * Holds the mixed cell list. Which cell field of an entry is set varies by entry, so readers
     * check each cell for null rather than assume one.
     */
    public BodyBean body;
    public FooterBean footer;

    /**
     * Wraps the header entries. Its ListBean is a separate type from the other ListBean classes
     * nested in HomeBean, so code outside must name it HomeBean.HeaderBean.ListBean.
     */
    public static class HeaderBean {
        /**
         * title : 首页标题
         * subtitle : 副标题
         * insideLogo : {"icon":"更多图标URL","text":"更多"}
         * moreSchema : schema
         * moreText : 更多
         * name : 名字
         * icon : 默认按钮icon
         * backgroundImageType : 背景图片样式
         */

        public List<ListBean> list;

        public static class ListBean {
            public String title;
            public String subtitle;
            /**
             * A nested object rather than a string, so an absent logo leaves this null while the
             * sibling string fields stay usable.
             */
            public InsideLogoBean insideLogo;
            public String moreSchema;
            public String moreText;
            public String name;
            public String icon;
            /**
             * Kept as a string exactly as received; nothing here maps it to a style.
             */
            public String backgroundImageType;

            public static class InsideLogoBean {
                /**
                 * icon : 更多图标URL
                 * text : 更多
                 */

                public String icon;
                public String text;
            }
        }
    }

    public static class BodyBean {
        /**
         * type : 手工单列表
         * constructionSiteCell : {"title":"km图片","moreSchema":"更多页面的协议","moreText":"查看全部","list":[{"title":"xkm项目标题","pvCount":"浏览人数文字","imageUrl":"图片url","schema":"详情页协议","stageInfo":{"stageType":"阶段type","stageName":"阶段名称"},"projectOrderId":"项目订单id"}]}
         * technologyCell : {"title":"车险标题","moreText":"查看更多","moreSchema":"车险路由","subtitle":"车险副标题","list":[{"title":"车险列表标题","subtitle":"车险列表副标题","icon":"车险列表icon"}]}
         * stageInfo : {"stageType":1,"stageName":"开工"}
         */

        public List<BodyListBean> list;

        /**
         * One body entry. Nothing ties type to the four cell fields, so an entry may have all four
         * null.
         */
        public static class BodyListBean {
            public String type;
            public ConstructionSiteCellBean constructionSiteCell;
            public TechnologyCellBean technologyCell;
            public ServiceTeamCellBean serviceTeamCell;
            public RecommendationServiceCellBean recommendationServiceCell;

            /**
             * Section of item cards plus a title and a link pair, moreSchema and moreText, both
             * plain strings.
             */
            public static class ConstructionSiteCellBean {
                public String title;
                public String moreSchema;
                public String moreText;
                public List<ItemsBean> list;

                public static class ItemsBean {
                    /**
                     * title : xkm项目标题
                     * pvCount : 浏览人数文字
                     * imageUrl : 图片url
                     * schema : 详情页协议
                     * stageInfo : {"stageType":"阶段type","stageName":"阶段名称"}
                     * projectOrderId : 项目订单id
                     */

                    public String title;
                    public String pvCount;
                    public String imageUrl;
                    public String schema;
                    public StageInfoBean stageInfo;
                    public String projectOrderId;

                    /**
                     * Stage of one card, with stageType held as an int that is 0 on a new
                     * instance. It is distinct from the StageInfoBean in HomeConstructionBean,
                     * although both have the same two fields.
                     */
                    public static class StageInfoBean {
                        /**
                         * stageType : 阶段type
                         * stageName : 阶段名称
                         */

                        public int stageType;
                        public String stageName;
                    }
                }
            }

            /**
             * Section whose entries carry only title, subtitle and icon, unlike the
             * ServiceTeamCellBean entries, which also carry an image and a route.
             */
            public static class TechnologyCellBean {
                /**
                 * title : 车险标题
                 * moreText : 查看更多
                 * moreSchema : 车险路由
                 * subtitle : 车险副标题
                 * list : [{"title":"车险列表标题","subtitle":"车险列表副标题","icon":"车险列表icon"}]
                 */

                public String title;
                public String moreText;
                public String moreSchema;
                public String subtitle;
                /**
                 * Inside TechnologyCellBean the simple name ListBean resolves to its own nested
                 * class, not to HeaderBean.ListBean, by Java's nearest-scope rule.
                 */
                public List<ListBean> list;

                public static class ListBean {
                    /**
                     * title : 车险列表标题
                     * subtitle : 车险列表副标题
                     * icon : 车险列表icon
                     */

                    public String title;
                    public String subtitle;
                    public String icon;
                }
            }

            /**
             * Service team section: a title plus entries that each add an imageUrl and a schema
             * route to their title and subtitle.
             */
            public static class ServiceTeamCellBean {
                /**
                 * title : 服务团队
                 * list : [{"title":"标题km","imageUrl":"图片url","subtitle":"副标题km","schema":"服务团队的路由"}]
                 */

                public String title;

                public List<ListBean> list;

                public static class ListBean {
                    /**
                     * title : 标题km
                     * imageUrl : 图片url
                     * subtitle : 副标题km
                     * schema : 服务团队的路由
                     */

                    public String title;
                    public String imageUrl;
                    public String subtitle;
                    public String schema;
                }
            }

            /**
             * Recommended package section. Each entry carries display strings, a price string and
             * a nested logo object.
             */
            public static class RecommendationServiceCellBean {
                /**
                 * title : 服务套餐标题
                 * list : [{"name":"名字","description":"服务套餐描述","schema":"服务套餐跳转路由","imageUrl":"套餐图片url","price":"服务套餐价格（支持颜色标记）","unitText":"服务套餐单位文案","type":"附加信息显示的类型：cost(成本)，time(工期)","insideLogo":{"text":"工期：","icon":""}}]
                 */

                public String title;
                public List<ListBean> list;

                public static class ListBean {
                    /**
                     * name : 名字
                     * description : 服务套餐描述
                     * schema : 服务套餐跳转路由
                     * imageUrl : 套餐图片url
                     * price : 服务套餐价格（支持颜色标记）
                     * unitText : 服务套餐单位文案
                     * type : 附加信息显示的类型：cost(成本)，time(工期)
                     * insideLogo : {"text":"工期：","icon":""}
                     */

                    public String name;
                    public String description;
                    public String schema;
                    public String imageUrl;
                    /**
                     * The price is a String, not a number, so it is stored as received with no
                     * numeric parsing or formatting here.
                     */
                    public String price;
                    public String unitText;
                    /**
                     * A free string naming which extra info to show. The sample lists cost and
                     * time, but nothing here restricts it to those.
                     */
                    public String type;
                    public InsideLogoBeanX insideLogo;

                    /**
                     * Has the same fields as HeaderBean.ListBean.InsideLogoBean but is a distinct
                     * class, so a value of one cannot be assigned to the other.
                     */
                    public static class InsideLogoBeanX {
                        /**
                         * text : 工期：
                         * icon :
                         */

                        public String text;
                        public String icon;
                    }
                }
            }
        }

    }

    /**
     * Footer block: a title and a list of entries, each with title, subtitle and icon strings. The
     * sample holds four entries, but nothing fixes the list size.
     */
    public static class FooterBean {
        /**
         * title : footer文案
         * list : [{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"},{"title":"在线签约","subtitle":"平台承载保障安全","icon":"在线签约icon"}]
         */

        public String title;
        public List<ListBean> list;

        public static class ListBean {
            /**
             * title : 在线签约
             * subtitle : 平台承载保障安全
             * icon : 在线签约icon
             */

            public String title;
            public String subtitle;
            public String icon;
        }
    }
}
