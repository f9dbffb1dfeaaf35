/*
 * Wraps a ViewPager in a FrameLayout to make a carousel that loops and can advance on its own. The
 * adapter is expected to hold one extra page at each end: a copy of the last real page at position
 * 0 and a copy of the first real page at the end. onPageSelected maps landing on either copy to
 * the matching real page, and when scrolling settles the pager jumps there without animation. Auto
 * play runs as a chain: startAutoPlay posts runnable after time ms, runnable animates to the next
 * index, and the idle scroll state posts the next step. Touches and drags pause the chain, and
 * when reflection succeeds every page move takes 200 ms.
 */
package com.ke.libcore.core.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

/**
 * 支持无限循环的ViewPager
 */

public class CircleViewPager<T extends PagerAdapter> extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context mContext;
    /**
     * Adapter position of the page being shown; real pages occupy positions 1 to count - 2.
     */
    private int currentIndex = 1;//当前的index，因为头部会加一个尾节点，所以index的值是从1开始的。
    private ViewPager viewPager;
    private PagerAdapter mAdapter;
    /**
     * Static, so this delay and autoPlay are shared by every instance; setAutoPlay on one carousel
     * changes them all.
     */
    private static long time = 3000;//每页滚动的时间
    private static boolean autoPlay;

    /**
     * 点容器
     */
    private SimpleViewPagerIndicatorView dotIndicator;

    /**
     * 用于实现滚动
     */
    private Handler handler = new Handler() {
        // Any message this handler receives re-posts the auto-play step.
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3317, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            startAutoPlay();
        }
    };
    /**
     * 轮播任务
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3318, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only ever moves forward; the wrap from the end copy back to page 1 happens in
            // onPageSelected and the idle-state handler.
            ++currentIndex;
            viewPager.setCurrentItem(currentIndex, true);//切换到下一个页面
        }
    };

    public CircleViewPager(Context context) {
        this(context, null);
    }

    public CircleViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mContext = getContext();
        //初始化组件
        viewPager = new ViewPager(mContext);
        try {
            Field mScroller;
            // Replaces ViewPager's private scroller by reflection; if the field is missing or
            // inaccessible, the stack trace is printed and the default scroller stays.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new LinearInterpolator());
            // Fixes every scroll at 200 ms, replacing FixedSpeedScroller's default of 500.
            scroller.setDuration(200);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        addView(viewPager);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * 设置viewPage事件
     */
    private void initViewPager() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without an adapter nothing is wired up, so the page listener, touch handling and
        // indicator count are set only by a non-null setAdapter.
        if (null == mAdapter) return;
        // Opens on position 1, the first real page, skipping the leading copy.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3319, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // With 3 real pages the adapter holds 5 positions [C, A, B, C, A]: landing on 0
                // selects index 3, landing on 4 selects index 1, and the indicator shows index -
                // 1.
                if (0 == position) {
                    currentIndex = mAdapter.getCount() - 2;
                } else if (position == mAdapter.getCount() - 1) {
                    currentIndex = 1;
                } else {
                    currentIndex = position;
                }
                if (dotIndicator != null) {
                    dotIndicator.setCurrentPosition(currentIndex - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3320, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (ViewPager.SCROLL_STATE_IDLE == state) {
                    // Completes a wrap without animation: after the pager reaches a copy, it jumps
                    // to the real page. The pending step is removed before a new one is posted, so
                    // only one is queued.
                    viewPager.setCurrentItem(currentIndex, false);
                    handler.removeCallbacks(runnable);
                    startAutoPlay();
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A drag pauses auto play until the scroll settles back to idle.
                    stopAutoPlay();
                }
            }
        });
        initTouchListener();
        if (dotIndicator != null) {
            // The indicator counts real pages only, leaving out the two copies.
            dotIndicator.setCellCount(mAdapter.getCount() - 2);
        }
    }

    public void startAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When auto play is off this only cancels, so callers can invoke it unconditionally.
        if (autoPlay) {
            handler.postDelayed(runnable, time);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    public void stopAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    public void setAdapter(T adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 3314, new Class[]{PagerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        mAdapter = adapter;
        viewPager.setAdapter(mAdapter);
        initViewPager();
    }

    /**
     * Turning auto play on does not post a step by itself; play begins at the next startAutoPlay,
     * such as on attach or when a scroll settles.
     */
    public void setAutoPlay(boolean isAuto) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAuto ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3315, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        autoPlay = isAuto;
        if (!autoPlay) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 设置点容器viewPagerIndicatorView
     *
     * @param view 点容器viewPagerIndicatorView
     */
    public void setDotIndicator(SimpleViewPagerIndicatorView view) {
        this.dotIndicator = view;
    }

    /**
     * 设置页面触摸监听事件
     */
    private void initTouchListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3321, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopAutoPlay();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startAutoPlay();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // this only pauses and resumes the timer.
                return false;
            }
        });
    }

    public class FixedSpeedScroller extends Scroller {

        private int mDuration = 500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)}, this, changeQuickRedirect, false, 3322, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                // The requested duration is ignored; every scroll, whether from a fling or from
                // setCurrentItem, uses mDuration.
                super.startScroll(startX, startY, dx, dy, mDuration);
            }
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3323, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            } else {
                super.startScroll(startX, startY, dx, dy, mDuration);
            }
        }

        public void setDuration(int time) {
            mDuration = time;
        }
    }
}
