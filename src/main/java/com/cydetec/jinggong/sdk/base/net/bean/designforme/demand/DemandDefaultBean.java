/*
 * Holds the answers a user gives in the designer demand form and turns them into request
 * parameters. The update methods build the budget, family and style beans from DemandFilterItem
 * choices picked from DemandFilterBean, ignoring empty input; isDataReady checks that the
 * description and the house, budget, family and style parts are all present; getRequestMap then
 * copies only non-empty values into a map. Every method except getLiveStatusId first passes its
 * call to PatchProxy.proxy with its class's static changeQuickRedirect and returns that result
 * when isSupported is true.
 */
package com.cydetec.jinggong.sdk.base.net.bean.designforme.demand;

import android.text.TextUtils;

import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设计师需求 - 需求单的数据
 */
public class DemandDefaultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String contentDescription;
    public String contentVoiceUrl;
    /**
     * Sent only together with contentVoiceUrl; a duration with no voice URL is left out of the
     * request.
     */
    public long contentVoiceDuration;
    /**
     * isDataReady requires it, but getRequestMap never sends it; that map carries only userHouseId
     * for the house.
     */
    public CurHouseBean curHouseBean;
    public DecorationBudgetBean decorationBudget;
    public FamilyStatusBean familyStatus;
    public StyleBean style;
    public String userHouseId;
    public String mostProblem;
    /**
     * Not read by any method in this class, so it reaches neither the request map nor the
     * readiness check.
     */
    public String mostProblemContent;

    /**
     *  需求单数据变成接口入参数据
     */
    public Map<String, Object> getRequestMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19599, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(contentDescription)) {
            params.put("contentDescription", contentDescription);
        }
        if (!TextUtils.isEmpty(mostProblem)) {
            params.put("mostProblem", mostProblem);
        }
        if (!TextUtils.isEmpty(userHouseId)) {
            params.put("userHouseId", userHouseId);
        }
        if (!TextUtils.isEmpty(contentVoiceUrl)) {
            params.put("contentVoiceUrl", contentVoiceUrl);
            params.put("contentVoiceDuration", contentVoiceDuration);
        }
        if (decorationBudget != null && !TextUtils.isEmpty(decorationBudget.value)) {
            params.put("decorationBudget", decorationBudget.value);
        }
        if (familyStatus != null && familyStatus.chosenLiveStatusFilter != null) {
            // Only the filter object is checked, so a chosen item with a null value still puts
            // liveStatus with null, which HashMap accepts.
            params.put("liveStatus", familyStatus.chosenLiveStatusFilter.value);
        }
        if (familyStatus != null && !CollectionUtil.isEmpty(familyStatus.chosenOtherMemberFilters)) {
            List<String> list = new ArrayList<>();
            for (DemandFilterBean.DemandFilterItem item : familyStatus.chosenOtherMemberFilters) {
                list.add(item.value);
            }
            // Values are joined with commas, e.g. items with values "m1" and "m2" become "m1,m2",
            // while getText joins names with slashes.
            params.put("otherMember", TextUtils.join(",", list));
        }
        if (style != null && !CollectionUtil.isEmpty(style.chosenStyleFilters)) {
            List<String> list = new ArrayList<>();
            for (DemandFilterBean.DemandFilterItem item : style.chosenStyleFilters) {
                list.add(item.value);
            }
            params.put("style", TextUtils.join(",", list));
        }
        return params;
    }

    /**
     * True only when contentDescription has text and curHouseBean, decorationBudget, familyStatus
     * and style are all non-null; voice, mostProblem and userHouseId are not required. The update
     * methods create their beans only from non-empty input, so a bean set through them means a
     * choice was made.
     */
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19600, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(contentDescription)) {
            return false;
        }
        if (curHouseBean == null) {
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

    public static class DecorationBudgetBean {
        public String text;
        public String id;
        public String value;
    }

    public static class FamilyStatusBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DemandFilterBean.DemandFilterItem chosenLiveStatusFilter;
        public List<DemandFilterBean.DemandFilterItem> chosenOtherMemberFilters;

        /**
         * Live-status name first, then other-member names, all slash-separated. Example: live
         * status "A" with members "B" and "C" gives "A/B/C"; members alone give "B/C"; nothing
         * chosen gives an empty string.
         */
        public String getText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19604,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer sb = new StringBuffer();
            if (chosenLiveStatusFilter != null) {
                sb.append(chosenLiveStatusFilter.name);
            }
            if (!CollectionUtil.isEmpty(chosenOtherMemberFilters)) {
                // separator only between the live status and the other members
                if (chosenLiveStatusFilter != null) {
                    sb.append("/");
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < chosenOtherMemberFilters.size(); i++) {
                    DemandFilterBean.DemandFilterItem filterItem = chosenOtherMemberFilters.get(i);
                    list.add(filterItem.name);
                }
                sb.append(TextUtils.join("/", list));
            }
            return sb.toString();
        }

        /**
         * Returns an empty string when no live status is chosen; unlike the other methods here it
         * has no PatchProxy check.
         */
        public String getLiveStatusId(){
            return chosenLiveStatusFilter!=null ? chosenLiveStatusFilter.id : "";
        }

        /**
         * Collects ids in list order and returns a new empty list, never null, when no members are
         * chosen.
         */
        public List<String> getOtherMemberId(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19605,
                    new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            List<String> list = new ArrayList<>();
            if(!CollectionUtil.isEmpty(chosenOtherMemberFilters)){
                for(int i=0; i<chosenOtherMemberFilters.size(); i++){
                    DemandFilterBean.DemandFilterItem filterItem = chosenOtherMemberFilters.get(i);
                    list.add(filterItem.id);
                }
            }
            return list;
        }
    }

    public static class StyleBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<DemandFilterBean.DemandFilterItem> chosenStyleFilters;
        /**
         * Fallback label used by getText only when no chosen filter has a non-empty name;
         * updateStyle never sets it.
         */
        public String text;

        /**
         * Prefers the chosen style names joined by slashes, skipping empty names, then falls back
         * to text, then to "". Example: names "X", "" and "Y" give "X/Y"; if all names are empty,
         * text is returned.
         */
        public String getText() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19606,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (!CollectionUtil2.isEmpty(chosenStyleFilters)) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < chosenStyleFilters.size(); i++) {
                    DemandFilterBean.DemandFilterItem filterItem = chosenStyleFilters.get(i);
                    if (!TextUtils.isEmpty(filterItem.name)) {
                        list.add(filterItem.name);
                    }
                }
                if (!CollectionUtil2.isEmpty(list)) {
                    return TextUtils.join("/", list);
                }
            }
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            return "";
        }

        /**
         * Same pattern as getOtherMemberId: ids in list order, and an empty list when nothing is
         * chosen.
         */
        public List<String> getStyleId(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19607,
                    new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            List<String> list = new ArrayList<>();
            if(!CollectionUtil.isEmpty(chosenStyleFilters)){
                for(int i=0; i<chosenStyleFilters.size();i++){
                    DemandFilterBean.DemandFilterItem filterItem = chosenStyleFilters.get(i);
                    list.add(filterItem.id);
                }
            }
            return list;
        }
    }

    /**
     * A null item is ignored and keeps any earlier budget; otherwise a new bean replaces the old
     * one, copying the item's name into text along with its id and value.
     */
    public void updateBudget(DemandFilterBean.DemandFilterItem filterItem) {
        if (PatchProxy.proxy(new Object[]{filterItem}, this, changeQuickRedirect, false, 19601,
                new Class[]{DemandFilterBean.DemandFilterItem.class}, void.class).isSupported) {
            return;
        }
        if (filterItem == null) {
            return;
        }
        decorationBudget = new DecorationBudgetBean();
        decorationBudget.text = filterItem.name;
        decorationBudget.id = filterItem.id;
        decorationBudget.value = filterItem.value;
    }

    /**
     * The call is dropped only when the live status is null and the member list is empty, so a
     * lone member list is stored with a null live status. The list is stored by reference, so
     * later changes by the caller show up here.
     */
    public void updateFamily(DemandFilterBean.DemandFilterItem chosenLiveStatusFilter, List<DemandFilterBean.DemandFilterItem> chosenOtherMemberFilters) {
        if (PatchProxy.proxy(new Object[]{chosenLiveStatusFilter, chosenOtherMemberFilters}, this, changeQuickRedirect,
                false, 19602, new Class[]{DemandFilterBean.DemandFilterItem.class, List.class}, void.class).isSupported) {
            return;
        }
        if (chosenLiveStatusFilter == null && CollectionUtil.isEmpty(chosenOtherMemberFilters)) {
            return;
        }
        familyStatus = new FamilyStatusBean();
        familyStatus.chosenLiveStatusFilter = chosenLiveStatusFilter;
        familyStatus.chosenOtherMemberFilters = chosenOtherMemberFilters;
    }

    /**
     * A null or empty list is ignored, keeping the previous style; otherwise a new StyleBean
     * replaces it, with the list stored by reference and text left null.
     */
    public void updateStyle(List<DemandFilterBean.DemandFilterItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19603,
                new Class[]{List.class}, void.class).isSupported) {
            return;
        }
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        style = new StyleBean();
        style.chosenStyleFilters = list;
    }

}
