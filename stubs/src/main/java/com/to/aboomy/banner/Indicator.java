package com.to.aboomy.banner;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Stand-in for the banner library (com.to.aboomy.banner): the page indicator a Banner places over
 * its pages with getParams and informs of the page count and of page changes.
 */
public interface Indicator {
    void initIndicatorCount(int count);

    View getView();

    RelativeLayout.LayoutParams getParams();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
