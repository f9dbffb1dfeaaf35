/*
 * Models a quotation detail page: a summary card, an owner tab and a bw tab, and share info. Each
 * tab holds a left-tab list and a content list. Left tabs and content rows return TYPE_WRAP from
 * getItemType, and the items inside a content row return TYPE_ITEM, so both levels can sit in one
 * adapter list and still be told apart.
 */
package com.ke.libcore.base.support.net.bean.quotation;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class QuotationDetailBean {
    /**
     * Item type codes returned by getItemType: TYPE_WRAP for left tabs and content rows, TYPE_ITEM
     * for the items listed inside a content row.
     */
    public static final int TYPE_WRAP = 1;
    public static final int TYPE_ITEM = 2;
    public String title;
    public CardInfo cardInfo;
    public TopTabBean ownerTab;
    public TopTabBean bwTab;
    public ShareBean shareInfo;

    public static class CardInfo {
        public String title;
        public String subTitle;
        public String ownerContent;
        public String ownerPercent;
        public String ownerPrice;
        public String bwContent;
        public String bwPercent;
        public String bwPrice;
        public String totalContent;
        public String totalPrice;
        public String tip;
    }

    public static class TopTabBean {
        public String name;
        public String price;
        public List<LeftTabBean> leftTab;
        public List<ContentListBean> content;
    }

    public static class LeftTabBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String price;
        public String name;
        public int rightStartIndex;
        /**
         * Starts false; selection state is stored on each left tab bean itself.
         */
        public boolean selected = false;

        @Override
        public int getItemType() {
            return TYPE_WRAP;
        }
    }

    public static class ContentListBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String price;
        /**
         * Since leftIndex can repeat, code that looks up content for a left tab must allow several
         * rows with the same index rather than expect exactly one.
         */
        public int leftIndex; //左侧tab所对应的索引，值得注意，这个可能有重复的
        public String name;
        public List<ContentListItemBean> list;

        @Override
        public int getItemType() {
            return TYPE_WRAP;
        }
    }

    public static class ContentListItemBean extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String subTitle;
        public String price;
        public String imgUrl;
        public RemarkBean remark;


        @Override
        public int getItemType() {
            return TYPE_ITEM;
        }
    }

    /**
     * Remark attached to a content item, with its own title, subtitle, icon and schema.
     */
    public static class RemarkBean {
        public String title;
        public String subTitle;
        public String icon;
        public String schema;
    }
}
