/*
 * Builds the view for one quotation tab. It inflates a layout holding a left list, a right list, a
 * floating header, an empty view and a content container. Each list gets a vertical layout manager
 * and an adapter whose type 1 is handled by a left or right wrap. The views and wraps then go to a
 * QuotationFragmentPresenter, which receives the tab data and drives both lists. The data comes
 * from the constructor when the fragment is built through newInstance, or is parsed back from the
 * fragment arguments when only the no-argument constructor ran.
 */
package com.cydetec.jinggong.sdk.activity.quotation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.bizcommon.StoreSubCategoryLinearLayoutManager;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.net.bean.quotation.QuotationDetailBean;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.util.JsonUtils2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.quotation.view.QuotationLeftWrap;
import com.cydetec.jinggong.sdk.activity.quotation.view.QuotationRightWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class QuotationFragment extends BaseFragment {
    /**
     * Robust hot-patch hook: when PatchProxy.proxy reports a call as supported, the method returns
     * the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private QuotationLeftWrap leftWrap;
    private QuotationRightWrap rightWrap;
    private View floatView;
    private View emptyView;
    private View contentView;
    private String mSelectedType;
    private QuotationFragmentPresenter quotationBeiWoPresenter;
    private QuotationDetailBean.TopTabBean data;

    public static QuotationFragment newInstance(String title, QuotationDetailBean.TopTabBean data) {
        // A patch that handles this static factory replaces the whole construction, arguments
        // included.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{title, data}, null, changeQuickRedirect, true, 18647, new Class[]{String.class, QuotationDetailBean.TopTabBean.class}, QuotationFragment.class);
        if (proxyResult.isSupported) {
            return (QuotationFragment) proxyResult.result;
        }
        // The tab data is kept in a field set by the constructor, and as JSON in the arguments
        // under "TAB_DATA", so a fragment the system re-creates gets it back. The title goes under
        // the key "DATA".
        QuotationFragment fragment = new QuotationFragment(data);
        Bundle b = new Bundle();
        b.putString("DATA", title);
        b.putString("TAB_DATA", JsonUtils2.toJsonStr(data));
        fragment.setArguments(b);
        return fragment;
    }

    public QuotationFragment() {
    }

    /**
     * Sets only the field; no arguments are attached unless the instance comes from newInstance.
     */
    public QuotationFragment(QuotationDetailBean.TopTabBean data) {
        this.data = data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18648, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View v = inflater.inflate(R.layout.quotation_fragment, null);
        leftRecyclerView = v.findViewById(R.id.left_list);
        rightRecyclerView = v.findViewById(R.id.right_list);
        floatView = v.findViewById(R.id.float_view);
        emptyView = v.findViewById(R.id.empty_view);
        contentView = v.findViewById(R.id.ll_content);
        StoreSubCategoryLinearLayoutManager leftManager = new StoreSubCategoryLinearLayoutManager(getActivity());
        leftManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecyclerView.setLayoutManager(leftManager);
        RecyCommonAdapterType leftAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        // The wrap is kept in a field because the presenter later reads and sets its selected
        // index and installs its click listener.
        leftWrap = new QuotationLeftWrap();
        leftAdapter.addViewObtains(1, leftWrap);
        leftRecyclerView.setAdapter(leftAdapter);

        StoreSubCategoryLinearLayoutManager rightManager = new StoreSubCategoryLinearLayoutManager(getActivity());
        rightManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setLayoutManager(rightManager);
        RecyCommonAdapterType rightAdapter = new RecyCommonAdapterType<>(new ArrayList<>());
        rightWrap = new QuotationRightWrap();
        rightAdapter.addViewObtains(1, rightWrap);
        rightRecyclerView.setAdapter(rightAdapter);

        // The presenter is built per view creation, so each new view gets fresh bindings,
        // listeners and data.
        quotationBeiWoPresenter = new QuotationFragmentPresenter(getActivity());
        quotationBeiWoPresenter.bindView(leftRecyclerView, rightRecyclerView, floatView, emptyView, contentView);
        quotationBeiWoPresenter.bindRecycleWrap(leftWrap, rightWrap);
        // A constructor-supplied tab wins; otherwise the JSON stored by newInstance is decoded,
        // and with neither the presenter gets null and leaves the lists unfilled.
        if (data == null && getArguments() != null) {
            data = JsonUtils2.getData(getArguments().getString("TAB_DATA"), QuotationDetailBean.TopTabBean.class);
        }
        quotationBeiWoPresenter.setData(data);
        return v;
    }

    public void setCurrentType(String s) {
        this.mSelectedType = s;
    }
}
