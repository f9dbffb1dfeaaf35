/*
 * Shows image search results in a two-column staggered grid with pull-to-refresh and load-more,
 * handing the fetching to SearchImagePresenter. The keyword goes in through setSearchKeyWord,
 * either before the view is created or before executeSearch, which clears the list and reloads.
 * Tapping an item turns the presenter's image results into pager beans and opens the photo detail
 * route with TAG as the source page. When a ViewPagerPageSelectEvent carrying that same source
 * page arrives over the event bus, the grid scrolls to its index. The fragment registers with the
 * bus in onCreateView and unregisters in onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.event.ViewPagerPageSelectEvent;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.event.EventBusTool;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchImageResultItemBean;
import com.cydetec.jinggong.sdk.activity.search.presenter.SearchImagePresenter;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchHotItemWrap;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchImageItemWrap;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.StoreSearchEmptyWrap;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchImageResultBean;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchImageFragment extends Fragment {
    private static final String TAG = "SearchImageFragment";
    /**
     * PatchProxy reads this at the start of each method; when a redirect reports the call as
     * supported, its result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    View mRootView;
    SearchImagePresenter mPresenter;
    /**
     * Still null when initRecyclerView hands it to the presenter if setSearchKeyWord was not
     * called before the view was created.
     */
    String mKeyWord;
    SearchImageItemWrap mSearchImageItemWrap;

    public static SearchImageFragment newInstance(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 19168, new Class[]{String.class}, SearchImageFragment.class);
        if (result.isSupported) {
            return (SearchImageFragment) result.result;
        }
        SearchImageFragment fragment = new SearchImageFragment();
        Bundle bundle = new Bundle();
        // Fragment arguments are kept by the framework when the fragment is recreated, unlike
        // fields set directly.
        bundle.putString("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 19169, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.search_image_fragment, container, false);
        initRecyclerView();
        EventBusTool.register(this);
        return mRootView;
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPullRefreshRecyclerView = mRootView.findViewById(R.id.recycleview);
        final RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<BaseItemDto>());
        mSearchImageItemWrap = new SearchImageItemWrap(MyApplication.getInstance());
        // These keys must match the item types the list's DTOs report; for example,
        // SearchHotResultBean returns 2 and so renders through SearchHotItemWrap.
        adapter.addViewObtains(2, new SearchHotItemWrap());
        adapter.addViewObtains(3, new StoreSearchEmptyWrap());
        // The listener field is already set here, because field initializers run before any
        // lifecycle callback.
        mSearchImageItemWrap.setOnItemClickListener(mOnItemClickListener);
        adapter.addViewObtains(0, mSearchImageItemWrap);
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the manager does not move items between columns on its own, which
        // is why the scroll listener below reassigns spans by hand.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, inserts and changes appear without animation.
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(layoutManager);
        // Converts 24dp and 12dp to pixels for the screen density, e.g. 72px and 36px at density
        // 3, and passes them with the span count to the decoration.
        int headerMarginTop = DensityUtil.dip2px(this.getContext(), 24);
        int headerMarginBottom = DensityUtil.dip2px(this.getContext(), 12);
        GrideItemDecorateion decorateion = new GrideItemDecorateion(2, headerMarginTop, headerMarginBottom);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(decorateion);
        mPullRefreshRecyclerView.setAdapter(adapter);
        // The presenter is given the view so it can fill the adapter; the first load starts at
        // once with whatever keyword is stored.
        mPresenter = new SearchImagePresenter(mPullRefreshRecyclerView);
        mPresenter.setKeyword(mKeyWord);
        mPresenter.refreshData();
        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 19176, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The array receives one position per span, so its length must equal the span
                // count of 2.
                int[] into = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(into);
                //滚动停止且任一列首个完全可见的是第二个item时，重新分配span
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 1 || into[1] == 1)) {
                    // Drops the cached span assignments and requests a layout, letting items be
                    // placed into columns afresh.
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
    }

    public void setSearchKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Clears the shown items first so old results do not stay while the new request runs. Before
     * onCreateView both guards skip their work, and the keyword is then picked up later by
     * initRecyclerView.
     */
    public void executeSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPullRefreshRecyclerView != null && mPullRefreshRecyclerView.getAdapter() != null) {
            mPullRefreshRecyclerView.getAdapter().replaceData(new ArrayList<BaseItemDto>());
        }
        if (mPresenter != null) {
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }

    /**
     * Only position is forwarded; it becomes the start index into a pager list rebuilt from the
     * presenter's items on each click.
     */
    private SearchImageItemWrap.OnItemClickListener mOnItemClickListener = new SearchImageItemWrap.OnItemClickListener() {

        @Override
        public void onItemClick(SearchImageResultItemBean item, int position) {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 19177, new Class[]{SearchImageResultItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            startImgDetailActivity(getContext(), getImgPagerBean(), position, false, TAG);
        }
    };

    /**
     * Packs position as a string, the flag, the list serialized to JSON and the source page under
     * the keys index, showCountLabel, data and sourcePage, then navigates to the photo detail
     * route.
     */
    public static void startImgDetailActivity(Context context, List<ImgPagerBean> data, int position, boolean showCountLabel, String sourcePage) {
        // The boolean is passed to the proxy boxed as a Byte holding 1 or 0.
        if (PatchProxy.proxy(new Object[]{context, data, new Integer(position), new Byte(showCountLabel ? (byte) 1 : (byte) 0), sourcePage}, null, changeQuickRedirect, true, 19172, new Class[]{Context.class, List.class, Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("index", position + "");
        bundle.putBoolean("showCountLabel", showCountLabel);
        bundle.putString("data", JsonUtils2.toJsonStr(data));
        bundle.putString("sourcePage", sourcePage);
        Router.create("beikejinggong://decorate/photo/detail")
                .with(bundle)
                .navigate(context);
    }

    /**
     * Walks the presenter's items in order and keeps only image results, so hot tag and
     * empty-state rows are skipped; e.g. items [hot, image A, image B] give pager beans [A, B].
     */
    private List<ImgPagerBean> getImgPagerBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19173, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        for (BaseItemDto item : mPresenter.getListItems()) {
            if (item instanceof SearchImageResultItemBean) {
                SearchImageResultItemBean bean = (SearchImageResultItemBean) item;
                SearchImageResultBean.ListBean listBean = bean.listBean;
                ImgPagerBean imgPagerBean = new ImgPagerBean();
                imgPagerBean.albumImageId = listBean.feedId;
                // A missing imageCard or url becomes an empty string.
                imgPagerBean.imageUrl = listBean.imageCard != null && listBean.imageCard.imageUrl != null ? listBean.imageCard.imageUrl : "";
                imgPagerBeans.add(imgPagerBean);
            }
        }
        return imgPagerBeans;
    }

    /**
     * Runs on the main thread because it scrolls the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageDetailActivityScrolled(ViewPagerPageSelectEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19174, new Class[]{ViewPagerPageSelectEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events raised for other screens are dropped by comparing their sourcePage with TAG.
        if (event == null || !TAG.equals(event.sourcePage)) {
            return;
        }
        // Negative indexes are ignored; any other index is used directly as the scroll position.
        if (event.index >= 0) {
            mPullRefreshRecyclerView.mRecyclerView.scrollToPosition(event.index);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering here ends event delivery, matching the registration made in onCreateView.
        super.onDestroy();
        EventBusTool.unregister(this);
    }
}
