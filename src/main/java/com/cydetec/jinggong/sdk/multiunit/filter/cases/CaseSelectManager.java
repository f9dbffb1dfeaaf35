/*
 * Keeps the case filter's chosen options as a set of ids and turns them into comma-joined request
 * strings. The room count, area, style and budget option lists are read again on every call from
 * CaseFilterManager's filter bean. For each kind, the first option group whose list of that kind
 * is non-empty is used. The id set is the record of what is chosen, and resumeSelectStatus copies
 * it onto each item's isSelected flag. Every method that changes the set, apart from the two
 * unSelect methods, runs that copy afterwards. Every method first asks PatchProxy whether a
 * patched version should run instead.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.cases;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterCaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * One shared instance comes from getInstance, so all callers read and change the same selection
 * set.
 */
public class CaseSelectManager {
    /**
     * Handed to every PatchProxy.proxy call below as the redirect to consult.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filter select cache
     */
    private LinkedHashSet<String> mSelectSet = new LinkedHashSet<>();
    /**
     * room unlimit bean id
     */
    private final String ID_ROOM_UNLIMIT_BEAN = "roomCount-all";
    /**
     * area unlimit bean id
     */
    private final String ID_AREA_UNLIMIT_BEAN = "area-all";
    /**
     * instance
     */
    private static CaseSelectManager mInstance;

    private CaseSelectManager() {
    }

    public static CaseSelectManager getInstance() {
        // When a patch handles this call, its result is returned and the body is skipped; the same
        // check opens every method below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19680, new Class[0], CaseSelectManager.class);
        if (proxy.isSupported) {
            return (CaseSelectManager) proxy.result;
        }
        // Created on first use and then reused, so the selection set lasts between callers.
        if (mInstance == null) {
            mInstance = new CaseSelectManager();
        }
        return mInstance;
    }


    //region 获取特殊的项

