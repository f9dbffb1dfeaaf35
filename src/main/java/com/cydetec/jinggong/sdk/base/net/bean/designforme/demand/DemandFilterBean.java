/*
 * Holds the options offered in the designer demand form: placeholder and quick-input labels, a
 * most-problem list, budget choices, family-member choices, style choices, description text and
 * requirement advice. DemandFilterItem is the choice type that DemandDefaultBean's update methods
 * store.
 */
package com.cydetec.jinggong.sdk.base.net.bean.designforme.demand;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

/**
 * 设计师需求 - 需求单的筛选项
 */
public class DemandFilterBean {

    public String placeholder;
    public List<String> quickInputLabels;
    public MostProblemFilter mostProblemFilter;
    /**
     * This DecorationBudgetBean lists choices and differs from the one in DemandDefaultBean, which
     * holds the single chosen budget.
     */
    public DecorationBudgetBean budgetFilter;
    public FamilyMemberBean familyMemberFilter;
    public List<DemandFilterItem> styleFilter;
    public DescriptionBean description;
    public String requirementAdvice;
    public List<String> requirementAdviceList;

    public static class MostProblemFilter {
        public String title;
        public String descriptionTitle;
        public List<MostProblemFilterList> list;
    }

    public static class MostProblemFilterList {
        public String id;
        public String name;
    }

    public static class FamilyMemberBean {
        public String title;
        public List<DemandFilterItem> liveStatus;//常住家人
        public List<DemandFilterItem> otherMember;//其他家人
    }

    public static class DecorationBudgetBean {
        public String title;//装修预算
        public String subTitle;
        public List<DemandFilterItem> list;
    }

    public static class DescriptionBean {
        public String title;//标题
        public List<String> content;//内容
    }

    public static class DemandFilterItem extends BaseItemDto {
        /**
         * DemandDefaultBean uses name for display labels, id for id lists and value for request
         * parameters.
         */
        public String id;
        public String name;
        public String value;
        public String image;
        /**
         * A String, not a boolean; its values are not defined here.
         */
        public String disable;
        public boolean na_selected;//no available 风格是默认现实多选，这个字段决定是否可选
    }
}
