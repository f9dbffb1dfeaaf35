/*
 * Shows a price topic page: a collapsing header in an AppBarLayout, a tab strip and a RecyclerView
 * list of topic title rows and product cards that PriceTopicPresenter fills. onCreate must find
 * the views before it builds the presenter, which is handed the list, the tab layout and the
 * header and then loads data. Tabs and list follow each other both ways: selecting a tab collapses
 * the header and smooth-scrolls to that topic's title row, and scrolling the list selects the tab
 * of the first visible row. Three boolean flags with timed resets stop these two paths from
 * triggering each other. The app bar offset also switches the title bar between transparent and
 * white.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.topic;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.live.controller.utils.MainThreadHandler;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.bean.TopicBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view.PriceTopicHeaderView;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.view.PriceTopicTabLayout;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.wrap.PriceTopicCardWrap;
import com.cydetec.jinggong.sdk.activity.pricedictionary.topic.wrap.PriceTopicTitleWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 价格词典 - 专题页
 */
@PageId("utopia/saasc/price_dictionary/topics")
public class PriceTopicActivity extends BaseActivity {

    /**
     * Passed to PatchProxy at the start of most methods here; when the proxy reports the call as
     * supported, the rest of that method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private MonitorPullRefreshRecycleView mRefreshRecyclerView;
    private RecyCommonAdapterType mAdapter;

    private PriceTopicHeaderView mHeaderView;
    private JGTitleBar mTitleBar;
    private PriceTopicTabLayout mTabLayout;

    private PriceTopicPresenter mPresenter;

    /**
     * Distance the app bar collapses while the title bar and status bar area stay visible: header
     * height minus title bar height minus status bar height, e.g. 600 - (132 + 72) = 396 px.
     */
    private int mAppBarScrollHeight;

