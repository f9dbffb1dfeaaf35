/*
 * Shows a two-column grid of pictures that loads more items as the user scrolls, with a filter
 * title bar and a tag strip above it. onCreateView builds the grid and its adapter, then gives the
 * list view and both filter views to a PicListPresenter, which fetches pages, and to a
 * FilterPresenter that holds the same presenter. The first page is requested at the end of view
 * creation. While the fragment is resumed, changes from HomeManager and PicFilterManager reach the
 * presenter through onFilterUpdate. Tapping an item opens ImgDetailActivity with the presenter's
 * current items, and destroying the fragment clears the selection kept in PicSelectManager.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.sdk.activity.picture.piclist.PicListFragmentLoadDataListener;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.view.FilterPresenter;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.view.FilterTitleView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.piclist.PicListBean;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicFilterManager;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PicListFragment extends BaseFragment {
    /**
     * Every method here first passes its arguments and this field to PatchProxy.proxy; when the
     * returned result reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "PicListFragment";
    /**
     * Created and started in onCreate, then handed to the presenter, which calls stopAndReport
     * after the next draw that follows the first page of data.
     */
    private ActivityLaunchTracker mCostUploadHelper;
    private PicListPresenter mPicListPresenter;
    private PullRefreshRecycleView recycleView;
    /**
     * Built from the same presenter and list view that back the grid, and passed to
     * ImgDetailActivity on every item tap.
     */
    private PicListFragmentLoadDataListener mPicListFragmentLoadDataListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17954, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Timing starts in onCreate, before any view exists, so the measured span covers view
        // creation, the first request and the draw that follows it.
        mCostUploadHelper = new ActivityLaunchTracker(PicListFragment.class.getName());
        mCostUploadHelper.recordStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 17955, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View rootView = inflater.inflate(R.layout.piclist_fragment, container, false);

        FilterTitleView filterTitleView = rootView.findViewById(R.id.filtertitleview);
        FilterTagView filterTagView = rootView.findViewById(R.id.filtertagview);
        FilterPresenter filterPresenter = new FilterPresenter();
        filterPresenter.attatchView(filterTitleView, filterTagView);

        recycleView = rootView.findViewById(R.id.recycleview);
        // Pull-to-refresh is off and only load-more is on, so after the first page, new data comes
        // only from scrolling to the end.
        recycleView.setEnableRefresh(false);
        recycleView.setEnableLoadMore(true);
        // 3 dp is converted to pixels and used for both spacing arguments; the decoration's column
        // count of 2 must match the GridLayoutManager span count, or the spacing is computed for
        // the wrong layout.
        int dpSpacing = DensityUtil.dip2px(getContext(), 3);
        recycleView.mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, dpSpacing, dpSpacing));

        List<PicListBean.PicBean> picBeans = new ArrayList<>();
        // The adapter starts with an empty list, and PicItemWrap is registered under view type 0
        // with the tap listener defined below.
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType<>(picBeans);
        PicItemWrap picItemWrap = new PicItemWrap();
        picItemWrap.setOnItemClickListener(mOnItemClickListener);
        recyCommonAdapterType.addViewObtains(0, picItemWrap);
        recycleView.setAdapter(recyCommonAdapterType);

        // The tracker and the filter views must reach the presenter before refreshData, because
        // refreshStateView dereferences both filter views and extractData reports through the
        // tracker.
        mPicListPresenter = new PicListPresenter(recycleView);
        mPicListPresenter.setCostUploadHelper(mCostUploadHelper);
        mPicListPresenter.attatchView(filterTitleView, filterTagView);
        mPicListPresenter.refreshData();

        filterPresenter.setPicListPresenter(mPicListPresenter);

        // Created after the presenter exists, since it keeps a reference to it; building it before
        // that point would capture null.
        mPicListFragmentLoadDataListener = new PicListFragmentLoadDataListener(mPicListPresenter, recycleView);
        return rootView;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Listeners are added in onResume and removed in onPause, so filter or home data that
        // changes while the fragment is paused doesn't reach the presenter through them.
        HomeManager.getInstance().addListener(mMyhomeDataListener);
        PicFilterManager.getInstance().addListener(mFilterDataListener);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        HomeManager.getInstance().removeListener(mMyhomeDataListener);
        PicFilterManager.getInstance().removeListener(mFilterDataListener);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The selection lives in the PicSelectManager singleton and outlasts this fragment;
        // sendRequest reads its values as request parameters, so clearing it here keeps a later
        // list from starting with these filters.
        PicSelectManager.getInstance().clearSelectStatus();
    }

    /**
     * Both listeners call onFilterUpdate, which redraws only once the filter data and the list
     * data are both ready.
     */
    private HomeManager.DataChangeListener mMyhomeDataListener = new HomeManager.DataChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDataChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17959, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mPicListPresenter.onFilterUpdate();
        }
    };

    private PicFilterManager.FilterDataListener mFilterDataListener = new PicFilterManager.FilterDataListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDataChange() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17960, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mPicListPresenter.onFilterUpdate();
        }
    };

    private PicItemWrap.OnItemClickListener mOnItemClickListener = new PicItemWrap.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(PicListBean.PicBean picBean, int position) {
            if (PatchProxy.proxy(new Object[]{picBean, new Integer(position)}, this, changeQuickRedirect, false, 17961, new Class[]{PicListBean.PicBean.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            List<PicListBean.PicBean> picBeans = new ArrayList<>();
            picBeans.addAll(mPicListPresenter.getListItems());
            // The presenter's current items are converted to ImgPagerBean entries and passed with
            // the tapped position, this fragment's TAG, and the shared load listener.
            ImgDetailActivity.actionStart(getContext(), mPicListPresenter.getImgPagerBean(mPicListPresenter.getListItems()),
                    position, false, PicListFragment.TAG, mPicListFragmentLoadDataListener);
        }
    };
}
