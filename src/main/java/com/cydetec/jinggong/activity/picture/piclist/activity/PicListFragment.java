/*
 * Builds the picture tab: a filter header, plus a two-column grid whose items are drawn by
 * PicItemWrap. A PicListPresenter drives the grid's data and loads the first page at once. The
 * FilterPresenter gets a link to the list presenter so it can reach it. While the fragment is
 * resumed, two change sources both route to the presenter's onFilterUpdate. Tapping a picture
 * opens ImgDetailActivity with every loaded item and the tapped position.
 */
package com.cydetec.jinggong.activity.picture.piclist.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.i.a_2;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.support.net.bean.picture.piclist.PicListBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.activity.picture.piclist.header.view.FilterPresenter;
import com.cydetec.jinggong.activity.picture.piclist.header.view.FilterTitleView;
import com.cydetec.jinggong.multiunit.filter.pic.PicFilterManager;
import com.cydetec.jinggong.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.multiunit.filter.view.FilterTagView;

import java.util.ArrayList;
import java.util.List;

public class PicListFragment extends BaseFragment {

    private static final String TAG = "PicListFragment";

    private PicListPresenter mPicListPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.piclist_fragment, container, false);

        FilterTitleView filterTitleView = (FilterTitleView) view.findViewById(R.id.filtertitleview);
        FilterTagView filterTagView = (FilterTagView)view.findViewById(R.id.filtertagview);
        FilterPresenter filterPresenter = new FilterPresenter();
        filterPresenter.attatchView(filterTitleView, filterTagView);

        PullRefreshRecycleView pullRefreshRecycleView = (PullRefreshRecycleView) view.findViewById(R.id.recycleview);
        // Pull-to-refresh is off and load-more is on, so the user cannot pull to reload and can
        // only scroll to load more.
        pullRefreshRecycleView.setEnableRefresh(false);
        pullRefreshRecycleView.setEnableLoadMore(true);
        // 3dp converted to pixels is used for both spacing arguments of the decoration. Its first
        // argument, 2, matches the grid's two columns.
        int bottom = DensityUtil.dip2px(getContext(), 3.0F);
        pullRefreshRecycleView.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        pullRefreshRecycleView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, bottom, bottom));

        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList());
        PicItemWrap caseItemWrap = new PicItemWrap();
        caseItemWrap.setOnItemClickListener(mOnItemClickListener);
        // PicItemWrap is registered under key 0, carrying the click listener that opens the detail
        // screen.
        adapterType.addViewObtains(0, caseItemWrap);
        pullRefreshRecycleView.setAdapter(adapterType);

        mPicListPresenter = new PicListPresenter(pullRefreshRecycleView);
        mPicListPresenter.attatchView(filterTitleView, filterTagView);
        // The first load is requested before the filter presenter receives the list presenter.
        mPicListPresenter.refreshData();
        filterPresenter.setPicListPresenter(mPicListPresenter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both listeners are added in onResume and removed in onPause, so changes reach
        // onFilterUpdate only while the fragment is resumed.
        a_2.fx().a(mMyhomeDataListener);
        PicFilterManager.getInstance().addListener(mFilterDataListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.fx().b(mMyhomeDataListener);
        PicFilterManager.getInstance().removeListener(mFilterDataListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This call is made only in onDestroy, so PicSelectManager's state is left untouched while
        // the fragment is merely paused.
        PicSelectManager.getInstance().clearSelectStatus();
    }

    private a_2.a_3 mMyhomeDataListener = new a_2.a_3() {
        @Override
        public void onDataChange() {
            mPicListPresenter.onFilterUpdate();
        }
    };

    private PicFilterManager.FilterDataListener mFilterDataListener = new PicFilterManager.FilterDataListener() {
        @Override
        public void onDataChange() {
            mPicListPresenter.onFilterUpdate();
        }
    };

    private PicItemWrap.OnItemClickListener mOnItemClickListener = new PicItemWrap.OnItemClickListener() {

        @Override
        public void onItemClick(PicListBean.PicBean data, int position) {
            List<PicListBean.PicBean> beans = new ArrayList<>();
            beans.addAll(mPicListPresenter.getListItems());

            // position comes from the adapter and indexes into the list built by getImgPagerBean,
            // which holds the presenter's items in the same order.
            ImgDetailActivity.actionStart(getContext(), getImgPagerBean(), position, false, "PicListFragment");
        }
    };

    /**
     * Converts each list item in order into an ImgPagerBean. feedId becomes albumImageId, and the
     * medium URL becomes imageUrl, or an empty string when any link in the chain is null. For
     * example, with three items loaded, a tap on the second opens the detail screen at index 1 of
     * a three-item list.
     */
    private List<ImgPagerBean> getImgPagerBean() {
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        for (PicListBean.PicBean picBean : mPicListPresenter.getListItems()) {
            ImgPagerBean bean = new ImgPagerBean();
            bean.albumImageId = picBean.feedId;
            bean.imageUrl = picBean.imageCard != null && picBean.imageCard.displayResources != null && picBean.imageCard.displayResources.medium != null ? picBean.imageCard.displayResources.medium.url : "";
            imgPagerBeans.add(bean);
        }
        return imgPagerBeans;
    }

}
