/*
 * Presents a list to a wheel through WheelAdapter, answering item lookups, the item count and an
 * item's position straight from that list. Each method first asks PatchProxy for a replacement
 * result, and returns it when it is marked supported, skipping the list code.
 */
package com.ke.crashly.uploadView.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * The simplest adapter for array items 数组型数据转WheelAdapter转接器
 */

public class ArrayWheelAdapter<T> implements WheelAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 数据项集合
    private List<T> items;

    /**
     * Keeps the caller's list by reference, so later changes to it show up here. The list must not
     * be null, because the methods call size, get or indexOf on it.
     */
    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * 获取数据项
     *
     * @param index 索引
     * @return 数据
     */
    @Override
    public Object getItem(int index) {
        PatchProxyResult extra = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false,
                227, new Class[]{int.class}, Object.class);
        if (extra.isSupported) {
            return extra.result;
        }
        // Only valid indexes reach get. With three items, index 3 or -1 falls through to the empty
        // string below instead of throwing.
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    /**
     * 获取数据数量
     *
     * @return 数量
     */
    @Override
    public int getItemsCount() {
        PatchProxyResult extra = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 228,
                new Class[]{}, int.class);
        if (extra.isSupported) {
            return (int) extra.result;
        }
        return items.size();
    }

    /**
     * 获取数据项索引
     *
     * @param o 数据项
     * @return 索引
     */
    @Override
    public int indexOf(Object o) {
        PatchProxyResult extra = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 229, new Class[]{Object.class}, int.class);
        if (extra.isSupported) {
            return (int) extra.result;
        }
        return items.indexOf(o);
    }
}
