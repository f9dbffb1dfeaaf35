/*
 * Area filter popup with two vertical lists: areas on the left and the business circles of an area
 * on the right. onCreateView, run from the base class constructor, inflates the layout and builds
 * both adapters, and a left click pushes that area's bizCircleList to the right adapter. Callers
 * feed data with updateData, refresh after selection changes with refreshView or refreshAllView,
 * and receive reset and submit through AreaClick, which setAreaClick wires to the two buttons.
 * show and showWithInnerpopShadow size the window from the anchor's grandparent and place it at
 * the screen bottom.
 */
package com.cydetec.jinggong.sdk.activity.map.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AreaPopWindow extends MapBasePopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AreaLeftAdapter leftAdapter;
    public AreaRightAdapter rightAdapter;
    private TextView mReset;
    private TextView mAreOk;
    private AreaClick mAreaClick;
    /**
     * Assigned only after super returns, so it is still null while onCreateView runs; code there
     * uses mContext.
     */
    Context context;

    public AreaPopWindow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * dataSet must not be null. Each area's circle list goes to rightAdapter.updateData in list
     * order, then the whole list to updateAllData; an empty list skips the loop.
     */
    public void updateData(List<MapFilter.AreaBean> dataSet) {
        if (PatchProxy.proxy(new Object[]{dataSet}, this, changeQuickRedirect, false, 16886, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        leftAdapter.updateData(dataSet);
        for (MapFilter.AreaBean areaBean : dataSet) {
            rightAdapter.updateData(areaBean.bizCircleList);
        }
        rightAdapter.updateAllData(dataSet);
    }

    public void setAreaClick(AreaClick areaClick) {
        if (PatchProxy.proxy(new Object[]{areaClick}, this, changeQuickRedirect, false, 16887, new Class[]{AreaClick.class}, Void.TYPE).isSupported) {
            return;
        }
        mAreaClick = areaClick;
        // Relies on mReset and mAreOk from onCreateView, which the base constructor has already
        // run.
        mReset.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16897, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mAreaClick != null) {
                mAreaClick.reset();
            }
        });

        mAreOk.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16896, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Submit passes the left adapter's whole list, not only selected areas, and does
            // nothing if the callback or data is missing.
            if (mAreaClick != null && leftAdapter != null && leftAdapter.getData() != null) {
                mAreaClick.submit(leftAdapter.getData());
            }
        });
    }

    public void refreshAllView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebinds the left list, then passes each area's circles to the right adapter in order, as
        // updateData does, without replacing the data.
        leftAdapter.notifyDataSetChanged();
        for (MapFilter.AreaBean areaBean : leftAdapter.getData()) {
            rightAdapter.updateData(areaBean.bizCircleList);
        }
    }

    public void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        leftAdapter.notifyDataSetChanged();
        for (MapFilter.AreaBean areaBean : leftAdapter.getData()) {
            // Unlike refreshAllView, only areas with isSelected feed the right adapter; with none
            // selected it is left as it was.
            if (areaBean.isSelected) {
                rightAdapter.updateData(areaBean.bizCircleList);
            }
        }
    }

    public void setListener(AreaRightAdapter.OnItemClickListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 16890, new Class[]{AreaRightAdapter.OnItemClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        rightAdapter.setListener(listener);
    }

    @Override
    public View onCreateView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16891, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Runs inside the superclass constructor; the fields assigned here keep their values
        // because these fields have no initializers that would run afterwards.
        View view = View.inflate(mContext, R.layout.filter_pop_area, null);
        RecyclerView left = view.findViewById(R.id.left);
        RecyclerView right = view.findViewById(R.id.right);
        mReset = view.findViewById(R.id.reset);
        mAreOk = view.findViewById(R.id.are_ok);
        leftAdapter = new AreaLeftAdapter();
        rightAdapter = new AreaRightAdapter();
        setupRecyclerView(left, leftAdapter);
        setupRecyclerView(right, rightAdapter);

        leftAdapter.setListener(bizCircleList -> {
            if (PatchProxy.proxy(new Object[]{bizCircleList}, this, changeQuickRedirect, false, 16895, new Class[]{MapFilter.AreaBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null AreaBean from the left adapter is ignored.
            if (bizCircleList != null) {
                rightAdapter.updateData(bizCircleList.bizCircleList);
                // 全部区域不选择Right点击是空的，需要增加回调
                if (TextUtils.equals(bizCircleList.value, "") && rightAdapter.getListener() != null) {
                    rightAdapter.getListener().onClick();
                }
            }
        });
        return view;
    }

    private void setupRecyclerView(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{recyclerView, adapter}, this, changeQuickRedirect, false, 16892, new Class[]{RecyclerView.class, RecyclerView.Adapter.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void show(View view, int offset) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(offset)}, this, changeQuickRedirect, false, 16893, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mycontent != null) {
            // Transparent backdrop, so the area around the narrower window is not dimmed.
            mycontent.setBackgroundColor(Color.parseColor("#00000000"));
        }

        DisplayMetrics dm = new DisplayMetrics();
        float scale = context.getResources().getDisplayMetrics().density;

        // Example: a 1080 px wide screen at density 3 gives 1080 - 96 = 984 px.
        setWidth((int) (DeviceUtil.getScreenWidth(mContext) - 32 * scale));
        // Example: a grandparent bottom of 1800 and an offset of 200 give a height of 1600.
        setHeight(getMatchRect(view).bottom - offset);

        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void showWithInnerpopShadow(View view, int offset) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(offset)}, this, changeQuickRedirect, false, 16894, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mycontent != null) {
            // Semi-transparent black backdrop dims what the full-width window covers, unlike the
            // transparent backdrop in show.
            mycontent.setBackgroundColor(Color.parseColor("#88000000"));
        }
        setWidth(DeviceUtil.getScreenWidth(mContext));
        setHeight(getMatchRect(view).bottom - offset);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 区域筛选弹窗点击
     */
    public interface AreaClick {

        /**
         * Receives the left adapter's full area list when the confirm button is tapped.
         */
        void submit(List<MapFilter.AreaBean> areaBeans);

        /**
         * Called when the reset button is tapped; the popup itself changes no data.
         */
        void reset();
    }
}
