/*
 * Shows store search results for a keyword passed in the SEARCH_WORD extra, using the same
 * two-column grid and StoreSearchPresenter as StoreFragment. onCreate reads the intent and then
 * builds the views, which triggers the first request. onNewIntent lets the same instance re-read
 * the keyword, update the title and search again. Each intent with extras creates a
 * StoreSearchHistory whose load listener adds the current keyword to history. Tapping the keyword
 * bar opens the search home route with the keyword, and the back button finishes the activity.
 */
package com.cydetec.jinggong.store.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.search.StoreSearchHistory;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.GrideItemDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.index.wrap.ProductWrap;
import com.cydetec.jinggong.store.search.view.StoreSearchEmptyWrap;
import com.cydetec.jinggong.store.search.view.StoreSearchHotItemWrap;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;

public class StoreSearchResultActivity extends BaseActivity {

    /**
     * The same key that SearchStoreHotItemWrap uses when it opens this screen.
     */
    public static final String SEARCH_WORD = "search_word";
    private String mKeyWord;
    private TextView mSearchWordTextView;
    /**
     * Replaced with a new instance on every intent that carries extras.
     */
    private StoreSearchHistory storeSearchHomeManager;
    private PullRefreshRecycleView mPullRefreshRecyclerView;
    private StoreSearchPresenter mPresenter;
    private Context mContext;
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            getIntentData(intent);
            // setIntentData runs again here so the title shows the new keyword before the new
            // request is sent.
            setIntentData();
            requestData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_search_result_activity);
        mContext = this;

        // Must come before initView, because initView both shows and requests with mKeyWord.
        getIntentData(getIntent());

        setStatusBarWhite(R.id.holderview);

        initView();
    }

    private void getIntentData(Intent intent) {

        // An intent without extras leaves the previous keyword and history object as they were.
        if (intent != null && intent.getExtras() != null) {
            mKeyWord = intent.getExtras().getString(SEARCH_WORD);
            storeSearchHomeManager = new StoreSearchHistory();
            // mListener is a field initializer, so it is already set before onCreate reaches this
            // point.
            storeSearchHomeManager.setOnLoadListener(mListener);
        }
    }

    private void setIntentData() {
        mSearchWordTextView = findViewById(R.id.search_result_word);
        // An empty keyword leaves the title's existing text unchanged instead of clearing it.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchWordTextView.setText(mKeyWord);
        }
    }

    private void initView() {
        setIntentData();
        setBackListener();
        setGoToSearchListener();

        mPullRefreshRecyclerView = findViewById(R.id.recycleview);

        final StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mPullRefreshRecyclerView.mRecyclerView.setItemAnimator(null);
        mPullRefreshRecyclerView.mRecyclerView.setLayoutManager(manager);

        int big = DensityUtil.dip2px(mContext, 24);
        int small = DensityUtil.dip2px(mContext, 12);
        mPullRefreshRecyclerView.mRecyclerView.addItemDecoration(new GrideItemDecorateion(2, big, small));
        RecyCommonAdapterType recyCommonAdapterType = new RecyCommonAdapterType(new ArrayList());
        // 0: 商品, 1: 空结果, 2: 热词
        recyCommonAdapterType.addViewObtains(0, new ProductWrap());
        recyCommonAdapterType.addViewObtains(1, new StoreSearchEmptyWrap());
        recyCommonAdapterType.addViewObtains(2, new StoreSearchHotItemWrap());
        mPullRefreshRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullRefreshRecyclerView.setEnableLoadMore(true);
        mPullRefreshRecyclerView.setAdapter(recyCommonAdapterType);
        mPresenter = new StoreSearchPresenter(mPullRefreshRecyclerView);
        // The first request is sent once the presenter exists. Before that, requestData does
        // nothing.
        requestData();
        mPullRefreshRecyclerView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                final int[] recyclerViewVisible = new int[2];
                manager.findFirstCompletelyVisibleItemPositions(recyclerViewVisible);
                // When scrolling stops with position 1 first fully visible in a column, the spans
                // are reassigned, because GAP_HANDLING_NONE will not close the gap by itself.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (recyclerViewVisible[0] == 1 || recyclerViewVisible[1] == 1)) {
                    manager.invalidateSpanAssignments();
                }
            }
        });
    }


    private void requestData() {
        if (mPresenter != null) {
            mPresenter.setKeyword(mKeyWord);
            mPresenter.refreshData();
        }
    }

    private void setBackListener() {
        findViewById(R.id.search_result_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If AnalyticsEventsBridge.onViewClick returns 1, the handler stops and the
                // activity is not finished.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                finish();
            }
        });
    }


    private void setGoToSearchListener() {

        findViewById(R.id.search_word_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Passes the current keyword and a from_store marker to the search home route,
                // using mContext, which was set in onCreate.
                Router.create("beikejinggong://decorate/search/home").with("search_home_word", mKeyWord)
                        .with("from", "from_store")
                        .navigate(mContext);
            }
        });
    }

    private StoreSearchHistory.LoadListener mListener = new StoreSearchHistory.LoadListener() {


        @Override
        public void onLoadDiskComplete() {
            if (storeSearchHomeManager != null && !TextUtils.isEmpty(mKeyWord)) {
                // Only a non-empty keyword is added, and only if a history object was created for
                // the current intent.
                storeSearchHomeManager.addHistory(mKeyWord);//本地记录加载完成后，加入当前关键字
            }
        }
    };
}
