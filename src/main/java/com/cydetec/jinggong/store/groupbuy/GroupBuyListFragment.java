/*
 * Shows one tab page of the group-buy channel: a pull-to-refresh list of brand rows and product
 * rows, filtered by a type string from the fragment arguments. onCreateView inflates the layout
 * and sets up the recycler with a vertical layout and an adapter that maps item type 1 to brand
 * rows and type 2 to product rows. onActivityCreated then reads the type and creates a
 * GroupBuyListPresenter on the same recycler, which loads the first page. refresh needs that
 * presenter. removePosAndRefreshOtherFragment needs the activity given through setActvity, so both
 * must be called only after those steps.
 */
package com.cydetec.jinggong.store.groupbuy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.groupbuy.brand.wrap.GroupBuyBrandWrap;
import com.cydetec.jinggong.store.groupbuy.brand.wrap.GroupBuyProductWrap;
import com.cydetec.jinggong.store.setmeal.KRecyCommonAdapterType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class GroupBuyListFragment extends Fragment {
    /*拼好货品牌展示类型*/
    public static final int ITEM_TYPE_BRAND = 1;
    /*拼好货产品展示类型*/
    public static final int ITEM_TYPE_PRODUCT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key that newInstance writes and onActivityCreated reads.
     */
    private static final String KEY_TYPE = "type";
    private String mType;
    private GroupBuyListPresenter mPresenter;
    private PullRefreshRecycleView pullRefreshRecyclerView;
    private GroupBuyChanelPageActivity mActivity;

    /**
     * The type goes into the fragment arguments rather than a field, so it is restored with the
     * fragment's arguments if the system recreates the fragment.
     */
    public static GroupBuyListFragment newInstance(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, changeQuickRedirect, true, 20185, new Class[]{String.class}, GroupBuyListFragment.class);
        if (result.isSupported) {
            return (GroupBuyListFragment) result.result;
        }
        GroupBuyListFragment fragment = new GroupBuyListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20186, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // With no arguments mType stays null, and the presenter then keeps every row without any
        // time filter.
        if (getArguments() != null) {
            mType = getArguments().getString(KEY_TYPE);
        }
        View view = getView();
        // The presenter is created only when the view exists. refresh and getPageType depend on
        // this step having run.
        if (view != null) {
            PullRefreshRecycleView recycler = view.findViewById(R.id.recycleview);
            // By this point onCreateView has already run initRv, so the presenter finds the
            // recycler with its layout manager and adapter in place.
            this.mPresenter = new GroupBuyListPresenter(recycler, mType);
            mPresenter.refreshData();
        }
    }

    private void initRv(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20187, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        pullRefreshRecyclerView = view.findViewById(R.id.recycleview);
        // The application context is used so the layout manager holds no reference to the
        // activity.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pullRefreshRecyclerView.mRecyclerView.setLayoutManager(layoutManager);
        final KRecyCommonAdapterType adapter = new KRecyCommonAdapterType(new ArrayList<>());

        // The product wrap also receives its item type and gets a listener, so it can ask for a
        // single row to be redrawn.
        GroupBuyProductWrap wrap = new GroupBuyProductWrap(this, ITEM_TYPE_PRODUCT);
        adapter.addViewObtains(ITEM_TYPE_BRAND, new GroupBuyBrandWrap(this));
        adapter.addViewObtains(ITEM_TYPE_PRODUCT, wrap);
        wrap.setListener(new GroupBuyProductWrap.OnItemDataUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void update(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 20191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                } else {
                    // Only the changed row is rebound, which keeps the scroll position and leaves
                    // the other rows untouched.
                    adapter.notifyItemChanged(position);
                }
            }
        });
        pullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Load-more stays enabled here. Whether another page is actually requested is decided by
        // the presenter's canLoadMore.
        pullRefreshRecyclerView.setEnableLoadMore(true);
        pullRefreshRecyclerView.setAdapter(adapter);
        pullRefreshRecyclerView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20188, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_store_groupbuy_list, container, false);
        initRv(view);
        return view;
    }

    /**
     * Must be called before removePosAndRefreshOtherFragment can run, since that method calls back
     * into this activity. GroupBuyTabPresenter calls it right after newInstance.
     */
    public void setActvity(GroupBuyChanelPageActivity mActivity) {
        this.mActivity = mActivity;
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20189, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mPresenter.refreshData();
        }
    }

    public void removePosAndRefreshOtherFragment(BaseItemDto data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20190, new Class[]{BaseItemDto.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // indexOf finds the first row equal to data. If the list is empty or has no such row,
            // nothing is removed, but the other fragments are still refreshed below.
            if (!CollectionUtil2.isEmpty(pullRefreshRecyclerView.getAdapter().getData())) {
                int itemIndex = pullRefreshRecyclerView.getAdapter().getData().indexOf(data);
                if (itemIndex >= 0) {
                    pullRefreshRecyclerView.getAdapter().remove(itemIndex);
                }
            }
            // Passes this fragment so the activity can tell which page triggered the refresh.
            mActivity.refreshOtherFragment(this);
        }

    }

    /**
     * Returns null until onActivityCreated has read the arguments.
     */
    public String getPageType() {
        return mType;
    }
}
