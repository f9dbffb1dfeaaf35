/*
 * Shows the price dictionary's ranked list of common construction items in a pull-to-refresh
 * recycler and fades the title bar as the list scrolls. onCreate sets up the views first, because
 * the presenter is built around the recycler view, and then asks the presenter to load data.
 * onDestroy cancels any requests still running. The scroll listener adds up vertical scroll
 * distance and uses it to pick the bar's style and opacity.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.bean.DictionaryTopTenListResponse;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.wrap.DictionaryTopTenListItemWrap;
import com.cydetec.sdk.analytics.annotations.PageId;

import java.util.ArrayList;

@PageId("utopia/saasc/price_dictionary/rank")
public class DictionaryTopTenListActivity extends BaseActivity {

    /**
     * Scroll distance at which the bar is fully faded. At 100 the opacity is 0.5 in transparent
     * style. At 200 it reaches 0. Past that the bar switches to white style and its opacity climbs
     * again, so 300 gives 1.
     */
    private static final int MAX_HEIGHT_VALUE = 200; //scroll最大高度

    private JGTitleBar mTitleBar;
    /**
     * Running total of every dy since the list was last idle at the top; it is reset to 0 there.
     */
    private long mScrollYDistance = 0;
    private MonitorPullRefreshRecycleView recycleView;
    private DictionaryTopTenListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_top_ten_list);
        initView();
        initListener();
        // Must come after initView, since the presenter fills the adapter set on this recycler
        // view.
        presenter = new DictionaryTopTenListPresenter(this, recycleView);
        presenter.refreshData();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("常用施工项榜单");
        mTitleBar.setupStatusBar(this, true)
                .setBarBackgroundTransparent()
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        recycleView = findViewById(R.id.recycler);
        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(this);
        recycleView.mRecyclerView.setLayoutManager(mlinearLayoutManager);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());
        // Rows whose item type is this constant are bound by the wrap; the response items return
        // the same constant.
        adapter.addViewObtains(DictionaryTopTenListResponse.TYPE_DICTIONARY_TOP_TEN_LIST_ITEM, new DictionaryTopTenListItemWrap());
        recycleView.setAdapter(adapter);
    }

    private void initListener() {
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    //滑动监听
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // When scrolling stops and the list cannot scroll further up, it is at the top. The
            // running total is cleared there so summed dy drift cannot leave the bar half-faded.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                mScrollYDistance = 0;
                mTitleBar.setAlpha(1);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
            }
        }

        //RecyclerView滚动监听
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mScrollYDistance += dy;
            // Example: a total of 250 gives a ratio of 1.25, so the white branch runs with opacity
            // 0.25.
            float ratio = (float) mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (ratio > 1) {
                mTitleBar.setOverallAlpha(ratio - 1);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.setBarBackgroundWhite();
                mTitleBar.showTitle();
            } else {
                mTitleBar.setOverallAlpha(1 - ratio);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.setBarBackgroundTransparent();
                mTitleBar.hideTitle();
            }
        }
    };
}
