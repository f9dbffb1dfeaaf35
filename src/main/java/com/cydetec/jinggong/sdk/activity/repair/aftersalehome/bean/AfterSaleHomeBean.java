package com.cydetec.jinggong.sdk.activity.repair.aftersalehome.bean;

import java.util.List;

/**
 * The after-sale warranty home (AfterSaleWarrantyHomeActivity): header with the repair process,
 * pending orders, the warranty card, the charge standard, common problems by category and the
 * bottom bar's repair record and report entries.
 */
public class AfterSaleHomeBean {
    public String title;
    public String subTitle;
    public String headImage;
    public Process process;
    public PendingOrder pendingOrder;
    public Card card;
    public ChargeStandard chargeStandard;
    public CommonProblem commonProblem;
    public String repairRecordText;
    public String repairRecordIcon;
    public String repairRecordSchema;
    public String reportRepairText;
    public String reportRepairSchema;

    /** The repair process shown in the header; its first four steps have slots. */
    public static class Process {
        public String title;
        public List<ProcessItem> processList;
    }

    public static class ProcessItem {
        public String name;
        public String icon;
    }

    /** Orders still open, each with its call button. */
    public static class PendingOrder {
        public String title;
        public List<PendingOrderItem> orderList;
    }

    public static class PendingOrderItem {
        public String typeName;
        public String statusName;
        public String buttonText;
        public String businessKey;
        public String schema;
        /** Up to two info lines. */
        public List<String> infoList;
    }

    /** The warranty card and its warranty items. */
    public static class Card {
        public String title;
        public String buttonText;
        public String warrantyCardImageUrl;
        public String schema;
        public List<CardItem> list;
    }

    public static class CardItem {
        public String name;
        /** 1 in warranty, 2 out of warranty. */
        public int status;
        public String statusText;
        public String infoText;
        public String duration;
        public String unit;
    }

    /** The charge standard with its notice and priced items. */
    public static class ChargeStandard {
        public String title;
        public String notice;
        public String noticeIcon;
        public String buttonText;
        public String schema;
        public List<ChargeStandardItem> list;
    }

    public static class ChargeStandardItem {
        public String name;
        public String price;
        public String unit;
    }

    /** Common problems, one tab per category. */
    public static class CommonProblem {
        public String title;
        public List<CommonProblemItem> cateList;
    }

    public static class CommonProblemItem {
        public String typeName;
        public List<CommonProblemItemSecondItem> list;
    }

    public static class CommonProblemItemSecondItem {
        public String text;
        public String schema;
    }
}
