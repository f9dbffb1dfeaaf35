/*
 * Loads the room category tree and feeds it to the room list's adapter. sendRequest asks
 * StoreApiService for the tree of type "room" asynchronously, using the callback it is given.
 * refreshContentView reads the response held in mResponseData, tags each room as item type 1,
 * replaces the adapter's data and expands the first room.
 */
package com.cydetec.jinggong.store.classify.room;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreClassifyBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreRoomPresenter extends NetStatePresenter<StoreClassifyBean> {
    /**
     * Item type of a room row; StoreRoomFragment registers StoreRoomItemWrap under this key.
     */
    public final static int TYPE_ROOM_ITEM_WRAP = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView mRecyclerView;


    /**
     * The RecyclerView goes to the base presenter and is also kept here so the adapter can be
     * found on refresh.
     */
    public StoreRoomPresenter(RecyclerView recyclerView) {
        super(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mResponseData == null) {
            return;
        }
        // An empty room list shows the empty view instead of replacing the adapter's data.
        if (CollectionUtil2.isEmpty(mResponseData.list)) {
            showEmptyView();
            return;
        }

        List<StoreClassifyBean.ListBean> list = new ArrayList<>();
        for (StoreClassifyBean.ListBean itemListBean : mResponseData.list) {
            // Null rooms are dropped, so the room expanded below is the first non-null one.
            if (itemListBean == null) continue;
            itemListBean.setItemType(TYPE_ROOM_ITEM_WRAP);
            list.add(itemListBean);
        }
        // Only the first room opens expanded; for example, with three rooms the first shows its
        // grid and the other two stay collapsed until tapped.
        if (list.size() > 0) {
            list.get(0).selected = true;
        }
        // If no RecyCommonAdapterType is attached, the processed list is not shown anywhere.
        if (mRecyclerView != null && mRecyclerView.getAdapter() instanceof RecyCommonAdapterType) {
            RecyCommonAdapterType adapterType = (RecyCommonAdapterType) mRecyclerView.getAdapter();
            adapterType.replaceData(list);
        }
    }

    @Override
    public LinkCall sendRequest(int requestId, LinkCallbackAdapter<BaseResultDataInfo<StoreClassifyBean>> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestId), callback}, this, changeQuickRedirect, false, 19928, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        LinkCall<BaseResultDataInfo<StoreClassifyBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getStoreCategoryTree("room");
        call.enqueue(callback);
        return call;
    }
}
