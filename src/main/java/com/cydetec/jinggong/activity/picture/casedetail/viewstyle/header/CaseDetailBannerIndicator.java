/*
 * Shows the banner position as a white "current/total" counter on a pill background in the
 * bottom-right corner of the banner. initIndicatorCount stores the page count in sum and hides the
 * counter when there is at most one page. getParams gives the placement, and each onPageScrolled
 * call rewrites the text from the position and sum. The other pager callbacks are empty, so
 * scrolling alone drives the text.
 */
package com.cydetec.jinggong.activity.picture.casedetail.viewstyle.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Indicator;

public class CaseDetailBannerIndicator extends TextView implements Indicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page total used as the denominator of the counter text. It is zero until initIndicatorCount
     * runs, so an earlier scroll would show "1/0".
     */
    private int sum;

    public CaseDetailBannerIndicator(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // Padding is given in dp and converted to pixels for the screen density: 2 dp above and
        // below, 12 dp left and right.
        int paddingTopAndBottom = AppContextUtils.dip2px(context, 2);
        int paddingLeftAndRight = AppContextUtils.dip2px(context, 12);
        setPadding(paddingLeftAndRight, paddingTopAndBottom, paddingLeftAndRight, paddingTopAndBottom);
        setBackground(getResources().getDrawable(R.drawable.img_detail_bottom_count));

    }

    @Override
    public void initIndicatorCount(int count) {
        if (PatchProxy.proxy(new Object[]{count}, this, changeQuickRedirect, false, 10879,
                new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        sum = count;

        // INVISIBLE rather than GONE, so with zero or one page the counter is hidden but keeps its
        // layout space.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        PatchProxyResult r = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10880,
                new Class[0], RelativeLayout.LayoutParams.class);
        if (r.isSupported) {
            return (RelativeLayout.LayoutParams) r.result;
        }

        // Wrap-content box pinned to the parent's bottom-right, 30 dp above the bottom edge and 20
        // dp in from the right. These rules only take effect inside a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = AppContextUtils.dip2px(getContext(), 30);
        layoutParams.rightMargin = AppContextUtils.dip2px(getContext(), 20);
        return layoutParams;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{position,positionOffset,positionOffsetPixels}, this, changeQuickRedirect, false, 10881,
                new Class[]{int.class,float.class,int.class}, Void.TYPE).isSupported) {
            return;
        }

        // position is zero-based, so the first of 5 pages reads "1/5". The text is rebuilt on
        // every scroll callback, including those in the middle of a swipe.
        setText(String.valueOf(position + 1 + "/" + sum));
    }

    /**
     * Left empty because onPageScrolled already sets the counter text.
     */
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
