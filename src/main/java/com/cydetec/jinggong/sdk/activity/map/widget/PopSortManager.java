/*
 * Drives the sort list inside a map filter popup: onCreateView binds a vertical list with a new
 * SortAdapter to the shared content view, updateData and setItemClickListener feed that adapter,
 * and the two show overloads size the popup passed in and pin it to the bottom of the parent's
 * window. Because the adapter exists only after onCreateView, data and listener calls must come
 * after it. Every method except the constructor and setInnerShawdowStyle first asks the Robust
 * PatchProxy whether a patch handles it, and returns early if so.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.adapter.SortAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PopSortManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private MapBasePopWindow mapBasePopWindow;
    public SortAdapter mAdapter;
    /**
     * Read only by the two-argument show: true gives the popup the full screen width, while false
     * leaves a 16dp margin on each side.
     */
    private boolean isInnerShawdowStyle = false;

    public PopSortManager(Context context, MapBasePopWindow mapBasePopWindow) {
        mContext = context;
        this.mapBasePopWindow = mapBasePopWindow;
    }

    public void setInnerShawdowStyle(boolean inner) {
        this.isInnerShawdowStyle = inner;
    }

    public void updateData(List<? extends FilterItemBean> sortData) {
        if (PatchProxy.proxy(new Object[]{sortData}, this, changeQuickRedirect, false, 16952, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Throws if onCreateView has not run yet, because mAdapter is still null until then.
        mAdapter.replaceData(sortData);
    }

    public void setItemClickListener(SortAdapter.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16953, new Class[]{SortAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter.setItemClickListener(listener);
    }

    public void onCreateView(View pop_more_area_layout) {
        if (PatchProxy.proxy(new Object[]{pop_more_area_layout}, this, changeQuickRedirect, false, 16954, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AutoLayoutRecycleView sortListView = pop_more_area_layout.findViewById(R.id.recyclerview);
        // Caps the list height at 330dp, converted to pixels for this display.
        sortListView.setMaxHeight(DensityUtil.dip2px(mContext, 330));
        mAdapter = new SortAdapter();
        sortListView.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sortListView.setLayoutManager(linearLayoutManager);
    }

    public void show(View parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 16955, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect viewRect = new Rect();
        parent.getGlobalVisibleRect(viewRect);

        mapBasePopWindow.setWidth((int) (DeviceUtil.getScreenWidth(mContext)));
        // The height runs from the parent's visible bottom to the bottom of the match rect. For
        // example, a match bottom of 1800 px and a parent bottom of 300 px give a 1500 px popup,
        // which Gravity.BOTTOM then anchors at the window's bottom edge.
        mapBasePopWindow.setHeight((mapBasePopWindow.getMatchRect(parent)).bottom - viewRect.bottom);

        mapBasePopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void show(View parent, int height) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(height)}, this, changeQuickRedirect, false, 16956, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mapBasePopWindow.mycontent != null) {
            // Makes the content background fully transparent before this variant is shown.
            mapBasePopWindow.mycontent.setBackgroundColor(Color.parseColor("#00000000"));
        }

        Rect viewRect = new Rect();
        DisplayMetrics dm = new DisplayMetrics();
        float density = mContext.getResources().getDisplayMetrics().density;
        // This is 16dp in pixels: at density 3 it is 48 px, so a 1080 px screen gives a 984 px
        // wide popup when the inner shadow style is off.
        float margin = 16 * density;
        parent.getGlobalVisibleRect(viewRect);

        if (isInnerShawdowStyle) {
            mapBasePopWindow.setWidth(DeviceUtil.getScreenWidth(mContext));
        } else {
            mapBasePopWindow.setWidth((int) (DeviceUtil.getScreenWidth(mContext) - 2 * margin));
        }

        // Here height is a screen y coordinate rather than the popup height, and the popup spans
        // from it down to the match rect's bottom.
        mapBasePopWindow.setHeight((mapBasePopWindow.getMatchRect(parent)).bottom - height);

        mapBasePopWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
