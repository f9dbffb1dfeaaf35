/*
 * Shows one scrolling list of nearby map items: mendian beans as a vertical list, or gongdi beans
 * as a two-column grid. The caller first hands over both lists and the drag-out view manager
 * through bindData. When the view is created, initRecyclerView reads the "type" argument and
 * attaches a RecyCommonAdapterType with one item wrap registered for view type 0. That item wrap
 * also receives the manager.
 */
package com.cydetec.jinggong.activity.map.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyGongdiDetailBean;
import com.ke.libcore.support.net.bean.map.nearby.MapNearbyMendianDetailBean;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.map.dragview.MapNearbyDragOutViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MapNearByListFragment extends BaseFragment {
    /**
     * These lists are read only when initRecyclerView runs. The adapter gets whichever list the
     * field holds at that moment.
     */
    private List<MapNearbyMendianDetailBean> mendianList;
    private List<MapNearbyGongdiDetailBean> gongdiList;
    private int mType = 1; // 1 门店 2 工地
    private MapNearbyDragOutViewManager mapNearbyDragOutViewManager;
    private RecyclerView recycleView;
    /**
     * Each method first asks PatchProxy. When the result isSupported, the method returns that
     * result (or simply returns) and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 10461, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View view = inflater.inflate(R.layout.map_nearby_list_fragment, container, false);
        recycleView = view.findViewById(R.id.recycleview);
        // recycleView must be assigned before this call, because both init methods set its layout
        // manager and adapter.
        initRecyclerView();
        return view;
    }

    /**
     * Stores references only and does not touch an existing adapter. Call it before the view is
     * created, or the new lists never reach the RecyclerView.
     */
    public void bindData(List<MapNearbyMendianDetailBean> mendianList, List<MapNearbyGongdiDetailBean> gongdiList, MapNearbyDragOutViewManager mapNearbyDragOutViewManager) {
        this.mendianList = mendianList;
        this.gongdiList = gongdiList;
        this.mapNearbyDragOutViewManager = mapNearbyDragOutViewManager;
    }

    public void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10462, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without arguments mType keeps its default of 1. With arguments that lack "type", getInt
        // yields 0, so neither branch runs and no adapter is attached.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        if (mType == 1) {
            initMenDianListView();
        } else if (mType == 2) {
            initGongDiListView();
        }
    }

    private void initGongDiListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10463, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null list becomes an empty one so the adapter always gets a list. The field now points
        // to that new list.
        if (gongdiList == null) {
            gongdiList = new ArrayList<>();
        }
        // Two spans per row. The gongdi item wrap pads each cell by the parity of its position to
        // match these columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recycleView.setLayoutManager(gridLayoutManager);
        RecyCommonAdapterType<MapNearbyGongdiDetailBean> adapter = new RecyCommonAdapterType<>(gongdiList);
        adapter.addViewObtains(0, new MapNearByListGongdiItemWrap(mapNearbyDragOutViewManager));
        recycleView.setAdapter(adapter);
    }

    private void initMenDianListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mendianList == null) {
            mendianList = new ArrayList<>();
        }
        // Uses the application context, whereas the grid uses the fragment's getContext().
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getAppContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType<MapNearbyMendianDetailBean> recyCommonAdapter = new RecyCommonAdapterType<>(mendianList);
        recyCommonAdapter.addViewObtains(0, new MapNearByListMendianItemWrap(mapNearbyDragOutViewManager));
        recycleView.setAdapter(recyCommonAdapter);
    }
}
