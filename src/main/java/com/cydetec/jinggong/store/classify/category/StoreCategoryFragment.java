/*
 * Builds the two-pane category screen. Creating the view inflates the layout and sets up two
 * vertical lists, each with a common adapter that registers one wrap under view type 1. It then
 * hands both lists and both wraps to a StoreCategoryPresenter, which loads the category tree and
 * links the panes so that scrolling one updates the other. Each resume posts a page-view event
 * with the same "material/category" uicode that the item events use.
 */
package com.cydetec.jinggong.store.classify.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class StoreCategoryFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the string in the fragment's arguments under "DATA", so Android keeps it when it
     * recreates the fragment.
     */
    public static StoreCategoryFragment newInstance(String data) {
        // If a runtime patch is loaded, the patch proxy handles the call and its result is
        // returned instead of running the body below. The same guard opens each method in these
        // files.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19846, new Class[]{String.class}, StoreCategoryFragment.class);
        if (result.isSupported) {
            return (StoreCategoryFragment) result.result;
        }
        StoreCategoryFragment fragment = new StoreCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView leftCategoryListView;

    private RecyclerView rightCategoryListView;

    private String mSelectedType;

    private StoreCategoryLeftWrap storeCategoryLeftWrap;

    private StoreCategoryRightWrap storeCategoryRightWrap;

    private StoreCategoryPresenter mPresenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19847, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflating with a null parent means the layout's own root layout params are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.store_category_fragment, null);
        leftCategoryListView = view.findViewById(R.id.left_category_list);
        rightCategoryListView = view.findViewById(R.id.right_category_list);
        // Both lists use vertical linear managers. The presenter later casts them to
        // LinearLayoutManager to read which rows are visible.
        StoreSubCategoryLinearLayoutManager leftListViewlayoutManager = new StoreSubCategoryLinearLayoutManager(getActivity());
        leftListViewlayoutManager.setOrientation(RecyclerView.VERTICAL);
        leftCategoryListView.setLayoutManager(leftListViewlayoutManager);
        RecyCommonAdapterType adapterLeft = new RecyCommonAdapterType(new ArrayList());
        // The wrap is kept in a field because the presenter writes its selectedIndex and its click
        // listener.
        storeCategoryLeftWrap = new StoreCategoryLeftWrap();
        adapterLeft.addViewObtains(1, storeCategoryLeftWrap);
        leftCategoryListView.setAdapter(adapterLeft);

        StoreSubCategoryLinearLayoutManager rightCategoryListManagers = new StoreSubCategoryLinearLayoutManager(getActivity());
        rightCategoryListManagers.setOrientation(RecyclerView.VERTICAL);
        rightCategoryListView.setLayoutManager(rightCategoryListManagers);
        RecyCommonAdapterType adapterRight = new RecyCommonAdapterType(new ArrayList());
        storeCategoryRightWrap = new StoreCategoryRightWrap();
        adapterRight.addViewObtains(1, storeCategoryRightWrap);
        rightCategoryListView.setAdapter(adapterRight);

        // This must run after both adapters and managers are attached. The presenter reads them
        // back from the views with getAdapter and getLayoutManager, and casts them without a type
        // check.
        requestData();
        return view;
    }

    private void requestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new presenter is created on every onCreateView call.
        mPresenter = new StoreCategoryPresenter(getActivity());
        // Both bind calls must come before refreshData, because the data handling dereferences the
        // bound views and wraps without null checks.
        mPresenter.bindView(leftCategoryListView, rightCategoryListView);
        mPresenter.bindRecycleWrap(storeCategoryLeftWrap, storeCategoryRightWrap);
        mPresenter.refreshData();
    }
    public void setCurrentType(String type) {
        mSelectedType = type;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19849, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        new PageViewEvent().uicode("material/category").post();
    }
}
