/*
 * Builds a paged picture viewer from a layout and keeps its page dots and "n/total" text in step
 * with the pager. init inflates the layout and wires an internal page listener; setPagerAdapter
 * then stores the page count, builds one dot view per page and paints the index for the current
 * page. Every page change, from a swipe or setPagerIndex, goes through showIndex, which rewrites
 * the text and recolours the dots. The caller's page listener is held in mListener so it can be
 * set before or after init. The methods that touch the pager do nothing until init has run.
 */
package com.ke.libcore.core.widget.photoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.R;

/**
 * A full-screen picture browser: a pager of pictures with a dot a page and an "n/total" index.
 * init(layout) builds it from a layout that holds the pager (view_pager), the dots (layout_points)
 * and the index (tv_index). A screen that shows a count of its own sets showIndex false.
 */
public class ImageBrowserExt extends FrameLayout {
    private ViewPager mViewPager;
    private LinearLayout mPoints;
    private TextView mIndex;
    /**
     * Page count given by the caller along with the adapter; it sets the number of dots and the
     * total in the text, and is not read back from the adapter.
     */
    private int mCount;
    private boolean mPointsVisible = true;
    private boolean mShowIndex = true;
    /**
     * Caller's listener, kept so init can attach it and a later setOnPageChangeListener can detach
     * it.
     */
    private ViewPager.OnPageChangeListener mListener;

    public ImageBrowserExt(Context context) {
        super(context);
    }

    public ImageBrowserExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBrowserExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attribute-reading constructors see showIndex; the one-argument constructor
        // keeps the default true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageBrowserExt);
        mShowIndex = a.getBoolean(R.styleable.ImageBrowserExt_showIndex, true);
        a.recycle();
    }

    public void init(int layoutId) {
        // Clears views from an earlier init so the ids below resolve in the newly inflated layout.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        mViewPager = findViewById(R.id.view_pager);
        mPoints = findViewById(R.id.layout_points);
        mIndex = findViewById(R.id.tv_index);
        mIndex.setVisibility(mShowIndex ? VISIBLE : GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (mListener != null) {
            mViewPager.addOnPageChangeListener(mListener);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setPagerAdapter(PagerAdapter adapter, int count) {
        if (mViewPager == null) {
            return;
        }
        mCount = count;
        mViewPager.setAdapter(adapter);
        buildPoints();
        // Paints the index and dots for the page already shown, so the first page is right without
        // waiting for a page change.
        showIndex(mViewPager.getCurrentItem());
    }

    public void setPagerIndex(int index) {
        setPagerIndex(index, false);
    }

    /** smoothScroll: the pager scrolls to the page instead of jumping. */
    public void setPagerIndex(int index, boolean smoothScroll) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(index, smoothScroll);
        // Repaints at once; when the page really changes, the internal listener repaints again
        // with the same position.
        showIndex(index);
    }

    public int getPagerIndex() {
        // 0 before init, the same as the first page.
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    /** A listener set before init is kept and attached when init builds the pager. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // The old listener comes off the pager before the new one goes on, so a replaced listener
        // stops getting events.
        if (mListener != null && mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mListener);
        }
        mListener = listener;
        if (listener != null && mViewPager != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    public void setPointsVisible(boolean visible) {
        mPointsVisible = visible;
        if (mPoints != null) {
            mPoints.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void buildPoints() {
        if (mPoints == null) {
            return;
        }
        mPoints.removeAllViews();
        // The dot size is 6 dp in pixels: at a density of 3 it is 18 px, with a 9 px margin on
        // each side.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mCount; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mPoints.addView(dot, lp);
        }
        // With one page or none the dots stay hidden even after setPointsVisible(true);
        // mPointsVisible only counts when mCount > 1.
        mPoints.setVisibility(mPointsVisible && mCount > 1 ? VISIBLE : GONE);
    }

    private void showIndex(int position) {
        if (mIndex != null) {
            // Positions are 0-based and shown 1-based, so page 0 of 5 reads "1/5"; with a count of
            // 0 the text is blank.
            mIndex.setText(mCount > 0 ? (position + 1) + "/" + mCount : "");
        }
        if (mPoints != null) {
            for (int i = 0; i < mPoints.getChildCount(); i++) {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                // Each dot gets a fresh oval, solid white at position and translucent white
                // elsewhere; dots have no background until this runs.
                dot.setColor(i == position ? Color.WHITE : Color.parseColor("#66FFFFFF"));
                mPoints.getChildAt(i).setBackground(dot);
            }
        }
    }
}
