/*
 * Shows image search results in a two-column staggered grid and opens a full-screen image pager
 * when an item is tapped. onCreateView builds the list and a SearchImagePresenter, which runs the
 * first search with the stored keyword, and then registers the fragment on the event bus. A tap
 * turns the presenter's items into an ImgPagerBean list and opens ImgDetailActivity at the tapped
 * index, tagged "SearchImageFragment". When that activity sends a page-change event with the same
 * tag, onImageDetailActivityScrolled scrolls the grid to the reported position. onDestroy
 * unregisters from the bus.
 */
package com.cydetec.jinggong.activity.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ViewPagerPageSelectEvent;
import com.ke.libcore.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.support.net.bean.search.SearchImageResultBean;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.ImgDetailActivity;
import com.cydetec.jinggong.activity.search.bean.SearchImageResultItemBean;
import com.cydetec.jinggong.activity.search.presenter.SearchImagePresenter;
import com.cydetec.jinggong.activity.search.viewstyle.SearchImageItemWrap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SearchImageFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SearchImageFragment";
    View mRootView;
    PullRefreshRecycleView mPullRefreshRecyclerView;
    SearchImagePresenter mPresenter;
    String mKeyWord;
    SearchImageItemWrap mSearchImageItemWrap;
    /**
     * Runs on each tap from the item wrap. The pager list is rebuilt at tap time, so it reflects
     * the presenter's items at that moment, and index is passed on unchanged.
     */
    private SearchImageItemWrap.OnItemClickListener mOnItemClickListener = new SearchImageItemWrap.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onItemClick(SearchImageResultItemBean imgData, int index) {
            if (!PatchProxy.proxy(new Object[]{imgData, index}, this, changeQuickRedirect, false, 11394, new Class[]{SearchImageResultItemBean.class, Integer.TYPE}, Void.TYPE).isSupported) {
                // The last argument is the source tag that a ViewPagerPageSelectEvent must carry
                // back before onImageDetailActivityScrolled reacts to it.
                ImgDetailActivity.actionStart(SearchImageFragment.this.getContext(), SearchImageFragment.this.getImgPagerBean(), index, false, "SearchImageFragment");
            }
        }
    };

    public SearchImageFragment() {
    }

    /**
     * Puts data under the "DATA" key of the arguments Bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static SearchImageFragment newInstance(String data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, (Object)null, changeQuickRedirect, true, 11386, new Class[]{String.class}, SearchImageFragment.class);
        if (result.isSupported) {
            return (SearchImageFragment)result.result;
        } else {
            SearchImageFragment fragment = new SearchImageFragment();
            Bundle b = new Bundle();
            b.putString("DATA", data);
            fragment.setArguments(b);
            return fragment;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 11387, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View)proxyResult.result;
        }
        this.mRootView = inflater.inflate(R.layout.search_image_fragment, container, false);
        this.initRecyclerView();
        // Registration comes after initRecyclerView, so mPullRefreshRecyclerView is already set
        // when onImageDetailActivityScrolled first receives an event.
        EventBusTool.register(this);
        return this.mRootView;
    }

    private void initRecyclerView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11388, new Class[0], Void.TYPE).isSupported) {
            this.mPullRefreshRecyclerView = (PullRefreshRecycleView)this.mRootView.findViewById(R.id.recycleview);
            RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList());
            this.mSearchImageItemWrap = new SearchImageItemWrap(MyApplication.getInstance());
            // The click listener is attached before the wrap is registered with the adapter under
            // key 0.
            this.mSearchImageItemWrap.setOnItemClickListener(this.mOnItemClickListener);
            adapter.addViewObtains(0, this.mSearchImageItemWrap);
            this.mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            this.mPullRefreshRecyclerView.setEnableLoadMore(true);
            // Two vertical spans. GAP_HANDLING_NONE turns off automatic gap handling, so the
            // scroll listener below has to reassign spans itself.
            final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            // With no item animator, list changes from refreshes are shown without animation.
            this.mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
            this.mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);
            int firstLineH = DensityUtil.dip2px(this.getContext(), 24.0F);
            int lineH = DensityUtil.dip2px(this.getContext(), 12.0F);
            int dVal = DensityUtil.dip2px(this.getContext(), 6.0F);
            // The spacing values are converted from dp to pixels for the current screen before
            // they reach the two-column decoration.
            this.mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, firstLineH, lineH, dVal));
            this.mPullRefreshRecyclerView.setAdapter(adapter);
            // Until this line runs, executeSearch has no presenter and does nothing.
            this.mPresenter = new SearchImagePresenter(this.mPullRefreshRecyclerView);
            this.mPresenter.setKeyword(this.mKeyWord);
            this.mPresenter.refreshData();
            this.mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                    if (!PatchProxy.proxy(new Object[]{recyclerView, state}, this, changeQuickRedirect, false, 11393, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        int[] into = new int[2];
                        // Fills one slot per column with that column's first fully visible
                        // position, e.g. {1, 0} right after scrolling back to the top.
                        manager.findFirstCompletelyVisibleItemPositions(into);
                        // Re-assign spans near the top once scrolling stops, so the grid has no gaps
                        if (state == RecyclerView.SCROLL_STATE_IDLE && (into[0] == 1 || into[1] == 1)) {
                            // This clears the stored column of each item and requests a new
                            // layout, so the items are placed into columns again.
                            manager.invalidateSpanAssignments();
                        }

                    }
                }
            });
        }
    }

    public void setSearchKeyWord(String data) {
        this.mKeyWord = data;
    }

    public void executeSearch() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11389, new Class[0], Void.TYPE).isSupported) {
            // Before onCreateView there is no presenter, so the call only leaves the stored
            // keyword, which initRecyclerView later uses for the first search.
            if (this.mPresenter != null) {
                this.mPresenter.setKeyword(this.mKeyWord);
                this.mPresenter.refreshData();
            }

        }
    }

    /**
     * Copies each SearchImageResultItemBean's feed id and image URL into a new ImgPagerBean, in
     * presenter order. Other item types are skipped, so the tapped index lines up with a pager
     * entry only while every list item is of this type.
     */
    private List<ImgPagerBean> getImgPagerBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11390, new Class[0], List.class);
        if (result.isSupported) {
            return (List)result.result;
        } else {
            List<ImgPagerBean> imgPagerBeans = new ArrayList();

            // This is only reached from a tap, which happens after initRecyclerView has created
            // mPresenter.
            for (BaseItemDto itemDto : this.mPresenter.getListItems()) {
                if (itemDto instanceof SearchImageResultItemBean) {
                    SearchImageResultBean.ListBean imgData = ((SearchImageResultItemBean)itemDto).listBean;
                    ImgPagerBean pagerBean = new ImgPagerBean();
                    pagerBean.albumImageId = imgData.feedId;
                    // A missing imageCard or URL becomes an empty string, not null; for example,
                    // imageCard == null gives imageUrl "".
                    pagerBean.imageUrl = imgData.imageCard != null && imgData.imageCard.imageUrl != null ? imgData.imageCard.imageUrl : "";
                    imgPagerBeans.add(pagerBean);
                }
            }

            return imgPagerBeans;
        }
    }

    /**
     * Delivered on the main thread, which the RecyclerView scroll call below needs.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onImageDetailActivityScrolled(ViewPagerPageSelectEvent event) {
        if (!PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11391, new Class[]{ViewPagerPageSelectEvent.class}, Void.TYPE).isSupported) {
            // Events from other source pages and negative indexes are ignored; for example, index
            // 3 scrolls the grid until position 3 is on screen.
            if (event != null && "SearchImageFragment".equals(event.sourcePage) && event.index >= 0) {
                this.mPullRefreshRecyclerView.mRecyclerView.scrollToPosition(event.index);
            }

        }
    }

    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11392, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // This happens in onDestroy, not onDestroyView, so the subscription stays active after
            // the view is gone until the fragment itself is destroyed.
            EventBusTool.unregister(this);
        }
    }
}
