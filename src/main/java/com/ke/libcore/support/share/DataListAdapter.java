/*
 * Base list adapter that keeps its rows in its own list field rather than in ArrayAdapter's
 * storage. setDatas swaps that list and refreshes the view, getCount and getItem read from it, and
 * subclasses draw rows in getView using the shared inflater. Two helpers let a subclass's getView
 * treat the last row specially, either hiding a view or widening a divider. Several methods first
 * offer the call to PatchProxy, and a patch that takes it supplies the result instead.
 */
package com.ke.libcore.support.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ke.libcore.core.util.AppContextUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class DataListAdapter<D> extends ArrayAdapter<D> {
    /**
     * Patch hook read by PatchProxy in the guarded methods; when no patch takes a call,
     * isSupported is false and the local body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    /**
     * Taken from AppContextUtils when the adapter is built, not from the constructor's Context.
     */
    protected LayoutInflater mInflater = AppContextUtils.getInflater();
    /**
     * Backing rows for getCount and getItem; starts empty, and setDatas may replace it with the
     * caller's list or with null.
     */
    private List<D> mInfos = new ArrayList<>();

    public abstract View getView(int i, View view, ViewGroup viewGroup);

    public DataListAdapter(Context context) {
        // ArrayAdapter's constructor needs a layout resource, but getView is abstract, so each
        // subclass draws its own rows.
        super(context, android.R.layout.simple_list_item_2);
        this.context = context;
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5089, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (this.mInfos != null) {
            return this.mInfos.size();
        } else {
            return 0;
        }
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public D getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5090, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (D) result.result;
        } else if (this.mInfos == null || this.mInfos.size() == 0) {
            return null;
        } else {
            return this.mInfos.get(position);
        }
    }

    public void setDatas(List<D> infos) {
        if (PatchProxy.proxy(new Object[]{infos}, this, changeQuickRedirect, false, 5091, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is stored as is, not copied, so caller and adapter share it;
        // notifyDataSetChanged makes the list view ask for the count and rows again.
        this.mInfos = infos;
        notifyDataSetChanged();
    }

    public List<D> getDatas() {
        return this.mInfos;
    }

    public void hideLastPositionView(int position, View view) {
        boolean isLast = true;
        if (!PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 5092, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            // Example: with 5 rows only position 4 is last. 8 is View.GONE and 0 is View.VISIBLE,
            // so a recycled row that moves away from the end shows the view again.
            if (position != getCount() - 1) {
                isLast = false;
            }
            view.setVisibility(isLast ? 8 : 0);
        }
    }

    public void lastDividerFullWidth(int position, View view) {
        ViewGroup.LayoutParams layoutParams;
        // Only the last row is touched, and only when the view's params carry margins; its left
        // and right margins become zero so that view spans the full width, while other rows keep
        // their margins.
        if (!PatchProxy.proxy(new Object[]{new Integer(position), view}, this, changeQuickRedirect, false, 5093, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported && position == getCount() - 1 && (layoutParams = view.getLayoutParams()) != null && (layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = 0;
            marginLayoutParams.rightMargin = 0;
        }
    }
}
