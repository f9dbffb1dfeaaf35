/*
 * Text indicator for the detail banner that shows the current page as a count, such as 2/5, pinned
 * to the banner's bottom-right corner. The banner first calls initIndicatorCount with the page
 * total, then onPageScrolled updates the text as pages move. getParams and getView tell the banner
 * where and what to place.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.constructiondetail.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.jinggong.sdk.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.to.aboomy.banner.Indicator;

public class ConstructionDetailBannerIndicator extends AppCompatTextView implements Indicator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page total from initIndicatorCount, used as the denominator of the label.
     */
    private int sum;

    public ConstructionDetailBannerIndicator(Context context) {
        super(context);
        setTextColor(getResources().getColor(R.color.white));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        // 2dp vertical and 12dp horizontal padding around 13dp white text.
        int dp2px = AppContextUtils.dip2px(context, 2);
        int padding = AppContextUtils.dip2px(context, 12);
        setPadding(padding, dp2px, padding, dp2px);
        setBackground(getResources().getDrawable(R.drawable.dictionary_construction_detail_indicator));
    }

    @Override
    public void initIndicatorCount(int sum) {
        if (PatchProxy.proxy(new Object[]{sum}, this, changeQuickRedirect, false, 18171, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        this.sum = sum;
        // With one page or none the indicator is hidden with INVISIBLE, which keeps its layout
        // space, rather than GONE.
        setVisibility(sum <= 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public RelativeLayout.LayoutParams getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18172, new Class[0], RelativeLayout.LayoutParams.class);
        if (proxyResult.isSupported) {
            return (RelativeLayout.LayoutParams) proxyResult.result;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Placed 65dp above the parent's bottom edge and 16dp from its right edge.
        params.bottomMargin = AppContextUtils.dip2px(getContext(), 65);
        params.rightMargin = AppContextUtils.dip2px(getContext(), 16);
        return params;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 18173, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the 1-based page over the total; position 0 with sum 3 gives 1/3. It runs on every
        // scroll callback, so the text follows the page as it moves.
        setText(String.valueOf(position + 1 + "/" + sum));
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
