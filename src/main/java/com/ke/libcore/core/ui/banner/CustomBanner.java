/*
 * Shows a looping, auto-playing banner. It wraps a BannerViewPager whose adapter adds one extra
 * page at each end of the data. setViewFactory must be called before setPages or setPagesAt, which
 * build one view per pager position, bind the adapter and jump to the start page. Pager positions
 * are mapped to data indexes by toRealPosition before they reach the page-change listener, the
 * indicator or the item click listener. Landing on an extra page triggers a jump without animation
 * to the real page that shows the same data, and the selection caused by that jump is not
 * reported. Auto-play is a Runnable that reposts itself, and touch and window attach or detach
 * pause and resume it.
 */
package com.ke.libcore.core.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.core.util.PackageUtil;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.BannerViewPager;
import com.to.aboomy.banner.Indicator;
import com.to.aboomy.banner.HolderCreator;
import com.to.aboomy.banner.OnPageItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持首尾循环与自动轮播的Banner
 */
public class CustomBanner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a patch replaces it and, if so,
     * returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private Indicator indicator;
    /**
     * Set to extraPages / 2 by createItemViews, so 1 by default, which puts data index 0 at pager
     * position loopOffset.
     */
    private int loopOffset;     // 首尾额外页带来的位置偏移
    private int totalCount;     // ViewPager条目总数
    private int pageCount;      // 实际的数据源条目总数
    /**
     * Can run ahead of the pager: autoPlayTask increments it before calling setCurrentItem, and
     * onPageSelected overwrites it with the selected position.
     */
    private int currentPage;    // ViewPager当前位置
    private boolean autoPlay = true;
    /**
     * Milliseconds between auto-play ticks, passed to postDelayed.
     */
    private long autoPlayInterval = 2500L;
    private PagerAdapter pagerAdapter;
    private BannerViewPager viewPager;
    private HolderCreator viewFactory;  // view工厂类
    /**
     * Holds totalCount views, one per pager position, so the duplicated end pages get views of
     * their own; destroyItem detaches them but they stay here for reuse.
     */
    private List<View> itemViews;   // 数据源view数组
    private int extraPages = 2;   // 循环所需的额外页数
    private OnPageItemClickListener itemClickListener;

    public CustomBanner(Context context) {
        this(context, null);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemViews = new ArrayList<View>();
        initViews(context);
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2520, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        viewPager = new BannerViewPager(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(params);
        // With clipping off, pages also draw into the padding that setPageStyle adds, so
        // neighbouring pages show at the sides.
        viewPager.setClipToPadding(false);
        // The banner listens to its own pager so it can map positions and handle the loop jumps
        // before forwarding events.
        viewPager.addOnPageChangeListener(this);
        addView(viewPager);
    }

    /**
     * viewpager添加到window窗口中
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Auto-play resumes on attach, and onDetachedFromWindow removes the queued tick, so it
        // does not keep running while the view is detached.
        if (isAutoPlay())
            startAutoPlay();
    }

    /**
     * viewpager从窗口中移除
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2522, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (isAutoPlay())
            stopAutoPlay();
    }

    /**
     * 设置viewpager的滚动监听
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 2523, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Maps the pager position, extra pages included, to a data index before forwarding; with 3
        // items, scrolling on position 0 is reported as page 2.
        final int page = toRealPosition(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(page, positionOffset, positionOffsetPixels);
        }
        if (indicator != null) {
            this.indicator.onPageScrolled(page, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * 设置viewpager的滚动监听，配合指示器使用
     */
    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2524, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // less is true when the previous position was the leading extra page (0 by default) or was
        // totalCount, the value autoPlayTask leaves in currentPage just before it jumps back to
        // loopOffset.
        boolean less = this.currentPage == (loopOffset - 1) || this.currentPage == totalCount - (loopOffset - 1);
        // more is true when leaving the trailing extra page at totalCount - loopOffset.
        boolean more = position != currentPage && totalCount - currentPage == loopOffset;
        this.currentPage = position;
        // currentPage is updated first, but the selection caused by a jump off an extra page is
        // not reported, because the extra page already reported the same data index; with 3 items,
        // moving from 3 to 4 reports page 0 and the jump from 4 to 1 reports nothing.
        if (less || more) return;
        final int page = toRealPosition(position);
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(page);
        }
        if (indicator != null) {
            this.indicator.onPageSelected(page);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 2525, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
        if (indicator != null) {
            this.indicator.onPageScrollStateChanged(state);
        }
        // When a drag starts on an extra page, the pager first moves without animation to the real
        // page with the same data, so the drag can go either way; with 3 items, position 0 goes to
        // 3 and position 4 goes to 1.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            if (this.currentPage == loopOffset - 1) {
                viewPager.setCurrentItem(pageCount + currentPage, false);
            } else if (this.currentPage == totalCount - loopOffset) {
                viewPager.setCurrentItem(loopOffset, false);
            }
        }
    }

    /**
     * Takes a pager position, not a data index; it scrolls with animation and then calls
     * onPageSelected itself, so currentPage and the listeners are updated with the mapped page.
     */
    public void setCurrentPagePosition(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 2526, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        viewPager.setCurrentItem(position, true);
        onPageSelected(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 2527, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Touch pauses auto-play on down and restarts the full interval on up, cancel or outside;
        // the event is always passed on unchanged.
        if (isAutoPlay()) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 绑定适配器并跳转到起始页
     */
    private void applyPages(int startPage) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(startPage)}, this, changeQuickRedirect, false, 2528, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter is created once, but it is set on the pager on every call so the rebuilt
        // itemViews and counts are picked up.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerAdapter();
        }
        viewPager.setAdapter(pagerAdapter);
        // startPage is a data index, and adding loopOffset gives its pager position; data 0 is
        // position 1.
        currentPage = startPage + loopOffset;
        // A single item cannot be swiped.
        viewPager.setScrollable(pageCount > 1);
        viewPager.setFirstLayoutToField(false);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentPage);
        if (indicator != null) {
            // The indicator is sized to the data count, not to the pager count.
            indicator.initIndicatorCount(pageCount);
        }
        if (isAutoPlay()) {
            startAutoPlay();
        }
    }

    /**
     * Serves the prebuilt views in itemViews by pager position instead of creating new ones.
     */
    public class BannerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BannerAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2547, new Class[0], Integer.TYPE);
            // The extra pages are exposed only when there is more than one item; one item gives a
            // count of 1 and none gives 0.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : pageCount > 1 ? totalCount : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 2548, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return (Object) proxy.result;
            }
            // The view is looked up by pager position, so each extra page shows its own copy of
            // the view built for its data index.
            View itemView = itemViews.get(position);
            if (itemClickListener != null) itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2550, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click is consumed and not
                    // forwarded.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this))
                        return;
                    // The click reports the data index; with 3 items, a click on position 4
                    // reports 0.
                    final int realPosition = toRealPosition(position);
                    itemClickListener.onPageItemClick(v, realPosition);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 2549, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The view is only detached; it stays in itemViews and is added again when its
            // position comes back.
            container.removeView((View) object);
        }
    }

    /**
     * 为ViewPager的每个位置生成对应的view
     */
    private void createItemViews(List<?> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 2529, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old views are dropped first, so a null or empty list, or a missing factory, leaves the
        // banner empty with both counts at 0, while loopOffset keeps its previous value.
        itemViews.clear();
        if (models == null || models.size() == 0 || viewFactory == null) {
            pageCount = 0;
            totalCount = 0;
            return;
        }
        pageCount = models.size();
        // pageCount and loopOffset must be set before the loop because toRealPosition reads them;
        // with 3 items and 2 extra pages, totalCount is 5 and views are built for data 2, 0, 1, 2,
        // 0.
        loopOffset = extraPages / 2;
        totalCount = pageCount + extraPages;
        for (int i = 0; i < totalCount; i++) {
            int realPosition = toRealPosition(i);
            View view = viewFactory.createView(getContext(), realPosition, models.get(realPosition));
            itemViews.add(view);
        }
    }

    /**
     * Shifts by loopOffset and wraps into 0..pageCount-1; Java's % keeps the sign, so a negative
     * result gets pageCount added: with 3 items, position 0 gives -1 and then 2, and position 4
     * gives 0; with no items it returns 0.
     */
    private int toRealPosition(int position) {
        int realPosition = pageCount != 0 ? (position - loopOffset) % pageCount : 0;
        return realPosition < 0 ? realPosition + pageCount : realPosition;
    }

    /**
     * 设置左右留白与页间距，间距为负时页面重叠显示。
     */
    public CustomBanner setPageStyle(int leftSpace, int rightSpace, int space) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(leftSpace), Integer.valueOf(rightSpace), Integer.valueOf(space)}, this, changeQuickRedirect, false, 2531, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, CustomBanner.class);
        if (proxy.isSupported) {
            return (CustomBanner) proxy.result;
        }
        viewPager.setPageMargin(space);
        // Negative spacing turns on overlap mode, and the padding below uses its absolute value
        // either way.
        viewPager.setOverlapStyle(space < 0);
        // Each side's padding is its given space plus |space|, and the bottom padding grows by
        // 10dp on top of its current value.
        viewPager.setPadding(leftSpace + Math.abs(space),
                viewPager.getPaddingTop(), rightSpace + Math.abs(space), viewPager.getPaddingBottom() + PackageUtil.dp2px(getContext(), 10.0f));
        // Keeps two pages on each side attached, so the neighbours shown in the padding are
        // already laid out.
        viewPager.setOffscreenPageLimit(2);
        return this;
    }


    public CustomBanner setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
        return this;
    }

    public CustomBanner setAutoPlay(boolean autoPlay) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(autoPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2536, new Class[]{Boolean.TYPE}, CustomBanner.class);
        if (proxy.isSupported) {
            return (CustomBanner) proxy.result;
        }
        // Turning it off only clears the flag; a queued tick still runs, but it does nothing and
        // does not repost, because autoPlayTask checks isAutoPlay.
        this.autoPlay = autoPlay;
        if (this.autoPlay && pageCount > 1) {
            startAutoPlay();
        }
        return this;
    }

    public CustomBanner setIndicator(Indicator indicator) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indicator}, this, changeQuickRedirect, false, 2537, new Class[]{Indicator.class}, CustomBanner.class);
        // Places the indicator's view inside the banner by default.
        return proxy.isSupported ? (CustomBanner) proxy.result : setIndicatorAttached(indicator, true);
    }

    public CustomBanner setIndicatorAttached(Indicator indicator, boolean attached) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{indicator, new Byte(attached ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2538, new Class[]{Indicator.class, Boolean.TYPE}, CustomBanner.class);
        if (proxy.isSupported) {
            return (CustomBanner) proxy.result;
        }
        // The previous indicator's view is removed before the new one is stored.
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        if (indicator != null) {
            this.indicator = indicator;
            // When attached is false the caller places the indicator's view, but the indicator
            // still gets count and page callbacks.
            if (attached) {
                addView(this.indicator.getView(), this.indicator.getParams());
            }
        }
        return this;
    }

    /**
     * Must be set before setPages or setPagesAt; without it they leave the banner empty.
     */
    public CustomBanner setViewFactory(HolderCreator factory) {
        viewFactory = factory;
        return this;
    }

    /**
     * startPos is a data index, converted to a pager position in applyPages.
     */
    public void setPagesAt(List<?> models, int startPos) {
        if (PatchProxy.proxy(new Object[]{models, Integer.valueOf(startPos)}, this, changeQuickRedirect, false, 2539, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        createItemViews(models);
        applyPages(startPos);
    }

    public void setPages(List<?> models) {
        if (PatchProxy.proxy(new Object[]{models}, this, changeQuickRedirect, false, 2540, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setPagesAt(models, 0);
    }

    //是否自动播放
    public boolean isAutoPlay() {
        // Auto-play needs both the flag and more than one item, and each start and tick checks
        // this.
        return autoPlay && pageCount > 1;
    }

    public void notifyDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pagerAdapter != null) {
            // Only refreshes the adapter; the views and counts are rebuilt only by setPages or
            // setPagesAt.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取当前页在数据集中的实际位置
     *
     * @return 当前数据实际所在页码
     */
    public int getCurrentPager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2542, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Maps the pager position in currentPage to its data index.
        return Math.max(toRealPosition(currentPage), 0);
    }

    public void startAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing the pending task first keeps repeated calls from queuing extra ticks.
        stopAutoPlay();
        postDelayed(autoPlayTask, autoPlayInterval);
    }

    public void stopAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2544, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeCallbacks(autoPlayTask);
    }

    private final Runnable autoPlayTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2545, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Each tick advances one position with animation and reposts itself after the
            // interval.
            if (CustomBanner.this.isAutoPlay()) {
                currentPage++;
                // Reaching pageCount + loopOffset + 1 (5 with 3 items) means the trailing extra
                // page 4 was shown. The pager then jumps without animation to loopOffset (1),
                // which shows the same data. onPageSelected sees currentPage 5, equal to
                // totalCount, and reports nothing. The immediate repost then moves on to position
                // 2.
                if (currentPage == pageCount + loopOffset + 1) {
                    viewPager.setCurrentItem(loopOffset, false);
                    post(this);
                } else {
                    viewPager.setCurrentItem(currentPage);
                    postDelayed(autoPlayTask, autoPlayInterval);
                }
            }
        }
    };
}
