/*
 * Shows one tab of after-sale price data as two linked lists: a left list of tab categories and a
 * right list of title and item rows. newInstance puts the tab code into the arguments, onCreate
 * reads it and starts a launch-time tracker, and onCreateView inflates the layout and wires both
 * lists to a PriceDictionaryAfterSaleListPresenter that loads the data for that code. The tracker
 * is handed to the presenter, which stops and reports it after the first draw, and onDestroy has
 * the presenter cancel its pending requests.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.bizcommon.StoreSubCategoryLinearLayoutManager;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.view.MonitorRecyclerview;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap.PriceDictionaryAfterSaleItemWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap.PriceDictionaryAfterSaleTabWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.aftersale.wrap.PriceDictionaryAfterSaleTitleWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class PriceDictionaryAfterSaleFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Argument key under which newInstance stores the tab code and onCreate and onCreateView read
     * it back.
     */
    public static final String TAB_CODE = "tab_code";
    private String tabCode;
    private MonitorRecyclerview leftRecyclerView;
    private MonitorRecyclerview rightRecyclerView;

    private PriceDictionaryAfterSaleTabWrap leftWrap;
    private PriceDictionaryAfterSaleListPresenter presenter;
    private View floatView;
    private String mSelectedType;
    /**
     * Started in onCreate, so the measured time covers view creation and the first data load, up
     * to the point where the presenter reports it.
     */
    private ActivityLaunchTracker mCostUploadHelper;

    public static PriceDictionaryAfterSaleFragment newInstance(String tabCode) {
        // Returns the guard's result instead of a new fragment when PatchProxy reports the call as
        // supported.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{tabCode}, null, changeQuickRedirect, true, 18033, new Class[]{String.class}, PriceDictionaryAfterSaleFragment.class);
        if (result.isSupported) {
            return (PriceDictionaryAfterSaleFragment) result.result;
        }
        PriceDictionaryAfterSaleFragment fragment = new PriceDictionaryAfterSaleFragment();
        Bundle bundle = new Bundle();
        // A null tab code is stored as is, and the presenter later passes it unchanged to the list
        // request.
        bundle.putString(TAB_CODE, tabCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18034, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabCode = getArguments().getString(TAB_CODE);
        }
        mCostUploadHelper = new ActivityLaunchTracker(PriceDictionaryAfterSaleFragment.class.getName());
        mCostUploadHelper.recordStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18035, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (getArguments() != null) {
            // Rereads the tab code before initView, which hands it to the presenter; with no
            // arguments, the field keeps whatever value it already had.
            tabCode = getArguments().getString(TAB_CODE);
        }
        View rootView = inflater.inflate(R.layout.price_dictionary_home_aftersale_fragment, null);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 18036, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        floatView = rootView.findViewById(R.id.float_view);
        leftRecyclerView = rootView.findViewById(R.id.left_list);
        rightRecyclerView = rootView.findViewById(R.id.right_list);

        StoreSubCategoryLinearLayoutManager manager = new StoreSubCategoryLinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        leftRecyclerView.setLayoutManager(manager);
        // The left adapter starts empty and maps view type 0 to the tab wrap; the presenter fills
        // it once the response arrives.
        RecyCommonAdapterType leftWrapAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        leftWrap = new PriceDictionaryAfterSaleTabWrap();
        leftWrapAdapter.addViewObtains(0, leftWrap);
        leftRecyclerView.setAdapter(leftWrapAdapter);


        StoreSubCategoryLinearLayoutManager rightManager = new StoreSubCategoryLinearLayoutManager(getActivity());
        rightManager.setOrientation(RecyclerView.VERTICAL);
        rightRecyclerView.setLayoutManager(rightManager);
        RecyCommonAdapterType rightAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        PriceDictionaryAfterSaleTitleWrap titleWrap =new PriceDictionaryAfterSaleTitleWrap();
        // View type 1 renders section title rows and type 2 renders item rows in the right list.
        rightAdapter.addViewObtains(1,titleWrap);
        PriceDictionaryAfterSaleItemWrap priceDictionaryAfterSaleItemWrap =new PriceDictionaryAfterSaleItemWrap();
        rightAdapter.addViewObtains(2,priceDictionaryAfterSaleItemWrap);
        rightRecyclerView.setAdapter(rightAdapter);

        presenter = new PriceDictionaryAfterSaleListPresenter(getActivity(), tabCode);
        // The tracker, views and wrap must all reach the presenter before refreshData, because
        // handling the response reads the list views, installs the click listener on the wrap and
        // registers the first-draw report.
        presenter.setCostUploadHelper(mCostUploadHelper);
        presenter.bindView(leftRecyclerView,rightRecyclerView,floatView);
        presenter.bindRecycleWrap(leftWrap);

        presenter.refreshData();
    }

    public void setCurrentType(String mSelectedType) {
        this.mSelectedType = mSelectedType;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // presenter is only set in initView, so it stays null if the view was never created;
        // cancel stops any request still in flight.
        if (presenter != null) {
            presenter.cancel();
        }
    }
}
