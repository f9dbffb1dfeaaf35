/*
 * Tracks which picture filter options the user has picked: their own house and its cells, space,
 * style and colour. Selection is held only as a set of ids. The option lists are rebuilt on every
 * call, from `HomeManager` for houses and from `PicFilterManager` for the other groups.
 * `resumeSelectStatus` copies the id set onto each bean's `isSelected` flag, so screens reading
 * the flags see the current choice. The `getRequestParams*`, `getMyHouseId`, `getCellId` and
 * `getArea` methods turn the selection into request values.
 */
package com.cydetec.jinggong.sdk.multiunit.filter.pic;

import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.myhome.TradeHouseListBean;
import com.ke.libcore.base.support.net.bean.myhome.na.CurHouseItemBean;
import com.ke.libcore.base.support.net.bean.myhome.na.MyHomeBean;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.sdk.base.net.bean.filter.FilterPicBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class PicSelectManager {

    private static PicSelectManager mInstance;

    private PicSelectManager() {
    }

    public static PicSelectManager getInstance() {

        if (mInstance == null) {
            mInstance = new PicSelectManager();
        }
        return mInstance;
    }

    /**
     * Returns a new list, so callers may change it freely, but the beans inside are the ones
     * `HomeManager` holds.
     */
    public List<TradeHouseListBean.TradeHouseBean> getHouseListBeans() {
        MyHomeBean myHomeBean = HomeManager.getInstance().getHomeBean();
        List<TradeHouseListBean.TradeHouseBean> list = new ArrayList<>();
        if (myHomeBean != null && myHomeBean.tradeHouseListBean != null && myHomeBean.tradeHouseListBean.list != null) {
            list.addAll(myHomeBean.tradeHouseListBean.list);
        }
        return list;
    }


    /**
     * The house itself always comes first, followed by its cells. For example, a house with two
     * cells gives a list of three. With no current house the list is empty.
     */
    public List<CurHouseItemBean> getCurHouseBeans() {
        MyHomeBean myHomeBean = HomeManager.getInstance().getHomeBean();
        List<CurHouseItemBean> list = new ArrayList<>();
        if (myHomeBean != null && myHomeBean.curHouseBean != null) {
            list.add(myHomeBean.curHouseBean);
        }

        if (myHomeBean != null && myHomeBean.curHouseBean != null && myHomeBean.curHouseBean.cells != null) {
            list.addAll(myHomeBean.curHouseBean.cells);
        }

        return list;
    }

    /**
     * Only the first option carrying a non-empty colour list is used; colour lists in later
     * options are ignored. Returns an empty list while filter data is not yet loaded.
     */
    public List<FilterItemBean> getColorBeans() {
        FilterPicBean filterPicBean = PicFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> list = new ArrayList<>();
        if (filterPicBean != null && filterPicBean.list != null) {
            for (FilterPicBean.FilterOptionBean optionBean : filterPicBean.list) {
                if (optionBean != null && optionBean.colorConfig != null && !CollectionUtil2.isEmpty(optionBean.colorConfig.list)) {
                    list.addAll(optionBean.colorConfig.list);
                    break;
                }
            }
        }
        return list;
    }

    /**
     * Returns null when the filter data has no item whose id is the "all spaces" id, including
     * before the data loads.
     */
    public FilterItemBean getSpaceAllItem() {
        List<FilterItemBean> list = getSpaceBeans();
        for (FilterItemBean filterItemBean : list) {
            if (isSpaceAllItem(filterItemBean)) {
                return filterItemBean;
            }
        }
        return null;
    }

    public boolean isSpaceAllItem(FilterItemBean itemBean) {
        return itemBean != null && ID_SPACE_ALL_BEAN.equals(itemBean.id);
    }


    /**
     * Follows the same first-match rule as `getColorBeans`, applied to space lists.
     */
    public List<FilterItemBean> getSpaceBeans() {
        FilterPicBean filterPicBean = PicFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> list = new ArrayList<>();
        if (filterPicBean != null && filterPicBean.list != null) {
            for (FilterPicBean.FilterOptionBean optionBean : filterPicBean.list) {
                if (optionBean != null && optionBean.spaceConfig != null && !CollectionUtil2.isEmpty(optionBean.spaceConfig.list)) {
                    list.addAll(optionBean.spaceConfig.list);
                    break;
                }
            }
        }
        return list;
    }

    public List<FilterItemBean> getStyleBeans() {
        FilterPicBean filterPicBean = PicFilterManager.getInstance().getFilterBean();
        List<FilterItemBean> list = new ArrayList<>();
        if (filterPicBean != null && filterPicBean.list != null) {
            for (FilterPicBean.FilterOptionBean optionBean : filterPicBean.list) {
                if (optionBean != null && optionBean.styleConfig != null && !CollectionUtil2.isEmpty(optionBean.styleConfig.list)) {
                    list.addAll(optionBean.styleConfig.list);
                    break;
                }
            }
        }
        return list;
    }


    /**
     * Sets every bean's flag from the id set, clearing flags as well as setting them. Because
     * matching is by id alone, beans in different groups that share an id are marked together.
     */
    public void resumeSelectStatus() {
        List<FilterItemBean> list = getAllBeans();
        for (FilterItemBean filterItemBean : list) {
            filterItemBean.isSelected = isSelected(filterItemBean);
        }
    }

    @SuppressWarnings("unused")
    public void clearSelectStatus() {
        mSelectSet.clear();
        resumeSelectStatus();
    }


    /**
     * Removes by id and then refreshes the flags, so every bean with that id becomes unselected.
     */
    public void removeSelectBean(FilterItemBean itemBean) {
        if (itemBean != null) {
            mSelectSet.remove(itemBean.id);
            resumeSelectStatus();
        }
    }

    /**
     * A null list leaves the selection unchanged, while an empty list clears it. Each element must
     * be non-null because its id is read directly.
     */
    public void replaceSelectBeans(List<FilterItemBean> list) {
        if (list == null) {
            return;
        }
        mSelectSet.clear();
        for (FilterItemBean itemBean : list) {
            mSelectSet.add(itemBean.id);
        }
        resumeSelectStatus();
    }

    /**
     * Uses the beans' flags rather than the id set to decide what to remove, so it relies on
     * `resumeSelectStatus` having synced the flags first. It does not refresh the flags of other
     * groups afterwards.
     */
    public void unSelectSpace() {
        for (FilterItemBean bean : getSpaceBeans()) {
            if (bean.isSelected) {
                bean.isSelected = false;
                mSelectSet.remove(bean.id);
            }
        }

    }

    public void unSelectMyHome() {
        for (CurHouseItemBean bean : getCurHouseBeans()) {
            if (bean.isSelected) {
                bean.isSelected = false;
                mSelectSet.remove(bean.id);
            }
        }
    }

    /**
     * Gives an empty string when no space is selected.
     */
    public String getRequestParamsSpace() {
        return getRequestParamsList(getSelectSpaceBeans());
    }

    public String getRequestParamsStyle() {
        return getRequestParamsList(getSelectStyleBeans());
    }

    public String getRequestParamsColor() {
        return getRequestParamsList(getSelectColorBeans());
    }

    /**
     * Selecting either the house or any of its cells yields the house's id. The id always comes
     * from the current house, not from the selected bean.
     */
    public String getMyHouseId() {
        if (getSelectCurHouseBean() == null && getSelectCellBean() == null) {
            return "";
        }

        MyHomeBean myHomeBean = HomeManager.getInstance().getHomeBean();
        if (myHomeBean != null && myHomeBean.curHouseBean != null) {
            return myHomeBean.curHouseBean.myHouseId;
        }
        return "";
    }

    public String getCellId() {
        CurHouseBean.CellsBean bean = getSelectCellBean();
        if (bean != null) {
            return bean.value;
        }
        return "";
    }

    /**
     * Converts the build area with string concatenation, so it prints as the number's default text
     * form.
     */
    public String getArea() {
        CurHouseBean bean = getSelectCurHouseBean();
        if (bean != null) {
            return "" + bean.buildArea;
        }
        return "";
    }


    /**
     * Items keep their group order: houses, then spaces, then styles, then colours.
     */
    public List<FilterItemBean> getAllSelectBeans() {
        List<FilterItemBean> list = getAllBeans();
        for (Iterator<FilterItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            FilterItemBean item = iterator.next();
            if (!isSelected(item)) {
                iterator.remove();
            }
        }

        return list;
    }

    // private

    private String getRequestParamsList(List<? extends FilterItemBean> list) {
        // Joins the `value` fields with commas and no trailing comma. For example, two selected
        // items with values "1" and "3" give "1,3"; a single item gives just its value.
        if (CollectionUtil2.isEmpty(list)) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).value);
            if (i != list.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Because the house leads the list from `getCurHouseBeans`, a selected house is found before
     * any cell is checked.
     */
    private CurHouseBean getSelectCurHouseBean() {
        for (Iterator<CurHouseItemBean> iterator = getCurHouseBeans().iterator(); iterator.hasNext(); ) {
            CurHouseItemBean item = iterator.next();
            if (!isSelected(item)) {
                continue;
            }
            if (item instanceof CurHouseBean) {
                return (CurHouseBean) item;
            }
        }
        return null;
    }

    /**
     * Returns the first selected cell, so when several cells are selected only the earliest one in
     * the house's cell list is used.
     */
    private CurHouseBean.CellsBean getSelectCellBean() {
        for (Iterator<CurHouseItemBean> iterator = getCurHouseBeans().iterator(); iterator.hasNext(); ) {
            CurHouseItemBean item = iterator.next();
            if (!isSelected(item)) {
                continue;
            }
            if (item instanceof CurHouseBean.CellsBean) {
                return (CurHouseBean.CellsBean) item;
            }
        }
        return null;
    }

    private List<FilterItemBean> getSelectSpaceBeans() {
        List<FilterItemBean> list = getSpaceBeans();
        for (Iterator<FilterItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            FilterItemBean item = iterator.next();
            if (!isSelected(item)) {
                iterator.remove();
            }
        }

        return list;
    }

    private List<FilterItemBean> getSelectStyleBeans() {
        List<FilterItemBean> list = getStyleBeans();
        for (Iterator<FilterItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            FilterItemBean item = iterator.next();
            if (!isSelected(item)) {
                iterator.remove();
            }
        }

        return list;
    }

    private List<FilterItemBean> getSelectColorBeans() {
        List<FilterItemBean> list = getColorBeans();
        for (Iterator<FilterItemBean> iterator = list.iterator(); iterator.hasNext(); ) {
            FilterItemBean item = iterator.next();
            if (!isSelected(item)) {
                iterator.remove();
            }
        }

        return list;
    }

    /**
     * Gathers the four groups in a fixed order. Both `resumeSelectStatus` and `getAllSelectBeans`
     * depend on this list covering every option.
     */
    private List<FilterItemBean> getAllBeans() {
        List<FilterItemBean> list = new ArrayList<>();
        list.addAll(getCurHouseBeans());
        list.addAll(getSpaceBeans());
        list.addAll(getStyleBeans());
        list.addAll(getColorBeans());
        return list;
    }

    /**
     * Null beans count as unselected.
     */
    private boolean isSelected(FilterItemBean bean) {
        return bean != null && mSelectSet.contains(bean.id);
    }

    /**
     * A `LinkedHashSet` keeps ids in the order they were added and stores each id only once,
     * however many times it is added.
     */
    private LinkedHashSet<String> mSelectSet = new LinkedHashSet<>();
    /**
     * The id that marks the "all spaces" item among the space options.
     */
    private final String ID_SPACE_ALL_BEAN = "space-all";
}
