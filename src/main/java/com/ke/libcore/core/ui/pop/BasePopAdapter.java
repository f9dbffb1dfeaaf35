/*
 * Base RecyclerView adapter that keeps filter beans in mList and tracks selection through each
 * bean's isSelected flag, leaving view binding to subclasses. replaceData swaps the contents,
 * unselectAll clears every flag, and getSelectedBeans collects flagged beans; both mutators call
 * notifyDataSetChanged so rows redraw.
 */
package com.ke.libcore.core.ui.pop;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected List<FilterItemBean> mList = new ArrayList<>();

    public void replaceData(List<? extends FilterItemBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2696, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mList.clear();
        // A null argument leaves the list empty rather than failing; the beans themselves are
        // shared with the caller, not copied.
        if (data != null) {
            mList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (FilterItemBean item : mList) {
            // Clears the flag on the shared bean objects, so callers holding them see the change
            // too.
            item.isSelected = false;
        }
        notifyDataSetChanged();
    }

    public List<FilterItemBean> getSelectedBeans() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2698, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns a fresh list in adapter order, empty when nothing is selected.
        List<FilterItemBean> list = new ArrayList<>();
        for (FilterItemBean item : mList) {
            if (item.isSelected) {
                list.add(item);
            }
        }
        return list;
    }

}
