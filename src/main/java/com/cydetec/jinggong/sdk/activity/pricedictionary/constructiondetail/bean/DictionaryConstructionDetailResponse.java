/*
 * Holds the data for a construction detail page: header images, share info and base info, plus
 * three sections for acceptance standards, crafts and notices. The top object and each section
 * class extend BaseItemDto and report their own item type from getItemType, so they can sit in one
 * list and be told apart by type: 1 for the header, 2 for standards, 3 for crafts and 4 for
 * notices. The item classes are plain holders kept in each section's list.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * @Description : 工艺详情
 */
public class DictionaryConstructionDetailResponse extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The outer object always reports the header type, so it serves as the header row.
     */
    @Override
    public int getItemType() {
        return TYPE_CONSTRUCTION_HEADER;
    }

    /**
     * Item type codes returned by getItemType; each value is used by exactly one class here, so
     * they must stay distinct.
     */
    public static final int TYPE_CONSTRUCTION_HEADER = 1;
    public static final int TYPE_CONSTRUCTION_STANDARD = 2;
    public static final int TYPE_CONSTRUCTION_CRAFT = 3;
    public static final int TYPE_CONSTRUCTION_NOTICE = 4;

    public String defaultHeaderImg;
    public List<String> imageUrls;
    public ShareBean share;
    public ConstructionBaseInfo constructionBaseInfo;
    public AcceptanceStandard acceptanceStandard;
    public ConstructionCraft constructionCraft;
    public ConstructionNotice constructionNotice;

    public static class ConstructionBaseInfo {
        public String name;
        public Label label;
        public SaleNumber saleNumber;
        public ApplicableCombo applicableCombo;
        /**
         * Price and unit are kept as display strings, not numbers.
         */
        public String price;
        public String unit;
        public String desc;
    }

    public static class ApplicableCombo {
        public String context;
        public String icon;
    }

    public static class SaleNumber {
        public String context;
        public String icon;
    }

    public static class Label {
        public String context;
        public String icon;
    }

    /**
     * A section that is itself a list item; its entries live in list.
     */
    public static class AcceptanceStandard extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String desc;
        public List<AcceptanceStandardItem> list;

        @Override
        public int getItemType() {
            return TYPE_CONSTRUCTION_STANDARD;
        }
    }

    public static class AcceptanceStandardItem {
        public String title;
        public String desc;
        public String applicableCombo;
        public List<String> imageUrls;
    }

    public static class ConstructionCraft extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String desc;
        public List<ConstructionCraftItem> list;

        @Override
        public int getItemType() {
            return TYPE_CONSTRUCTION_CRAFT;
        }
    }

    public static class ConstructionCraftItem {
        public String title;
        public String code;
        public String desc;
        public String common;
        public String price;
        public String unit;
    }

    public static class ConstructionNotice extends BaseItemDto {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String title;
        public String desc;
        public List<ConstructionNoticeItem> list;

        @Override
        public int getItemType() {
            return TYPE_CONSTRUCTION_NOTICE;
        }
    }

    public static class ConstructionNoticeItem {
        public String icon;
        public String title;
        public List<String> list;
    }
}
