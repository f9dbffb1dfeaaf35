/*
 * Builds the designer recommendation section of the style-test result from a DesignerBean passed
 * through fragment arguments. newInstance stores the bean as a Parcelable argument, and onCreate
 * and onCreateView read it back into designerBean. initView then fills the subtitle and, when
 * there are designers, a horizontal list using HorizontalSpaceItemDecoration and
 * StyleTestDesignerAdapter. Each method first offers the call to PatchProxy and skips its body
 * when the proxy handles it.
 */
package com.cydetec.jinggong.sdk.activity.styletest.result.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.styletest.result.adapter.StyleTestDesignerAdapter;
import com.cydetec.jinggong.sdk.activity.styletest.result.decoration.HorizontalSpaceItemDecoration;
import com.cydetec.jinggong.sdk.base.net.bean.styletest.result.StyleTestResultResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 风格测试结果，推荐设计师界面
 */
public class RecommendDesignerFragment extends Fragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    private StyleTestResultResponse.DesignerBean designerBean;
    /**
     * Key under which newInstance stores the bean and both lifecycle methods read it back.
     */
    private static final String ARG_DESIGNER_BEAN = "arg_designer_bean";
    private String mSelectedType;

    /**
     * Fragment arguments are kept by the framework and restored when the fragment is recreated, so
     * the bean survives where a field set directly would be lost.
     */
    public static RecommendDesignerFragment newInstance(StyleTestResultResponse.DesignerBean data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19442, new Class[]{StyleTestResultResponse.DesignerBean.class}, RecommendDesignerFragment.class);
        if (proxy.isSupported) {
            return (RecommendDesignerFragment) proxy.result;
        }
        RecommendDesignerFragment fragment = new RecommendDesignerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DESIGNER_BEAN, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19443, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            designerBean = getArguments().getParcelable(ARG_DESIGNER_BEAN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19444, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reads the bean again right before initView uses it; with no arguments bundle, the
            // value set in onCreate stays.
            designerBean = arguments.getParcelable(ARG_DESIGNER_BEAN);
        }
        View view = inflater.inflate(R.layout.style_test_recommend_designer_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19445, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The subtitle is written only when non-empty; otherwise the text defined in the layout
        // stays.
        if (!TextUtils.isEmpty(designerBean.subtitle)) {
            TextView subtitleTv = view.findViewById(R.id.tv_designer_subtitle);
            subtitleTv.setText(designerBean.subtitle);
        }
        // The list is set up only when designers exist; an empty or null list leaves the
        // RecyclerView without a layout manager or adapter.
        if (!CollectionUtil2.isEmpty(designerBean.designerList)) {
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // The 10 goes through the decoration's dpToPx, and items at either end get no outer
            // gap.
            recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(10));
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            StyleTestDesignerAdapter adapter = new StyleTestDesignerAdapter();
            recyclerView.setAdapter(adapter);
            // Data is bound after setAdapter, so the adapter is already attached to the
            // RecyclerView when it receives its items.
            adapter.bindData(designerBean.designerList);
        }
    }

    public void setCurrentType(String type) {
        this.mSelectedType = type;
    }
}
