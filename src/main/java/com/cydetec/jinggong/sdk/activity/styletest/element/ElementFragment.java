/*
 * Shows one element's images in a two-column pull-to-refresh grid, with a header item first.
 * onCreateView reads the code and name from the arguments, sets up the adapter and span rules,
 * then creates an ElementFragmentPresenter that loads page 1 into the grid. A visibility flag, set
 * through setUserVisibleHint and by onResume and onPause, tells the presenter whether to post
 * share info. Tapping an image opens ImgDetailActivity with the presenter's image list and an
 * ElementFragmentLoadDataListener, through which that screen can load more pages and scroll this
 * grid.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;

import java.util.ArrayList;

public class ElementFragment extends BaseFragment {

    public static final String TAG = "ElementFragment";
    private String mCode;
    private String mName;
    private boolean isVisible = false;

    private ElementFragmentPresenter mPresenter;

    private ElementFragmentLoadDataListener mElementFragmentLoadDataListener;

    public ElementFragment() {
    }

    /**
     * mCode is the request key for the image pages, and mName is handed to both item wraps. Both
     * go into the arguments, so a fragment the system recreates keeps them.
     */
    public ElementFragment(String mCode,
                           String mName) {
        Bundle args = new Bundle();
        args.putString("code", mCode);
        args.putString("name", mName);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Reads back what the two-argument constructor stored, so the arguments must be set before
        // the view is created.
        mCode = getArguments().getString("code");
        mName = getArguments().getString("name");
        View view = inflater.inflate(R.layout.style_test_element_fragment, null);
        PullRefreshRecycleView pullRefreshRecycleView = view.findViewById(R.id.recycleview);
        // The adapter and layout manager go in before the presenter exists, so the first page has
        // somewhere to land.
        initRecyclerView(pullRefreshRecycleView);

        mPresenter = new ElementFragmentPresenter(pullRefreshRecycleView, mCode);
        mPresenter.refreshData();

        // A visible hint that arrived before the view existed found mPresenter null, so it is
        // applied here once the presenter exists.
        if (isVisible) {
            mPresenter.setNeedUpdateShareBean(true);
        }

        // Made after the presenter because it keeps a reference to it; until onCreateView runs
        // this field is null.
        mElementFragmentLoadDataListener = new ElementFragmentLoadDataListener(mPresenter, pullRefreshRecycleView);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible = isVisibleToUser;
        // mPresenter is null until onCreateView runs. Before page 1 loads, the posted share bean
        // is still null, and the presenter posts the real one when page 1 arrives.
        if (mPresenter != null) {
            mPresenter.setNeedUpdateShareBean(isVisible);
        }
        if (isVisible && mPresenter != null) {
            mPresenter.postShareInfoBean();
        }
    }

    // The pager resumes only the page shown and sets no visible hint, so the page is shown from
    // resume to pause.
    @Override
    public void onResume() {
        super.onResume();
        setUserVisibleHint(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
    }

    private void initRecyclerView(PullRefreshRecycleView pullRefreshRecycleView) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        pullRefreshRecycleView.mRecyclerView.setLayoutManager(layoutManager);

        pullRefreshRecycleView.setEnableLoadMore(true);
        pullRefreshRecycleView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        pullRefreshRecycleView.setEnableRefresh(true);

        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList<>());
        // Header items are registered under key 0 and image items under key 1, and both wraps get
        // the name.
        recyCommonAdapterType.addViewObtains(0, new ElementHeaderWrap(mName));
        ElementImageWrap elementImageWrap = new ElementImageWrap(mName);
        recyCommonAdapterType.addViewObtains(1, elementImageWrap);
        elementImageWrap.setOnItemClickListener(mOnItemClickListener);

        pullRefreshRecycleView.setAdapter(recyCommonAdapterType);

        // 头部和最后一项占满两列
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with 22 items, positions 0 and 21 span both columns and positions 1
                // to 20 take one column each.
                if (position == 0 || position == layoutManager.getItemCount() - 1) {
                    return 2;
                }
                return 1;
            }
        });
    }

    private ElementImageWrap.OnItemClickListener mOnItemClickListener = new ElementImageWrap.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Passes the presenter's ImgPagerBean list and the load-data listener, with TAG naming
            // where the detail screen was opened from.
            ImgDetailActivity.actionStart(getContext(), mPresenter.mImgPagerBeans, position, false, TAG, mElementFragmentLoadDataListener);
        }
    };
}
