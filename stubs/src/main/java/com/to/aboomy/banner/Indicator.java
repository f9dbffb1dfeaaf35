/*
 * Stand-in for the aboomy Banner library (com.to.aboomy.banner), not served by any registry: the
 * pieces a banner is built from (its pager, page views, indicator, item clicks). See README,
 * "Stand-ins".
 */
package com.to.aboomy.banner;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/** A page indicator a banner places over itself and tells its page changes. */
public interface Indicator extends ViewPager.OnPageChangeListener {
    void initIndicatorCount(int pagerCount);

    View getView();

    RelativeLayout.LayoutParams getParams();
}
