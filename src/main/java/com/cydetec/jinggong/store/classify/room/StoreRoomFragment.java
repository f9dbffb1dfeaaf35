/*
 * Shows the store's room categories as a vertical list. It builds a RecyclerView whose multi-type
 * adapter renders type-1 entries with StoreRoomItemWrap, then gives the view to StoreRoomPresenter
 * and asks it to refresh. The presenter fills that same adapter with the fetched rooms, so the
 * adapter has to be attached before the presenter is created and refreshed.
 */
package com.cydetec.jinggong.store.classify.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class StoreRoomFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StoreRoomPresenter mPresenter;

    private String mSelectedType;

    /**
     * Builds the fragment with the given string stored in its arguments under the key "DATA".
     */
    public static StoreRoomFragment newInstance(String data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19921, new Class[]{String.class}, StoreRoomFragment.class);
        // When a Robust patch is active for this method, the patch's result is returned and the
        // body below is skipped; the same guard opens each method in these files.
        if (proxy.isSupported) {
            return (StoreRoomFragment) proxy.result;
        }
        StoreRoomFragment fragment = new StoreRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19922, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        View view = inflater.inflate(R.layout.store_room_fragment, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_room);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty, and only entries whose item type is
        // StoreRoomPresenter.TYPE_ROOM_ITEM_WRAP (1) are rendered, by StoreRoomItemWrap.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        adapterType.addViewObtains(StoreRoomPresenter.TYPE_ROOM_ITEM_WRAP, new StoreRoomItemWrap());
        recyclerView.setAdapter(adapterType);
        // Setting the adapter first matters: the presenter looks the adapter up on this
        // RecyclerView when it refreshes content, and it drops the data if none is attached.
        mPresenter = new StoreRoomPresenter(recyclerView);
        mPresenter.refreshData();
        return view;
    }

    public void setCurrentType(String type) {
        this.mSelectedType = type;
    }
}