    /**
     * Collapse distance at which the title bar turns white, 20 dp short of full collapse, e.g. 396
     * - 60 = 336 px at a density of 3.
     */
    private int mShowTitleBarOffset;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18572, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_topic_activity);

        // Views must be looked up before the presenter is built, because it keeps references to
        // the list, the tab layout and the header.
        initView();

        mPresenter = new PriceTopicPresenter(this, mRefreshRecyclerView, mTabLayout, mHeaderView);
        mPresenter.refreshData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The header is found first because initTitleBar passes the title bar into it.
        mHeaderView = findViewById(R.id.header);
        initToolBar();
        initAppBarLayout();
        initTabLayout();
        initTitleBar();
        initRecyclerview();
    }

    private void initAppBarLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // 去掉阴影
        appBarLayout.setOutlineProvider(null);
        // verticalOffset is 0 when the header is fully expanded and turns more negative as it
        // collapses; from -mShowTitleBarOffset down (e.g. -336) the title bar gets a white
        // background and a visible title, otherwise it goes back to transparent with the title
        // hidden.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (PatchProxy.proxy(new Object[]{appBarLayout, verticalOffset}, this, changeQuickRedirect, false, 18581, new Class[]{AppBarLayout.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (verticalOffset <= -mShowTitleBarOffset) {
                    // Only the style change is posted to the main thread queue; the background and
                    // title change at once inside this callback.
                    MainThreadHandler.post(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18582, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                    });
                    mTitleBar.setBackgroundColor(Color.WHITE);
                    mTitleBar.showTitle();
                } else {
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                    mTitleBar.setBackgroundColor(Color.TRANSPARENT);
                    mTitleBar.hideTitle();
                }
            }
        });
        mAppBarScrollHeight = getResources().getDimensionPixelSize(R.dimen.price_topic_header_height) - (getResources().getDimensionPixelSize(R.dimen.titlebar_height) + DeviceUtil.getStatusBarHeight(this));
        // Both values are in pixels; dip2px converts the 20 dp margin using the device density.
        mShowTitleBarOffset = mAppBarScrollHeight - AppContextUtils.dip2px(this, 20);
    }

    private void initToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findViewById(R.id.tool_bar).getLayoutParams();
        // Moves the toolbar below the status bar by giving it a top margin equal to the status bar
        // height, written into its existing params object.
        params.topMargin = DeviceUtil.getStatusBarHeight(this);
    }


    /**
     * Collapses the header by mAppBarScrollHeight so that only the title bar area stays, by
     * setting the offset directly on the AppBarLayout.Behavior; with any other behavior nothing
     * changes. Called before each tab-driven list scroll.
     */
    public void scrollAppBarToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appbarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            appBarLayout.getHeight();
            // 将头部收起，保留标题栏区域
            appbarLayoutBehavior.setTopAndBottomOffset(-mAppBarScrollHeight);
        }
    }


    private void initTabLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18577, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 18583, new Class[]{TabLayout.Tab.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Ignored until the user has clicked a tab item at least once, so selections made
                // before any click, including ones from list scrolling, don't move the list.
                if (!mHasTabClicked) {
                    return;
                }
                // Ignored when selectTab made the selection in response to list scrolling;
                // otherwise the list would be pulled back to that tab's title row.
                if (mIsTabAutoSelecting) {
                    return;
                }
                // The tab's tag holds its TopicTabBean; tabs without one are skipped.
                TopicBean.TopicTabBean topicTabBean = (TopicBean.TopicTabBean) tab.getTag();
                if (topicTabBean == null) {
                    return;
                }
                List<BaseItemDto> list = mAdapter.getData();
                if (list == null) {
                    return;
                }
                scrollAppBarToTop();

                // Finds the first list item equal to the tab bean, which is that topic's title
                // row, and smooth-scrolls it to the top of the list; if nothing matches, the list
                // doesn't move.
                for (int i = 0; i < list.size(); i++) {
                    BaseItemDto item = list.get(i);
                    if (topicTabBean.equals(item)) {
                        mSmoothScroller.setTargetPosition(i);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mRefreshRecyclerView.mRecyclerView.getLayoutManager();
                        layoutManager.startSmoothScroll(mSmoothScroller);
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // ignore
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // ignore
            }
        });
        mTabLayout.setOnTabItemClickListener(new PriceTopicTabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int sort, TopicBean.TopicTabBean tabBean) {
                if (PatchProxy.proxy(new Object[]{sort, tabBean}, this, changeQuickRedirect, false, 18584, new Class[]{int.class, TopicBean.TopicTabBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records the first click and blocks scroll-driven tab selection for 500 ms, so
                // the smooth scroll that follows doesn't select tabs for the rows it passes.
                mHasTabClicked = true;
                mIsRecyclerViewAutoScrolling = true;
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18585, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        mIsRecyclerViewAutoScrolling = false;
                    }
                }, 500);
            }
        });
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18578, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar = findViewById(R.id.titlebar);
        // Starts transparent to match the expanded header; the app bar listener changes the style
        // from then on.
        mTitleBar.setupStatusBar(this, true).setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
        mHeaderView.setTitleBar(mTitleBar);

    }

    private void initRecyclerview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRefreshRecyclerView = findViewById(R.id.recycleview);
        // This listener drives tab selection from the first visible row.
        mRefreshRecyclerView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mAdapter = new RecyCommonAdapterType(null);
        // 1: 专题标题, 2: 产品卡片
        mAdapter.addViewObtains(1, new PriceTopicTitleWrap());
        mAdapter.addViewObtains(2, new PriceTopicCardWrap());
        mRefreshRecyclerView.setAdapter(mAdapter);
    }

    /**
     * mHasTabClicked stays true once set; mIsRecyclerViewAutoScrolling blocks scroll-driven tab
     * selection for 500 ms after a tab click; mIsTabAutoSelecting blocks tab-driven scrolling
     * until 300 ms after a scroll-driven selection.
     */
    private boolean mHasTabClicked;
    private boolean mIsRecyclerViewAutoScrolling;
    private boolean mIsTabAutoSelecting;

    /**
     * Shared by every tab selection; its target position is set again before each
     * startSmoothScroll.
     */
    RecyclerView.SmoothScroller mSmoothScroller = new LinearSmoothScroller(MyApplication.getInstance()) {

        @Override
        public int getVerticalSnapPreference() {
            // 其余模式可查看LinearSmoothScroller 的getVerticalSnapPreference();
            // 该模式表示将Item_view置顶
            return LinearSmoothScroller.SNAP_TO_START;
        }
    };

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // ignore
        }

        // Every scroll step lands here, whether it comes from the user or from a smooth scroll a
        // tab started, and is skipped while a tab click's 500 ms window is open.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 18586, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mIsRecyclerViewAutoScrolling) {
                return;
            }
            selectTab(recyclerView);
        }

        // Maps the first visible position to a tab index: title rows and product cards both carry
        // tabIndex, and any other item type falls back to tab 0. E.g. with items [tabA, pA1, pA2,
        // tabB] and pA2 first visible, the index is 0.
        private void selectTab(RecyclerView recyclerView) {
            if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 18587, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
                return;
            }
            int index = 0;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                int firstPosition = manager.findFirstVisibleItemPosition();
                List<BaseItemDto> list = mAdapter.getData();
                if (list == null) {
                    return;
                }
                // findFirstVisibleItemPosition gives a negative value when nothing is laid out;
                // positions past the end of the data list are ignored too.
                if (firstPosition < 0 || firstPosition >= list.size()) {
                    return;
                }
                BaseItemDto item = list.get(firstPosition);
                if (item instanceof TopicBean.TopicTabBean) {
                    TopicBean.TopicTabBean tabBean = (TopicBean.TopicTabBean) item;
                    index = tabBean.tabIndex;
                } else if (item instanceof TopicBean.TopicProductBean) {
                    TopicBean.TopicProductBean productBean = (TopicBean.TopicProductBean) item;
                    index = productBean.tabIndex;
                }
                TabLayout.Tab tabAt = mTabLayout.getTabAt(index);
                // Acts only when the tab exists and isn't already selected, so scrolling within
                // one topic does nothing.
                if (tabAt != null && !tabAt.isSelected()) {
                    // The flag is raised before select() so onTabSelected sees it if it fires
                    // during that call; cancelling and reposting the reset keeps the flag up until
                    // 300 ms after the latest automatic selection.
                    mIsTabAutoSelecting = true;
                    MainThreadHandler.cancelRunnable(mTabAutoSelectRunnable);
                    MainThreadHandler.postDelayed(mTabAutoSelectRunnable, 300);
                    tabAt.select();
                }
            }

        }
    };

    /**
     * Clears mIsTabAutoSelecting; a single instance is reused so cancelRunnable can remove a reset
     * that is still pending.
     */
    private Runnable mTabAutoSelectRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18588, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mIsTabAutoSelecting = false;
        }
    };

    @Override
    public boolean isStatusBarTint() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18580, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is cancelled after the base class teardown; mPresenter is null-checked
        // because onCreate can return before creating it.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.cancelRequest();
        }
    }
}