    /**
     * 获取area不限
     */
    public FilterItemBean getAreaUnlimitItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19681, new Class[0], FilterItemBean.class);
        if (proxy.isSupported) {
            return (FilterItemBean) proxy.result;
        }
        // Searches a freshly built area list and returns null when no item has the id area-all,
        // including when the filter bean is missing.
        List<FilterItemBean> temp = getAreaBeans();
        for (FilterItemBean item : temp) {
            if (isAreaUnlimitItem(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean isAreaUnlimitItem(FilterItemBean item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 19682, new Class[]{FilterItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The match is by exact id only; a null item is never the unlimited entry.
        return item != null && ID_AREA_UNLIMIT_BEAN.equals(item.id);
    }

    /**
     * 获取Room不限
     */
    public FilterItemBean getRoomUnlimitItem() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19683, new Class[0], FilterItemBean.class);
        if (proxy.isSupported) {
            return (FilterItemBean) proxy.result;
        }
        // Same search as getAreaUnlimitItem, over the room list and the id roomCount-all.
        List<FilterItemBean> temp = getRoomBeans();
        for (FilterItemBean item : temp) {
            if (isRoomUnlimitItem(item)) {
                return item;
            }
        }
        return null;
    }

    public boolean isRoomUnlimitItem(FilterItemBean item) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 19684, new Class[]{FilterItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The match is by exact id only; a null item is never the unlimited entry.
        return item != null && ID_ROOM_UNLIMIT_BEAN.equals(item.id);
    }


    /**
     * 不限制 --- 不选中
     */
    public void unSelectRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears both the flag and the id of each flagged room item, so set and flags stay in step
        // without resumeSelectStatus. A room id still in the set whose item flag is already false
        // is left in the set.
        List<FilterItemBean> temp = getRoomBeans();
        for (FilterItemBean item : temp) {
            if (item.isSelected) {
                item.isSelected = false;
                mSelectSet.remove(item.id);
            }
        }
    }

    /**
     * 不限制 --- 不选中
     */
    public void unSelectArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same as unSelectRoom, applied to the area list.
        List<FilterItemBean> temp = getAreaBeans();
        for (FilterItemBean item : temp) {
            if (item.isSelected) {
                item.isSelected = false;
                mSelectSet.remove(item.id);
            }
        }
    }


    /**
     * 获取Room的bean列表
     */
    public List<FilterItemBean> getRoomBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19687, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Nothing is cached here, so each call follows whatever bean CaseFilterManager holds now.
        FilterCaseBean filterBean = CaseFilterManager.getInstance().getFilterBean();
        // The list is new but holds the same item objects. Removing from it leaves the config list
        // intact, while setting isSelected on its items changes the shared beans.
        List<FilterItemBean> bean = new ArrayList<>();
        if (filterBean != null && filterBean.list != null) {
            // Only the first group with a non-empty room list contributes: groups [empty, A, B]
            // yield A's items only. Null groups, missing configs and empty lists are skipped. If
            // none is found, the result is an empty list, never null.
            for (FilterCaseBean.FilterOptionBean item : filterBean.list) {
                if (item != null && item.roomCountConfig != null) {
                    if (!CollectionUtil2.isEmpty(item.roomCountConfig.list)) {
                        bean.addAll(item.roomCountConfig.list);
                        break;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * 获取Area的bean列表
     */
    public List<FilterItemBean> getAreaBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19688, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same first-non-empty rule as getRoomBeans, applied to areaConfig.
        FilterCaseBean filterBean = CaseFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> bean = new ArrayList<>();
        if (filterBean != null && filterBean.list != null) {
            for (FilterCaseBean.FilterOptionBean item : filterBean.list) {
                if (item != null && item.areaConfig != null) {
                    if (!CollectionUtil2.isEmpty(item.areaConfig.list)) {
                        bean.addAll(item.areaConfig.list);
                        break;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * 获取Style的bean列表
     */
    public List<FilterItemBean> getStyleBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19689, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same first-non-empty rule as getRoomBeans, applied to styleConfig.
        FilterCaseBean filterBean = CaseFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> bean = new ArrayList<>();
        if (filterBean != null && filterBean.list != null) {
            for (FilterCaseBean.FilterOptionBean item : filterBean.list) {
                if (item != null && item.styleConfig != null) {
                    if (!CollectionUtil2.isEmpty(item.styleConfig.list)) {
                        bean.addAll(item.styleConfig.list);
                        break;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * 获取Budget的bean列表
     */
    public List<FilterItemBean> getBudgetBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19690, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Same first-non-empty rule as getRoomBeans, applied to decorationPriceConfig.
        FilterCaseBean filterBean = CaseFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> bean = new ArrayList<>();
        if (filterBean != null && filterBean.list != null) {
            for (FilterCaseBean.FilterOptionBean item : filterBean.list) {
                if (item != null && item.decorationPriceConfig != null) {
                    if (!CollectionUtil2.isEmpty(item.decorationPriceConfig.list)) {
                        bean.addAll(item.decorationPriceConfig.list);
                        break;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * resumeSelectStatus
     */
    public void resumeSelectStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rewrites every item's flag from the id set, overwriting flags changed elsewhere. An id
        // in the set marks every item carrying it, in whichever list it appears.
        List<FilterItemBean> allBeans = getAllBeans();
        for (FilterItemBean item : allBeans) {
            item.isSelected = isSelected(item);
        }
    }

    /**
     * clearSelectStatus
     */
    public void clearSelectStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Emptying the set first makes the resume pass set every flag to false.
        mSelectSet.clear();
        resumeSelectStatus();
    }

    /**
     * removeSelectBean
     */
    public void removeSelectBean(FilterItemBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19693, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean changes nothing. Otherwise its id leaves the set, and the resume pass
        // deselects every item sharing that id.
        if (bean != null) {
            mSelectSet.remove(bean.id);
            resumeSelectStatus();
        }
    }

    /**
     * replace selectList
     */
    public void replaceSelectBeans(List<FilterItemBean> beans) {
        // A null list leaves the selection as it was, while an empty list clears it.
        if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 19694, new Class[]{List.class}, Void.TYPE).isSupported || beans == null) {
            return;
        }
        // Replaces rather than merges: set {a, b} given beans [b, c] becomes {b, c}, and the
        // resume pass then deselects a.
        mSelectSet.clear();
        for (FilterItemBean item : beans) {
            mSelectSet.add(item.id);
        }
        resumeSelectStatus();
    }

    //region 获取筛选项

    /**
     * 获取输入Params room
     */
    public String getRequestParamsRoom() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19695, new Class[0], String.class);
        // Filters by the id set rather than the isSelected flags, so the string follows the set
        // even if the flags are stale.
        return proxy.isSupported ? (String) proxy.result : getRequestParamsList(getSelectRoomBeans());
    }

    /**
     * 获取输入Params area
     */
    public String getRequestParamsArea() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19696, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getRequestParamsList(getSelectAreaBeans());
    }

    /**
     * 获取输入Params style
     */
    public String getRequestParamsStyle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19697, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getRequestParamsList(getSelectStyleBeans());
    }

    /**
     * 获取输入Params budget
     */
    public String getRequestParamsBudget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19698, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : getRequestParamsList(getSelectBudgetBeans());
    }

    /**
     * 获取所有筛选项的数据
     */
    public List<FilterItemBean> getAllSelectBeans() {
        // Returns items in list order (room, area, style, budget), not in the order they were
        // chosen. An id present in two lists yields both items.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19699, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<FilterItemBean> all = getAllBeans();
        Iterator<FilterItemBean> it = all.iterator();
        while (it.hasNext()) {
            if (!isSelected(it.next())) {
                it.remove();
            }
        }
        return all;
    }

    /**
     * 转换数据为输入参数
     */
    private String getRequestParamsList(List<? extends FilterItemBean> beans) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 19700, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null or empty input gives an empty string, meaning no choice in that category.
        if (CollectionUtil2.isEmpty(beans)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Joins the value fields with commas and no trailing comma. For example, selected values
        // 1, 3 and 5 give 1,3,5, and a single value gives just that value.
        for (int i = 0; i < beans.size(); i++) {
            sb.append(beans.get(i).value);
            if (i != beans.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    //region 获取已选择的某项数据

    /**
     * 获取被选择的Room数据
     */
    private List<FilterItemBean> getSelectRoomBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19701, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Filters a fresh copy from getRoomBeans, so removal never touches the config's own list.
        List<FilterItemBean> beans = getRoomBeans();
        Iterator<FilterItemBean> it = beans.iterator();
        while (it.hasNext()) {
            FilterItemBean item = it.next();
            if (!isSelected(item)) {
                it.remove();
            }
        }
        return beans;
    }

    /**
     * 获取被选择的Area数据
     */
    private List<FilterItemBean> getSelectAreaBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19702, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Filters a fresh copy from getAreaBeans, keeping only ids found in the set.
        List<FilterItemBean> beans = getAreaBeans();
        Iterator<FilterItemBean> it = beans.iterator();
        while (it.hasNext()) {
            if (!isSelected(it.next())) {
                it.remove();
            }
        }
        return beans;
    }

    /**
     * 获取被选择的Style数据
     */
    private List<FilterItemBean> getSelectStyleBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19703, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Filters a fresh copy from getStyleBeans, keeping only ids found in the set.
        List<FilterItemBean> beans = getStyleBeans();
        Iterator<FilterItemBean> it = beans.iterator();
        while (it.hasNext()) {
            if (!isSelected(it.next())) {
                it.remove();
            }
        }
        return beans;
    }

    /**
     * 获取被选择的Budget数据
     */
    private List<FilterItemBean> getSelectBudgetBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19704, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Filters a fresh copy from getBudgetBeans, keeping only ids found in the set.
        List<FilterItemBean> beans = getBudgetBeans();
        Iterator<FilterItemBean> it = beans.iterator();
        while (it.hasNext()) {
            if (!isSelected(it.next())) {
                it.remove();
            }
        }
        return beans;
    }

    /**
     * getAll
     */
    private List<FilterItemBean> getAllBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19705, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The order is fixed as room, area, style, then budget. resumeSelectStatus and
        // getAllSelectBeans both walk this combined list.
        List<FilterItemBean> all = new ArrayList<>();
        all.addAll(getRoomBeans());
        all.addAll(getAreaBeans());
        all.addAll(getStyleBeans());
        all.addAll(getBudgetBeans());
        return all;
    }

    /**
     * 判断是否是被选择的项
     */
    private boolean isSelected(FilterItemBean bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19706, new Class[]{FilterItemBean.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Membership is by id alone, so the flag on the bean itself is ignored; a null bean is
        // never selected.
        if (bean != null && mSelectSet.contains(bean.id)) {
            return true;
        }
        return false;
    }
}
