/*
 * Drives a two-column area picker shown inside a MapBasePopWindow. The left list shows areas, the
 * right list shows the chosen area's bizCircleList entries, and there are reset and confirm
 * buttons. onCreateView must run first on the popup's content, because it creates both adapters,
 * finds the buttons and links a left-list tap to a right-list refresh. The data, listener and
 * refresh methods all use what onCreateView sets up. Reset and confirm are forwarded to one
 * AreaClick, and show sizes and places the owning popup.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.net.bean.map.MapFilter;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.adapter.AreaLeftAdapter;
import com.cydetec.jinggong.sdk.activity.map.adapter.AreaRightAdapter;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.List;

public class PopAreaManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AreaLeftAdapter leftAdapter;
    /**
     * Read inside the button lambdas at tap time, not when the listeners are attached.
     */
    private AreaClick mAreaClick;
    private TextView mAreOk;
    private MapBasePopWindow mMapBasePopWindow;
    private TextView mReset;
    public AreaRightAdapter rightAdapter;
    /**
     * Read only by show, where it switches between full screen width and 16dp side margins.
     */
    private boolean isInnerShawdowStyle = false;
    Context context;

    public interface AreaClick {
        void reset();

        void submit(List<MapFilter.AreaBean> list);
    }

    public PopAreaManager(Context context, MapBasePopWindow mapBasePopWindow) {
        this.context = context;
        this.mMapBasePopWindow = mapBasePopWindow;
    }

    public void setInnerShawdowStyle(boolean innerShawdowStyle) {
        this.isInnerShawdowStyle = innerShawdowStyle;
    }

    public void updateData(List<MapFilter.AreaBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 16941, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The right column gets the bizCircleList of the first selected area, and keeps its
        // previous content when no area is selected. updateAllData then receives the whole area
        // list. Example: for areas A, B (selected) and C, the right column shows B's circles.
        this.leftAdapter.updateData(list);
        Iterator<MapFilter.AreaBean> it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            MapFilter.AreaBean next = it.next();
            if (next.isSelected) {
                this.rightAdapter.updateData(next.bizCircleList);
                break;
            }
        }
        this.rightAdapter.updateAllData(list);
    }

    public void setAreaClick(AreaClick areaClick) {
        if (PatchProxy.proxy(new Object[]{areaClick}, this, changeQuickRedirect, false, 16942, new Class[]{AreaClick.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mAreaClick = areaClick;
        // Calling this again replaces both button listeners and the callback. mReset and mAreOk
        // come from onCreateView.
        this.mReset.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16951, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (this.mAreaClick != null) {
                this.mAreaClick.reset();
            }
        });
        this.mAreOk.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16950, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Confirm passes whatever leftAdapter.getData returns. It does nothing while that
            // data, the adapter or the callback is null.
            if (this.mAreaClick != null && this.leftAdapter != null && this.leftAdapter.getData() != null) {
                this.mAreaClick.submit(this.leftAdapter.getData());
            }
        });
    }

    /**
     * After redrawing the left list, this puts the first area's circles on the right, whether or
     * not that area is selected. An empty area list, a null first entry or an empty first
     * bizCircleList leaves the right list unchanged.
     */
    public void refreshAllView() {
        MapFilter.AreaBean areaBean;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.leftAdapter.notifyDataSetChanged();
        List<MapFilter.AreaBean> data = this.leftAdapter.getData();
        if (!CollectionUtil.isEmpty(data) && (areaBean = data.get(0)) != null && !CollectionUtil.isEmpty(areaBean.bizCircleList)) {
            this.rightAdapter.updateData(areaBean.bizCircleList);
        }
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.leftAdapter.notifyDataSetChanged();
        // Unlike updateData, this loop does not stop at the first match: each selected area
        // replaces the right list in turn, so the last selected one wins. Example: with A and C
        // selected, the right column shows C's circles.
        for (MapFilter.AreaBean areaBean : this.leftAdapter.getData()) {
            if (areaBean.isSelected) {
                this.rightAdapter.updateData(areaBean.bizCircleList);
            }
        }
    }

    public void setListener(AreaRightAdapter.OnItemClickListener onItemClickListener) {
        if (PatchProxy.proxy(new Object[]{onItemClickListener}, this, changeQuickRedirect, false, 16945, new Class[]{AreaRightAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.rightAdapter.setListener(onItemClickListener);
    }

    /**
     * The given view must contain the left, right, reset and are_ok views.
     */
    public void onCreateView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16946, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView leftList = (RecyclerView) view.findViewById(R.id.left);
        RecyclerView rightList = (RecyclerView) view.findViewById(R.id.right);
        this.mReset = (TextView) view.findViewById(R.id.reset);
        this.mAreOk = (TextView) view.findViewById(R.id.are_ok);
        this.leftAdapter = new AreaLeftAdapter();
        this.rightAdapter = new AreaRightAdapter();
        setupRecyclerView(leftList, this.leftAdapter);
        setupRecyclerView(rightList, this.rightAdapter);
        this.leftAdapter.setListener(areaBean -> {
            if (PatchProxy.proxy(new Object[]{areaBean}, this, changeQuickRedirect, false, 16949, new Class[]{MapFilter.AreaBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A tap on a left area always swaps the right list to that area's circles. When the
            // area's value is empty, it also calls the right adapter's listener at once with no
            // argument, as if a right item had been tapped.
            if (areaBean != null) {
                this.rightAdapter.updateData(areaBean.bizCircleList);
                if (TextUtils.equals(areaBean.value, "") && this.rightAdapter.getListener() != null) {
                    this.rightAdapter.getListener().onClick();
                }
            }
        });
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{recyclerView, adapter}, this, changeQuickRedirect, false, 16947, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each column gets its own vertical LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void show(View view, int top) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(top)}, this, changeQuickRedirect, false, 16948, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View content = this.mMapBasePopWindow.mycontent;
        if (content != null) {
            // The color has zero alpha, so the backdrop is fully transparent.
            content.setBackgroundColor(Color.parseColor("#00FF0000"));
        }
        float sideMargin = this.context.getResources().getDisplayMetrics().density * 16.0f;
        // The inner-shadow style uses full screen width; otherwise the popup leaves 16dp on each
        // side. In both cases the height runs from top to the bottom of getMatchRect(view).
        if (this.isInnerShawdowStyle) {
            this.mMapBasePopWindow.setWidth(DeviceUtil.getScreenWidth(this.context));
        } else {
            this.mMapBasePopWindow.setWidth((int) (DeviceUtil.getScreenWidth(this.context) - (sideMargin * 2.0f)));
        }
        // Example: a getMatchRect(view).bottom of 2000 with a top of 450 gives a popup 1550 px
        // tall.
        this.mMapBasePopWindow.setHeight(this.mMapBasePopWindow.getMatchRect(view).bottom - top);
        // The window is shown at the bottom with no offset, so the height alone decides how far up
        // it reaches.
        this.mMapBasePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
