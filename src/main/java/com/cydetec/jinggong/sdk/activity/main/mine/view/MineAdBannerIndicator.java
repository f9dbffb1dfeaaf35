/*
 * Serves as the banner's page indicator, a horizontal LinearLayout placed at the bottom center of
 * the banner 4dp above its edge. It is hidden whenever there is at most one page. Its page-change
 * callbacks do nothing.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ke.libcore.core.util.AppContextUtils;
import com.to.aboomy.banner.Indicator;

public class MineAdBannerIndicator extends LinearLayout implements Indicator {
    /**
     * Page count from the last initIndicatorCount call.
     */
    private int mSum;

    public MineAdBannerIndicator(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
    }


    @Override
    public void initIndicatorCount(int count) {
        mSum = count;
        initChild(mSum);
        // INVISIBLE rather than GONE keeps the indicator's layout space; a count of 0 or 1 hides
        // it, and 3 shows it.
        setVisibility(mSum <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    private void initChild(int count) {
        // With a single page this returns before removeAllViews, so existing children stay.
        if (count == 1) {
            return;
        }
        removeAllViews();

        ImageView imageView;
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(getContext());
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Converts 4dp to pixels for the current screen density.
        params.bottomMargin = AppContextUtils.dip2px(getContext(), 4.0F);
        return params;
    }
}
