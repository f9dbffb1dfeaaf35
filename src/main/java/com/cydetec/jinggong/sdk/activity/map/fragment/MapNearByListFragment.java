/*
 * Shows one of two RecyclerViews from the inflated layout, chosen by mType: type 1 shows
 * mendianList as a vertical list and type 2 shows gongdiList as a two-column grid, hiding the
 * other view. bindData stores both lists and the drag-out view manager. initRecyclerView builds an
 * adapter the first time and after that only swaps data into the existing one. Data can be bound
 * before or after onCreateView; the view-building code checks for null views, so either order
 * works.
 */
package com.cydetec.jinggong.sdk.activity.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.dragview.MapNearbyDragOutViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MapNearByListFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recycleViewMendian;
    private RecyclerView recycleViewGondi;
    //门店|工地类型
    private int mType = 1;
    private List<MapNearbyGongdiDetailBean> gongdiList;
    private List<MapNearbyMendianDetailBean> mendianList;
    /**
     * Passed to an item wrap only when that list's adapter is first created. A later bindData with
     * a different manager changes this field but not the wrap already held by an existing adapter.
     */
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;
    public boolean isAlreadyAddToDragoutView = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the patch proxy reports the call as supported, its result is used in place of this
        // method's body. Every method below opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16799, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.map_nearby_list_fragment, container, false);
        recycleViewMendian = (RecyclerView) view.findViewById(R.id.mendian_recycleview);
        recycleViewGondi = (RecyclerView) view.findViewById(R.id.gongdi_recycleview);
        // Builds the list for the current mType at once. For type 1 or 2 this also puts an empty
        // list into the matching field if none was bound, so any later bindData counts as a
        // refresh.
        initRecyclerView();
        return view;
    }

    //初始化数据
    public void bindData(List<MapNearbyMendianDetailBean> mendianList, List<MapNearbyGongdiDetailBean> gongdiList, MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        if (PatchProxy.proxy(new Object[]{mendianList, gongdiList, mapNearbyDragOutViewManager}, this, changeQuickRedirect, false, 16800, new Class[]{List.class, List.class, MapNearbyDragOutViewManager.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isRefresh = false;
        // A refresh is any bind made after either list field is non-null, whether an earlier
        // bindData or initRecyclerView set it. A first bind before the view exists only stores the
        // data and leaves building to onCreateView.
        if (null != this.mendianList || null != this.gongdiList) {
            isRefresh = true;
        }
        this.mendianList = mendianList;
        this.gongdiList = gongdiList;
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
        if (isRefresh) {
            //已有数据时刷新列表
            initRecyclerView();
        }
    }

    //1门店,2工地
    public void setListType(int type) {
        // Only stores the type. The visible list changes on the next initRecyclerView call, so
        // call it after switching once the view exists. Values other than 1 and 2 make
        // initRecyclerView do nothing.
        mType = type;
    }

    public void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16801, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mType == 1) {
            initMenDianListView();
        } else if (mType == 2) {
            initGongDiListView();
        }

    }

    private void initGongDiListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16802, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one, so the adapter always receives a list and later binds
        // count as refreshes.
        if (null == gongdiList) {
            gongdiList = new ArrayList<>();
        }
        // Hides the other list first. The null checks let this run before onCreateView has found
        // the views; in that case only the list field is updated.
        if (null != recycleViewMendian) {
            recycleViewMendian.setVisibility(View.GONE);
        }
        if (null != recycleViewGondi) {
            recycleViewGondi.setVisibility(View.VISIBLE);
            // Reuses the adapter by replacing its data. The cast holds because the else branch
            // below is the only place the shown code sets this adapter.
            if (null != recycleViewGondi.getLayoutManager() && null != recycleViewGondi.getAdapter()) {
                RecyCommonAdapterType adapter = (RecyCommonAdapterType) recycleViewGondi.getAdapter();
                adapter.setNewData(gongdiList);
            } else {
                // Two columns. MapNearByListGongdiItemWrap pads each cell by position parity to
                // match this span count.
                GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
                recycleViewGondi.setLayoutManager(linearLayoutManager);
                RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(gongdiList);
                // The wrap is registered as view type 0, the only type this list shows.
                adapter.addViewObtains(0, new MapNearByListGongdiItemWrap(mapNearbyDragOutViewManager));
                recycleViewGondi.setAdapter(adapter);
            }
        }
    }


    private void initMenDianListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16803, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == mendianList) {
            mendianList = new ArrayList<>();
        }
        if (null != recycleViewGondi) {
            recycleViewGondi.setVisibility(View.GONE);
        }
        if (null != recycleViewMendian) {
            recycleViewMendian.setVisibility(View.VISIBLE);
            if (null != recycleViewMendian.getLayoutManager() && null != recycleViewMendian.getAdapter()) {
                RecyCommonAdapterType adapter = (RecyCommonAdapterType) recycleViewMendian.getAdapter();
                adapter.setNewData(mendianList);
            } else {
                // A vertical single-column list, built with the application context instead of the
                // fragment's context.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recycleViewMendian.setLayoutManager(linearLayoutManager);
                RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(mendianList);
                adapter.addViewObtains(0, new MapNearByListMendianItemWrap(mapNearbyDragOutViewManager));
                recycleViewMendian.setAdapter(adapter);
            }
        }
    }
}
