/*
 * Page counter for the banner, drawn as white 13dp text on a background drawable and placed at the
 * bottom right of the banner. initIndicatorCount stores the page total and shows "1/total".
 * onPageScrolled then rewrites the label from the scrolled position and that stored total, so the
 * count has to be set before scrolling. With one page or none the counter is hidden but keeps its
 * space.
 */
package com.cydetec.jinggong.store.detail.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.store.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Indicator;

public class BuildBusinessDetailBannerIndicator extends TextView implements Indicator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Page total from initIndicatorCount, used as the denominator of every label.
     */
    private int sum;

    public BuildBusinessDetailBannerIndicator(Context context) {
        super(context);
        setTextColor(AppContextUtils.getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // 2dp vertical and 12dp horizontal padding around the text, converted to pixels for this
        // context.
        int defaultPadding = AppContextUtils.dip2px(context, 2);
        int padding = AppContextUtils.dip2px(context, 12);
        setPadding(padding, defaultPadding, padding, defaultPadding);

        setBackground(AppContextUtils.getDrawable(R.drawable.img_detail_bottom_count));
    }

    @Override
    public void initIndicatorCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 20078, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sum = count;
        setText(String.valueOf("1" + "/" + sum));
        // INVISIBLE rather than GONE keeps the counter's layout space; count 1 gives "1/1" but
        // hidden, while count 4 gives a visible "1/4".
        setVisibility(sum <= 1 ? INVISIBLE : VISIBLE);
    }


    @Override
    public RelativeLayout.LayoutParams getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20079, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        // Rules for a RelativeLayout parent: bottom right corner, 30dp above the bottom edge and
        // 20dp in from the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.bottomMargin = AppContextUtils.dip2px(getContext(), 30);
        params.rightMargin = AppContextUtils.dip2px(getContext(), 20);
        return params;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 20080, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position is zero-based, so position 2 of 5 shows "3/5"; the label is rewritten on every
        // scroll callback, not only when a page settles.
        setText(String.valueOf((position + 1) + "/" + sum));
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public View getView() {
        return this;
    }
}
