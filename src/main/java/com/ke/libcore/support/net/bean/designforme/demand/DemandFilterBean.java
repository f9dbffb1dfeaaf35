/*
 * Holds the option sets for the demand form: placeholder and advice text, quick-input labels, a
 * description block, budget options, live-status and other-member options, and style options. All
 * options share DemandFilterItem, and DemandDefaultBean stores and sends the chosen instances.
 */
package com.ke.libcore.support.net.bean.designforme.demand;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

// 需求筛选项目
public class DemandFilterBean {

    public String                         placeholder;
    public String                         requirementAdvice;
    public List<String>                   quickInputLabels;
    public DemandFilterBean.DescriptionBean  description;
    public DemandFilterBean.DecorationBudgetBean budgetFilter;
    public DemandFilterBean.FamilyMemberBean     familyMemberFilter;
    public List<DemandFilterBean.DemandFilterItem> styleFilter;


    public static class DescriptionBean{
        public String       title;
        public List<String> content;
    }

    public static class DecorationBudgetBean {
        public String                                  title;
        public String                                  subTitle;
        public List<DemandFilterBean.DemandFilterItem> list;
    }

    public static class FamilyMemberBean {
        public String                                  title;
        public List<DemandFilterBean.DemandFilterItem> liveStatus;
        public List<DemandFilterBean.DemandFilterItem> otherMember;

    }

    /**
     * In DemandDefaultBean, id feeds the id lists, name the display text and value the request
     * map; disable is a string flag, as its note shows.
     */
    public static class DemandFilterItem extends BaseItemDto {
        public String id;
        public String name;
        public String value;
        public boolean na_selected;
        public String  disable;     // "disable":"0"
        public String  image;
    }
}
