/*
 * Shows the banner's page counter as white 13dp text such as "2/5" on the img_detail_bottom_count
 * background, pinned to the banner's bottom-right corner. The banner calls initIndicatorCount to
 * store the page total in sum and places the view using getParams. It then calls onPageScrolled as
 * pages move, which rewrites the text from the current position, while page-selection and
 * scroll-state events are ignored.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Indicator;

public class CaseDetailBannerIndicator extends TextView implements Indicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page total set by initIndicatorCount; it stays 0 until then, so any earlier scroll would
     * read like "1/0".
     */
    private int sum;

    public CaseDetailBannerIndicator(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        // Padding is 2dp top and bottom and 12dp left and right, converted to pixels for the
        // device density.
        int dip2px = AppContextUtils.dip2px(context, 2.0f);
        int dip2px2 = AppContextUtils.dip2px(context, 12.0f);
        setPadding(dip2px2, dip2px, dip2px2, dip2px);
        setBackground(getResources().getDrawable(R.drawable.img_detail_bottom_count));
    }

    @Override // com.to.aboomy.banner.Indicator
    public void initIndicatorCount(int count) {
        // As in every other overridden method with a PatchProxy check, a supported proxy result
        // replaces the body.
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 17530, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.sum = count;
        // With zero or one page the counter hides but keeps its layout space.
        setVisibility(count <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override // com.to.aboomy.banner.Indicator
    public RelativeLayout.LayoutParams getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17531, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (RelativeLayout.LayoutParams) proxy.result;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The 40dp bottom and 20dp right margins offset the counter from the corner chosen by the
        // two alignment rules; these params take effect only inside a RelativeLayout parent.
        layoutParams.bottomMargin = AppContextUtils.dip2px(getContext(), 40.0f);
        layoutParams.rightMargin = AppContextUtils.dip2px(getContext(), 20.0f);
        return layoutParams;
    }

    @Override // com.to.aboomy.banner.Indicator
    public View getView() {
        // The indicator is itself the view the banner adds, so no wrapper is created.
        return this;
    }

    @Override // com.to.aboomy.banner.Indicator
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 17532, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions are zero-based, so position=0 with sum=5 shows "1/5". The text updates on every
        // scroll callback and depends on initIndicatorCount having set sum first.
        setText(String.valueOf((position + 1) + "/" + this.sum));
    }

    /**
     * Left empty because the counter text is driven only by onPageScrolled.
     */
    @Override // com.to.aboomy.banner.Indicator
    public void onPageScrollStateChanged(int state) {
    }

    @Override // com.to.aboomy.banner.Indicator
    public void onPageSelected(int position) {
    }
}
