/*
 * Full-width popup that shows categories in a left list and the items of the selected category in
 * a right list. Both adapters are created in onCreateView, so updateData, refreshView and
 * setListener need it to have run first. updateData hands the categories to the left list, the
 * first selected category's items to the right list and the whole tree to the right adapter so it
 * can clear selections across categories. Clicking a category swaps the right list, and a category
 * whose value equals "0" fires the right listener at once.
 */
package com.cydetec.jinggong.store.setmeal.filter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.filter.adapter.CategoryLeftAdapter;
import com.cydetec.jinggong.store.setmeal.filter.adapter.CategoryRightAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CategoryPopWindow extends BaseFilterPopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CategoryLeftAdapter leftAdapter;
    public CategoryRightAdapter rightAdapter;

    public CategoryPopWindow(Context context) {
        super(context);
    }

    /**
     * 更新数据
     */
    public void updateData(List<QueryConditionResponse.CategoryBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20721, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left adapter ignores null or empty data and keeps its previous categories.
        leftAdapter.updateData(data);

        // 用第一个选中的分类更新右侧列表
        for (QueryConditionResponse.CategoryBean categoryBean : data) {
            if (categoryBean.isSelected) {
                rightAdapter.updateData(categoryBean.list);
                break;
            }
        }

        // 二级数据，需要整体更新
        rightAdapter.updateAllData(data);
    }

    /**
     * 刷新左边item选中情况
     */
    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebinds the left rows after selection flags have been changed on the shared beans, then
        // reloads the right list from the first selected category.
        leftAdapter.notifyDataSetChanged();

        // 用第一个选中的分类更新右侧列表
        for (QueryConditionResponse.CategoryBean categoryBean : leftAdapter.getData()) {
            if (categoryBean.isSelected) {
                rightAdapter.updateData(categoryBean.list);
                break;
            }
        }
    }

    /**
     * The listener is attached to the right adapter, so it fires on item clicks and also on the
     * "0" category case in onCreateView.
     */
    public void setListener(CategoryRightAdapter.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 20723, new Class[]{CategoryRightAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        rightAdapter.setListener(listener);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20724, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = View.inflate(mContext, R.layout.filter_pop_category, null);
        RecyclerView left = view.findViewById(R.id.left);
        RecyclerView right = view.findViewById(R.id.right);
        leftAdapter = new CategoryLeftAdapter();
        rightAdapter = new CategoryRightAdapter();

        setupRecyclerView(left, leftAdapter);
        setupRecyclerView(right, rightAdapter);
        // The left adapter has already marked the clicked category selected before this runs.
        leftAdapter.setListener(new CategoryLeftAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(QueryConditionResponse.CategoryBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 20727, new Class[]{QueryConditionResponse.CategoryBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bean != null) {
                    // A null item list shows an empty right column.
                    rightAdapter.updateData(bean.list);

                    // For this category the right listener fires without any item click, so no
                    // item is newly selected by this path.
                    if (TextUtils.equals(bean.value, "0")) {
                        if (rightAdapter.getListener() != null) {
                            rightAdapter.getListener().onClick();
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Both columns use the same vertical linear layout.
     */
    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{recyclerView, adapter}, this, changeQuickRedirect, false, 20725, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void show(View anchor, int offset) {
        if (PatchProxy.proxy(new Object[]{anchor, new Integer(offset)}, this, changeQuickRedirect, false, 20726, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = DeviceUtil.getScreenWidth(mContext);
        // The popup always spans the full screen width.
        setWidth(width);
        Rect frame = getMatchRect(anchor);
        // Height is the matched rect's bottom minus offset; for example a bottom of 1800 with
        // offset 300 gives 1500.
        setHeight(frame.bottom - offset);
        // Gravity.BOTTOM with zero offsets places the popup at the bottom of the window that holds
        // the anchor.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
