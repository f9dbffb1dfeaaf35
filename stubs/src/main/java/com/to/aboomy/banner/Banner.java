package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the banner library (com.to.aboomy.banner): a pager of one view per page, made by
 * the holder creator from each page's data, with an optional indicator over it and a page tap
 * listener. More than one page loop as the library lays them out: one extra page before the first
 * repeats the last and one after the last repeats the first, and the indicator, the listeners,
 * the tap listener and getCurrentPager hear the real position. Auto turning is recorded but not
 * run (no timer turns the pages). The builder methods keep both the library's names and its
 * shrunk names as the app calls them: b/setIndicator the indicator, aY/setAutoPlay,
 * I/setAutoTurningTime, fY/setPageSwitchTime, b/setHolderCreator, a the tap listener,
 * P/setRoundCorners, kg/startTurning and kh/stopTurning.
 */
public class Banner extends RelativeLayout {
    private final BannerViewPager pager;
    private final List<Object> pages = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> listeners = new ArrayList<>();
    /** 1 while the pages loop (more than one), else 0: the pager position of the first page. */
    private int loopOffset;
    private int currentPage;
    private Indicator indicator;
    private a_2 holderCreator;
    private b_2 clickListener;
    private boolean autoPlay;
    private long turningTime;
    private int switchTime;
    private float cornerRadius;
    private boolean turning;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new BannerViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, final float offset, final int offsetPixels) {
                final int page = toRealPosition(position);
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageScrolled(page, offset, offsetPixels);
                }
                final Indicator shown = indicator;
                if (shown != null && isInLayout()) {
                    // the pager tells where it rests during its own layout (its first one, a new
                    // size): what the indicator shows then would be measured only at a later
                    // layout, so it hears it just after this one
                    post(() -> shown.onPageScrolled(page, offset, offsetPixels));
                } else if (shown != null) {
                    shown.onPageScrolled(page, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // a jump between a loop page and the page it repeats shows the same page again
                boolean same = position != currentPage
                        && toRealPosition(position) == toRealPosition(currentPage);
                currentPage = position;
                if (same) {
                    return;
                }
                int page = toRealPosition(position);
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageSelected(page);
                }
                if (indicator != null) {
                    indicator.onPageSelected(page);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onPageScrollStateChanged(state);
                }
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
                // a drag that starts on a loop page goes on from the page it repeats
                int count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
                if (state == ViewPager.SCROLL_STATE_DRAGGING && loopOffset > 0) {
                    if (currentPage == 0) {
                        pager.setCurrentItem(count - 2, false);
                    } else if (currentPage == count - 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /** Adds a listener of the pager's page changes (the shrunk name c of addOnPageChangeListener). */
    public Banner c(ViewPager.OnPageChangeListener listener) {
        return addOnPageChangeListener(listener);
    }

    /** The listener hears the real page positions, as the indicator does. */
    public Banner addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    public Banner b(Indicator indicator) {
        return setIndicator(indicator);
    }

    public Banner setIndicator(Indicator indicator) {
        if (this.indicator != null) {
            removeView(this.indicator.getView());
        }
        this.indicator = indicator;
        if (indicator != null) {
            addView(indicator.getView(), indicator.getParams());
            indicator.initIndicatorCount(pages.size());
        }
        return this;
    }

    public Banner aY(boolean autoPlay) {
        return setAutoPlay(autoPlay);
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner I(long millis) {
        return setAutoTurningTime(millis);
    }

    public Banner setAutoTurningTime(long millis) {
        this.turningTime = millis;
        return this;
    }

    public Banner fY(int millis) {
        return setPageSwitchTime(millis);
    }

    public Banner setPageSwitchTime(int millis) {
        this.switchTime = millis;
        return this;
    }

    public Banner b(a_2 creator) {
        return setHolderCreator(creator);
    }

    public Banner setHolderCreator(a_2 creator) {
        this.holderCreator = creator;
        return this;
    }

    public Banner a(b_2 listener) {
        return setOnPageClickListener(listener);
    }

    public Banner setOnPageClickListener(b_2 listener) {
        this.clickListener = listener;
        return this;
    }

    /** Rounds the pages' corners by radius dp (recorded; the stand-in draws square pages). */
    public Banner P(float radius) {
        return setRoundCorners(radius);
    }

    public Banner setRoundCorners(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** Starts turning the pages (the stand-in only records it). */
    public void kg() {
        startTurning();
    }

    public void startTurning() {
        turning = autoPlay;
    }

    /** Stops turning the pages. */
    public void kh() {
        stopTurning();
    }

    public void stopTurning() {
        turning = false;
    }

    public boolean isTurning() {
        return turning;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /** Shows the pages, one view each from the holder creator, from the first. */
    public void setPages(List<?> data) {
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        loopOffset = pages.size() > 1 ? 1 : 0;
        pager.setAdapter(new Adapter());
        if (indicator != null) {
            indicator.initIndicatorCount(pages.size());
            indicator.onPageSelected(0);
        }
        currentPage = pager.getCurrentItem();
        pager.setCurrentItem(loopOffset, false);
    }

    /** The real position of the page shown. */
    public int getCurrentPager() {
        return toRealPosition(pager.getCurrentItem());
    }

    private int toRealPosition(int position) {
        int page = pages.isEmpty() ? 0 : (position - loopOffset) % pages.size();
        return page < 0 ? page + pages.size() : page;
    }

    public BannerViewPager getViewPager() {
        return pager;
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size() + 2 * loopOffset;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int at) {
            final int position = toRealPosition(at);
            View view = holderCreator != null
                    ? holderCreator.createView(container.getContext(), position, pages.get(position))
                    : new View(container.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPageItemClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
