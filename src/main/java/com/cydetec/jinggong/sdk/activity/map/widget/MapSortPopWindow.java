/*
 * A bottom-anchored popup that lists sort choices in a vertical RecyclerView driven by a
 * SortAdapter. onCreateView builds the list and creates the adapter, and updateData and
 * setItemClickListener then go straight to that adapter. The three show variants differ in width
 * and backdrop. Each sets the height to the distance between a top edge and the bottom of
 * getMatchRect(view), then shows the window at the bottom with no offset.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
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
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MapSortPopWindow extends MapBasePopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in onCreateView. updateData and setItemClickListener use it without a null
     * check, so they rely on onCreateView having run first.
     */
    public SortAdapter mAdapter;
    /**
     * Kept alongside the base class's mContext because show(view, top) reads the display density
     * from this field.
     */
    private Context context;

    public MapSortPopWindow(Context context, boolean isOutInnerShawdowStyle) {
        super(context, isOutInnerShawdowStyle);
        this.context = context;
    }

    public MapSortPopWindow(Context context) {
        super(context);
        this.context = context;
    }

    public void updateData(List<? extends FilterItemBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 16935, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAdapter.replaceData(list);
    }

    public void setItemClickListener(SortAdapter.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 16936, new Class[]{SortAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAdapter.setItemClickListener(onItemClickListener);
    }

    @Override // com.cydetec.jinggong.sdk.activity.map.widget.MapBasePopWindow
    public View onCreateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16937, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View contentView = View.inflate(this.mContext, R.layout.map_filter_pop_list, null);
        // mHideLine from the base class decides whether the divider is removed from the layout
        // (GONE) or shown.
        contentView.findViewById(R.id.line).setVisibility(this.mHideLine ? View.GONE : View.VISIBLE);
        AutoLayoutRecycleView autoLayoutRecycleView = (AutoLayoutRecycleView) contentView.findViewById(R.id.recyclerview);
        // Caps the list height at 330dp, which is 990 px at density 3.
        autoLayoutRecycleView.setMaxHeight(DensityUtil.dip2px(this.mContext, 330.0f));
        this.mAdapter = new SortAdapter();
        autoLayoutRecycleView.setAdapter(this.mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        autoLayoutRecycleView.setLayoutManager(linearLayoutManager);
        return contentView;
    }

    @Override // com.cydetec.jinggong.sdk.activity.map.widget.MapBasePopWindow
    public void show(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16938, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect();
        // rect receives the anchor's visible bounds in global coordinates, and its bottom becomes
        // the popup's top edge. Example: an anchor bottom of 600 and a match bottom of 2000 give a
        // height of 1400 px.
        view.getGlobalVisibleRect(rect);
        setWidth(DeviceUtil.getScreenWidth(this.mContext));
        setHeight(getMatchRect(view).bottom - rect.bottom);
        // The window is placed at the bottom with zero offsets, so the computed height alone sets
        // how far up it reaches.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * top is a y coordinate in the same space as getMatchRect(view).bottom and replaces the anchor's
     * bottom. The width leaves 16dp on each side: at density 3, 1080 - 2*48 = 984 px. The backdrop
     * is fully transparent.
     */
    public void show(View view, int top) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(top)}, this, changeQuickRedirect, false, 16939, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mycontent != null) {
            this.mycontent.setBackgroundColor(Color.parseColor("#00000000"));
        }
        Rect rect = new Rect();
        // The margin is converted from dp to pixels here and is used only to narrow the width; no
        // horizontal offset is passed to showAtLocation.
        float sideMargin = this.context.getResources().getDisplayMetrics().density * 16.0f;
        view.getGlobalVisibleRect(rect);
        setWidth((int) (DeviceUtil.getScreenWidth(this.mContext) - (sideMargin * 2.0f)));
        // top must lie above getMatchRect(view).bottom for the height to be positive. Example: a
        // top of 500 with a bottom of 2000 gives 1500 px.
        setHeight(getMatchRect(view).bottom - top);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same height rule as show(view, top), but full screen width and a half-transparent black
     * backdrop.
     */
    public void showWithInnerpopShadow(View view, int top) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(top)}, this, changeQuickRedirect, false, 16940, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mycontent != null) {
            this.mycontent.setBackgroundColor(Color.parseColor("#88000000"));
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        setWidth(DeviceUtil.getScreenWidth(this.mContext));
        setHeight(getMatchRect(view).bottom - top);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
