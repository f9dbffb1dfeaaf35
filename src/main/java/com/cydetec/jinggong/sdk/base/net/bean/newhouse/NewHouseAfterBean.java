/*
 * Models house page data as a tree of public-field holders covering project state, articles,
 * warranty, head info, after-sales service, star ratings, a refund notice and a WBCardInfo card.
 * The root bean extends BaseItemDto. AfterSales branches into ActiveService and Warranty, and both
 * branches reuse the same OrderRecord and AfterSalesTab shapes, so changing either shape affects
 * both. Only NewHouseAfterEvaluateBean has logic: it forwards its constructor arguments and fixes
 * its item type.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

import com.ke.libcore.base.support.net.bean.img.ImgDisplayBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateDataBean;
import com.cydetec.jinggong.sdk.activity.evaluate.bean.EvaluateQuestionBean;

import java.util.List;

public class NewHouseAfterBean extends BaseItemDto {

    public String projectOrderState;
    public List<ArticleListBean> articleList;
    public String articleTitle;
    /**
     * This field uses the WarrantyBean shape; the AfterSales branch carries a separate Warranty
     * type with different fields.
     */
    public WarrantyBean warranty;

    public static class NewHouseAfterEvaluateBean extends EvaluateDataBean {

        /**
         * Passes all three arguments to EvaluateDataBean unchanged; bgImg is not set here and
         * stays null until assigned.
         */
        public NewHouseAfterEvaluateBean(EvaluateQuestionBean evaluateQuestionBean, String nextKey, Integer evaluateNumber) {
            super(evaluateQuestionBean, nextKey, evaluateNumber);
        }

        public String bgImg;

        /**
         * Returns the literal 9 for every instance, replacing whatever the inherited getItemType
         * would give.
         */
        @Override
        public int getItemType() {
            return 9;
        }
    }

    /**
     * HeadInfoBean extends NewHouseCommonHeaderBean, so besides its VR and icon fields it carries
     * every header field, such as title and address.
     */
    public HeadInfoBean headInfo;

    public List<OperationPositionBean> operationPosition;
    public List<StarListBean> starList;
    public AfterSales afterSales;
    public String type;
    public String brandName;
    public String guaranteeTitle;
    public boolean hasAuth;
    public String netDate;
    public RefundNoticeBean refundNotice;
    public String roleType;
    public WBCardInfo wbCardInfo;

    public static class ArticleListBean {
        public ImgDisplayBean coverPicture;
        public String title;
        public String url;
    }

    public static class WarrantyBean {
        public AfterSaleInfoBean afterSaleInfo;
        public String bgImage;
        public String brandDesc;
        /**
         * Held as a double; turning it into an integer id needs an explicit cast, which drops any
         * fraction.
         */
        public double brandId;
        public String brandName;
        /**
         * Typed as Object, so readers must check its runtime type before casting.
         */
        public Object icon;
        public String startTime;
        public String startTimeDesc;
        public String title;
        public String warrantyExplainSchema;
        public String warrantyExplainTitle;
        public String warrantyProjectSchema;
        public String warrantyProjectTitle;
        public List<WarrantyItemsBean> warrantyItems;

        public static class AfterSaleInfoBean {
            public String peratingHours;
            public String phone;
        }

        public static class WarrantyItemsBean {
            public String desc;
            public String duration;
            public String expireDate;
            public String startTime;
            public String title;
        }
    }

    public static class OperationPositionBean {
        public ImgDisplayBean imageUrl;
        public String url;
    }

    public static class HeadInfoBean extends NewHouseCommonHeaderBean {
        public boolean hasVr;
        public String vrUrl;
        public List<HomeDetailBenIconItemBean> iconList;
        public String vrImage;
    }

    /**
     * Groups the active-service branch: its own AfterSalesTab, an OrderRecord, a construction
     * summary and the process steps.
     */
    public static class ActiveService {
        public Construction construction;
        public OrderRecord orderRecord;
        public AfterSalesTab tab;
        public List<ProcessListItem> processList;
    }

    public static class Construction {
        public List<DetailListItem> detailList;
        public String schema;
        public String subTitle;
        public String title;

    }

    /**
     * Each row keeps field, value and unit as separate strings; nothing here joins them.
     */
    public static class DetailListItem {
        public String field;
        public String unit;
        public String value;
    }

    public static class OrderRecordOrderListItem {
        public String infoText;
        public String schema;
        public String statusName;
        public String title;
    }

    public static class OrderRecord {
        public String moreSchema;
        public String moreText;
        public String title;
        public String titleIcon;
        public List<OrderRecordOrderListItem> orderList;
    }

    public static class ProcessListItem {
        public String name;
        public String icon;
    }

    /**
     * curTab is a plain string, and nothing here ties its value to either activeService or
     * warranty.
     */
    public static class AfterSales {
        public ActiveService activeService;
        public String curTab;
        public CustomerService customerService;
        public String title;
        public Warranty warranty;
    }

    public static class CustomerService {
        public String bgImage;
        public String phone;
        public String title;
        public String buttonText;
        public String subTitle;
        public String workHours;

    }

    public static class Instruction {
        public List<InstructiondetailListItem> detailList;
        public String subTitle;
        public String title;
        public String warrantyHomeSchema;

        public String repairButtonText;
        public String repairSchema;
    }

    public static class InstructiondetailListItem {
        public String icon;
        public String name;
        public String statusText;
        public String time;
        public String unit;
        public int status;
    }

    public static class AfterSalesTab {
        public String subTitle;
        public String title;
    }

    /**
     * Shares OrderRecord and AfterSalesTab with ActiveService, and adds Instruction with its
     * repair button text and schema.
     */
    public static class Warranty {
        public Instruction instruction;
        public OrderRecord orderRecord;
        public AfterSalesTab tab;
    }

    public static class WBCardInfo {
        public String content;
        public String firstContent;
        public String schema;
        public String secondContent;
        public String subTitle;
        public String tel;
        public String telContent;
        public String templateName;
        public String title;
    }

    /**
     * totalScore is a list of integers here, while SatisfactCollect in NewHouseBeforeWorkBean
     * keeps totalScore as a single string.
     */
    public static class StarListBean {
        public String bgImg;
        public String desc;
        public EvaluateQuestionBean firstQuestion;
        public String satisfyId;
        public String schema;
        public String title;
        public List<Integer> totalScore;
    }

    public static class RefundNoticeBean {
        public String button;
        public String refundAmount;
        public String refundBgImage;
        public String refundText;
        public String schema;
        public double state;
        public String tips;
        public String title;
    }
}
