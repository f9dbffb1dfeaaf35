/*
 * Full-width filter popup that lists brands in a three-column grid and lets the caller wire up its
 * confirm and reset buttons. onCreateView builds the content and creates mAdapter, which
 * updateData then fills. show sizes the window to span from a top edge down to the bottom of
 * getMatchRect, and places it with Gravity.BOTTOM.
 */
package com.cydetec.jinggong.store.classify.product.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.core.ui.pop.BaseFilterPopup;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.adapter.BrandAdapter;

import java.util.List;

public class BrandPopWindow extends BaseFilterPopup {
    /**
     * Assigned only in onCreateView, so updateData and any outside access need the content view to
     * exist first; FilterView reads and changes selection state through it directly.
     */
    public BrandAdapter mAdapter;

    public BrandPopWindow(Context context, boolean isHideLine) {
        super(context, isHideLine);
    }

    public BrandPopWindow(Context context) {
        super(context);
    }

    public void setOkClickListener(View.OnClickListener listener) {
        mContentView.findViewById(R.id.ok).setOnClickListener(listener);
    }

    public void setResetClickListener(View.OnClickListener listener) {
        mContentView.findViewById(R.id.reset).setOnClickListener(listener);
    }

    public void updateData(List<? extends FilterItemBean> list) {
        mAdapter.replaceData(list);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.filter_pop_brand, null);
        View line = view.findViewById(R.id.line);
        line.setVisibility(mHideLine ? View.GONE : View.VISIBLE);
        AutoLayoutRecycleView recyclerView = (AutoLayoutRecycleView) view.findViewById(R.id.recyclerview);
        mAdapter = new BrandAdapter();
        recyclerView.setAdapter(mAdapter);
        // Caps the grid at 330dp converted to pixels, so long brand lists scroll inside the popup
        // instead of growing it.
        recyclerView.setMaxHeight(DensityUtil.dip2px(mContext, 330.0F));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        return view;
    }

    @Override
    public void show(View dropView) {
        Rect rect = new Rect();
        dropView.getGlobalVisibleRect(rect);
        setWidth(DeviceUtil.getScreenWidth(mContext));
        // Height is the distance from the anchor's visible bottom to the bottom of getMatchRect,
        // e.g. 1920 minus 300 gives 1620, so the popup covers the area under the anchor.
        setHeight(getMatchRect(dropView).bottom - rect.bottom);
        showAtLocation(dropView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same as show(View) but takes the top edge from end instead of measuring the anchor.
     */
    public void show(View dropView, int end) {
        setWidth(DeviceUtil.getScreenWidth(mContext));
        setHeight(getMatchRect(dropView).bottom - end);
        showAtLocation(dropView, Gravity.BOTTOM, 0, 0);
    }
}
