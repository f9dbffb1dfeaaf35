/*
 * Full-width popup listing sort options in a vertical list, capped at 330dp and scrolling past
 * that. onCreateView creates mAdapter, which updateData fills and setItemClickListener wires, so
 * both depend on the content view having been created. show sizes the window from a top edge down
 * to the bottom of getMatchRect and places it with Gravity.BOTTOM.
 */
package com.cydetec.jinggong.store.classify.product.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.adapter.SortAdapter;

import java.util.List;

public class SortPopWindow extends BaseFilterPopup {
    /**
     * FilterView reads this adapter's data to find the selected sort item.
     */
    public SortAdapter mAdapter;

    public SortPopWindow(Context context, boolean isHideLine) {
        super(context, isHideLine);
    }

    public SortPopWindow(Context context) {
        super(context);
    }

    public void updateData(List<? extends FilterItemBean> list) {
        mAdapter.replaceData(list);
    }

    public void setItemClickListener(SortAdapter.OnItemClickListener listener) {
        // Item taps go straight to this listener; FilterView uses it to dismiss the popup and
        // apply the sort at once.
        mAdapter.setItemClickListener(listener);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.store_filter_pop_list, null);
        View line = view.findViewById(R.id.line);
        line.setVisibility(mHideLine ? View.GONE : View.VISIBLE);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext, 330.0F));
        mAdapter = new SortAdapter();
        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void show(View dropView) {
        Rect rect = new Rect();
        dropView.getGlobalVisibleRect(rect);
        setWidth(DeviceUtil.getScreenWidth(mContext));
        // Height spans from the anchor's visible bottom to the bottom of getMatchRect, e.g. 1920
        // minus 280 gives 1640 pixels.
        setHeight(getMatchRect(dropView).bottom - rect.bottom);
        showAtLocation(dropView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses the caller's end as the top edge instead of the anchor's bottom, logging both values
     * and the bottom of getMatchRect.
     */
    public void show(View dropView, int end) {
        Rect rect = new Rect();
        dropView.getGlobalVisibleRect(rect);
        Logger.d("SortPopWindow", rect.bottom + "::" + end);
        setWidth(DeviceUtil.getScreenWidth(mContext));
        setHeight(getMatchRect(dropView).bottom - end);
        Logger.d("SortPopWindow", "bottom : " + getMatchRect(dropView).bottom);
        showAtLocation(dropView, Gravity.BOTTOM, 0, 0);
    }
}
