/*
 * Collects the choices on a demand form and turns them into request parameters. The update methods
 * replace the budget, family and style parts from DemandFilterItem choices, and each ignores empty
 * input so an earlier choice stays. isDataReady checks that description, house, budget, family and
 * style are all set. getRequestMap then copies only the filled values into a map, joining
 * multi-choice values with commas.
 */
package com.ke.libcore.support.net.bean.designforme.demand;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.myhome.CurHouseBean;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 需求发布页，默认的状态
public class DemandDefaultBean {

    // 补充描述
    public String contentDescription;
    //语音链接
    public String contentVoiceUrl;
    //语音时长
    public long   contentVoiceDuration;
    // 房产证ID
    public String userHouseId;
    //房源弹框返回字段
    public CurHouseBean   curHouseBean;
    // 预算
    public DecorationBudgetBean    decorationBudget;
    // 家庭情况
    public FamilyStatusBean        familyStatus;
    // 设计风格
    public StyleBean               style;

    /**
     * Builds a fresh map on each call and adds a key only when its source is set. For example,
     * description "a", no house id and styles with values s1 and s2 give {contentDescription=a,
     * style=s1,s2}. It sends item value fields, not ids, and does not read curHouseBean.
     */
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(contentDescription)) {
            map.put("contentDescription", contentDescription);
        }

        if (!TextUtils.isEmpty(userHouseId)) {
            map.put("userHouseId", userHouseId);
        }

        // The duration is sent only together with a non-empty voice URL, so a duration alone is
        // dropped.
        if (!TextUtils.isEmpty(contentVoiceUrl)) {
            map.put("contentVoiceUrl", contentVoiceUrl);
            map.put("contentVoiceDuration",contentVoiceDuration);
        }

        if (decorationBudget != null) {
            if (!TextUtils.isEmpty(decorationBudget.value)) {
                map.put("decorationBudget", decorationBudget.value);
            }
        }

        // liveStatus is added whenever the item exists, even with a null value, unlike the budget,
        // which needs a non-empty value.
        if (familyStatus != null && familyStatus.chosenLiveStatusFilter != null) {
            map.put("liveStatus", familyStatus.chosenLiveStatusFilter.value);
        }

        if (familyStatus != null && !CollectionUtil.isEmpty(familyStatus.chosenOtherMemberFilters)) {
            List<String> ids = new ArrayList<>();
            for (DemandFilterBean.DemandFilterItem temp : familyStatus.chosenOtherMemberFilters) {
                ids.add(temp.value);
            }
            String ret = TextUtils.join(",", ids);
            map.put("otherMember", ret);
        }


        if (style != null && !CollectionUtil.isEmpty(style.chosenStyleFilters)) {
            List<String> ids = new ArrayList<>();
            for (DemandFilterBean.DemandFilterItem temp : style.chosenStyleFilters) {
                ids.add(temp.value);
            }
            String ret = TextUtils.join(",", ids);
            map.put("style", ret);
        }

        return map;
    }

    /**
     * Returns false at the first missing part. An empty description alone fails the check, while
     * the house id and voice fields are not required.
     */
    public boolean isDataReady() {
        if (TextUtils.isEmpty(contentDescription)) {
            return false;
        }

        if(curHouseBean==null) {
            return false;
        }

        if (decorationBudget == null) {
            return false;
        }

        if (familyStatus == null) {
            return false;
        }

        if (style == null) {
            return false;
        }

        return true;
    }

    /**
     * A null item leaves the previous budget unchanged. Otherwise a new holder copies name into
     * text along with id and value, so later reassignment of the item's fields does not reach it.
     */
    public void updateBudget(DemandFilterBean.DemandFilterItem decorationBudget) {
        if (decorationBudget == null) {
            return;
        }
        this.decorationBudget = new DecorationBudgetBean();
        this.decorationBudget.text = decorationBudget.name;
        this.decorationBudget.id = decorationBudget.id;
        this.decorationBudget.value = decorationBudget.value;
    }

    /**
     * Returns without change only when both inputs are empty. If just one is given, the new holder
     * keeps the other as null or empty, and the list is stored by reference.
     */
    public void updateFamily(DemandFilterBean.DemandFilterItem chosenLiveStatusFilters, List<DemandFilterBean.DemandFilterItem> chosenOtherMember) {
        if (chosenLiveStatusFilters == null && CollectionUtil.isEmpty(chosenOtherMember)) {
            return;
        }

        this.familyStatus = new FamilyStatusBean();
        this.familyStatus.chosenLiveStatusFilter = chosenLiveStatusFilters;
        this.familyStatus.chosenOtherMemberFilters = chosenOtherMember;
    }


    /**
     * A null or empty list keeps the earlier style. Otherwise the list is stored by reference and
     * text stays null.
     */
    public void updateStyle(List<DemandFilterBean.DemandFilterItem> chosenStyleFilters) {
        if (CollectionUtil.isEmpty(chosenStyleFilters)) {
            return;
        }

        this.style = new StyleBean();
        this.style.chosenStyleFilters = chosenStyleFilters;
    }

    /**
     * 预算
     */
    public static class DecorationBudgetBean {
        public String id;
        public String text;
        public String value;
    }

    /**
     * 家庭情况
     */
    public static class FamilyStatusBean {
        public DemandFilterBean.DemandFilterItem       chosenLiveStatusFilter;
        public List<DemandFilterBean.DemandFilterItem> chosenOtherMemberFilters;

        /**
         * Joins the live status name and the member names with slashes, e.g. "A/B/C". With members
         * but no live status, the result begins with "/".
         */
        public String getText() {
            StringBuffer sb = new StringBuffer();
            if (chosenLiveStatusFilter != null) {
                sb.append(chosenLiveStatusFilter.name);
            }

            if (!CollectionUtil.isEmpty(chosenOtherMemberFilters)) {
                sb.append("/");
                List<String> texts = new ArrayList<>();
                for (DemandFilterBean.DemandFilterItem temp : chosenOtherMemberFilters) {
                    texts.add(temp.name);
                }
                sb.append(TextUtils.join("/", texts));
            }
            return sb.toString();
        }

        /**
         * Returns an empty string rather than null when no live status is chosen.
         */
        public String getLiveStatusId() {
            if (chosenLiveStatusFilter != null) {
                return chosenLiveStatusFilter.id;
            } else {
                return "";
            }
        }


        public List<String> getOtherMemberId() {
            List<String> ids = new ArrayList<>();
            if (!CollectionUtil.isEmpty(chosenOtherMemberFilters)) {
                for (DemandFilterBean.DemandFilterItem temp : chosenOtherMemberFilters) {
                    ids.add(temp.id);
                }
            }
            return ids;
        }
    }

    /**
     * 风格信息
     */
    public static class StyleBean {
        public String                                  text;
        public List<DemandFilterBean.DemandFilterItem> chosenStyleFilters;

        /**
         * Prefers the chosen style names, skipping empty ones, so names "A", "" and "B" give
         * "A/B". It falls back to text when no name is usable, and otherwise returns an empty
         * string.
         */
        public String getText() {
            if (!CollectionUtil2.isEmpty(chosenStyleFilters)) {
                List<String> texts = new ArrayList<>();
                for (DemandFilterBean.DemandFilterItem temp : chosenStyleFilters) {
                    if (!TextUtils.isEmpty(temp.name)) {
                        texts.add(temp.name);
                    }
                }
                if (!CollectionUtil2.isEmpty(texts)) {
                    return TextUtils.join("/", texts);
                }
            }

            if (!TextUtils.isEmpty(text)) {
                return text;
            }

            return "";
        }

        /**
         * Returns the ids in list order, or an empty list, never null.
         */
        public List<String> getStyleId() {
            List<String> ids = new ArrayList<>();
            if (!CollectionUtil.isEmpty(chosenStyleFilters)) {
                for (DemandFilterBean.DemandFilterItem temp : chosenStyleFilters) {
                    ids.add(temp.id);
                }
            }
            return ids;
        }
    }
}
