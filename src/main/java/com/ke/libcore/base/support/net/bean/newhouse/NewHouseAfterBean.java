/*
 * Holds the response for the home page shown after signing, as public fields with no logic. Any
 * field may be null, or left at its default, when the source omits it. The top-level class and the
 * header type both extend BaseItemDto, so they can be handed to the adapter layer as items. The
 * nested classes model the page sections: header, star ratings, articles, operation slots, refund
 * notice and warranty.
 */
package com.ke.libcore.base.support.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 新房-签约后-新主页
 */
public class NewHouseAfterBean extends BaseItemDto {
    //页面角色：客户customer 金管家planner
    public String roleType;
    //项目状态(SIGNED 已签约/BUILDING 建造中/HANDED 已选房/COMPLETED 已竣工)
    public String projectOrderState;
    //大类型 nps nps评价后填写信息 warranty售后&养护&维权服务
    public String type;
    //是否能评价
    public boolean hasAuth;
    //文章标题
    public String articleTitle;
    //品牌名
    public String brandName;
    public String netDate;

    /**
     * The header type inherits the common header strings from NewHouseCommonHeaderBean and adds
     * the VR and icon-row fields.
     */
    public HeadInfoBean headInfo;
    /**
     * In each star item, totalScore is a list of integers rather than a single number.
     */
    public List<StarListBean> starList;
    public List<ArticleListBean> articleList;
    public List<OperationPositionBean> operationPosition;
    public RefundNoticeBean refundNotice;
    public WarrantyBean warranty;

    /**
     * Reuses the title, address and switch-site fields of NewHouseCommonHeaderBean through
     * inheritance. hasVr is stored separately from vrImage and vrUrl, and nothing here keeps them
     * consistent.
     */
    public static class HeadInfoBean extends NewHouseCommonHeaderBean {
        public boolean hasVr;
        public String vrImage;
        public String vrUrl;
        public List<IconListBean> iconList;

        /**
         * The type field is a String even though its comment lists the values 1 and 2, so checks
         * against it must compare the strings "1" and "2", not ints.
         */
        public static class IconListBean {
            //文案
            public String title;
            //图片
            public String imageUrl;
            //1H5开闭链2：调用native能力
            public String type;
            //跳转协议
            public String schema;
        }
    }

    public static class StarListBean {
        public String title;
        public List<Integer> totalScore;
        public String desc;
        public String satisfyId;
        public String bgImg;
        public String schema;
    }

    public static class ArticleListBean {
        public ImgDisplayBean coverPicture;
        public String title;
        public String url;
    }

    public static class OperationPositionBean {
        public ImgDisplayBean imageUrl;
        public String url;
    }

    public static class RefundNoticeBean {
        public String button;
        public String tips;
        /**
         * state is a double, so a whole-number state from the source is held as, for example, 1.0;
         * compare it numerically, not as text.
         */
        public double state;
        public String refundAmount;
        public String refundText;
        public String refundBgImage;
        public String title;
        public String schema;
    }

    public static class WarrantyBean {
        public String startTimeDesc;
        public String startTime;
        public AfterSaleInfoBean afterSaleInfo;
        /**
         * brandId is a double like state, so an id of 12 is held as 12.0 and must not be turned
         * into a string for matching without converting it.
         */
        public double brandId;
        public String warrantyExplainTitle;
        public String warrantyExplainSchema;
        /**
         * icon is declared as Object, so its runtime type depends on whatever fills it; check the
         * type before casting.
         */
        public Object icon;
        public String warrantyProjectTitle;
        public String warrantyProjectSchema;
        public String title;
        public List<WarrantyItemsBean> warrantyItems;
        public String brandName;
        public String brandDesc;
        public String bgImage;

        public static class AfterSaleInfoBean {
            public String phone;
            public String peratingHours;
        }

        public static class WarrantyItemsBean {
            public String expireDate;
            public String duration;
            public String title;
            public String startTime;
            public String desc;
        }
    }
}
