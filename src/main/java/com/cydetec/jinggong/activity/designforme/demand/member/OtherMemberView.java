/*
 * Lays out one TextView per DemandFilterItem in a horizontal row and lets each option be toggled
 * on its own. bindData copies the items into mList and rebuilds every child. Each child's click
 * flips the item's na_selected flag and sets the view's selected state to match; getSelectedBeans
 * filters on that flag. Because mList holds the caller's objects, toggling changes the caller's
 * beans. Compared with MineDesignOtherMemberView, the text is bold and dark, the check icon sits
 * on the left, and there is no padding or background. Each method first defers to PatchProxy when
 * it reports isSupported.
 */
package com.cydetec.jinggong.activity.designforme.demand.member;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean.DemandFilterItem;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：需求卡中可多选的成员选项，勾选图标在文字左侧
 */
public class OtherMemberView extends LinearLayout {
    /**
     * Static redirect passed to every PatchProxy.proxy call here; each call's integer identifies
     * its method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound items in display order; index i lines up with child view i after bindData.
     */
    private List<DemandFilterItem> mList = new ArrayList<>();

    public OtherMemberView(Context context) {
        super(context);
        init();
    }

    public OtherMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds a fresh list of items with na_selected set, keeping bound order; it is empty when
     * nothing is bound or ticked.
     */
    public List<DemandFilterItem> getSelectedBeans() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9360, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<DemandFilterItem> list = new ArrayList<>();
        for (DemandFilterItem item : mList) {
            if (item.na_selected) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Rebuilds the row from scratch; a null list leaves it empty.
     */
    public void bindData(List<DemandFilterItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9361, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copying keeps later structural changes to the caller's list from breaking the
        // item-to-view pairing.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Removes the previous children so a rebind replaces the options rather than appending to
        // them.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final DemandFilterItem bean = mList.get(i);
            final TextView item = createItemView(bean);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only items after the first get a 24dp left margin, so n items produce n-1 gaps.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 24);
            }
            addView(item, layoutParams);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A return value of 1 from the analytics bridge swallows the click before any
                    // toggle.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9364, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The bean flag is the source of truth and the view mirrors it, so
                    // getSelectedBeans agrees with what the user sees.
                    bean.na_selected = !bean.na_selected;
                    item.setSelected(bean.na_selected);
                }
            });
        }
    }

    /**
     * Called from both constructors so the children always line up in a row.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
    }

    /**
     * Creates one option view whose starting selected state comes from the bean's na_selected.
     */
    private TextView createItemView(DemandFilterItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9363, new Class[]{DemandFilterItem.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xff222222);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 6));

        Drawable checkDrawable = AppContextUtils.getDrawable(R.drawable.designforme_cb);

        // Explicit bounds are required because setCompoundDrawables does not size the drawable
        // itself; without them the icon draws at zero size.
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
        textView.setCompoundDrawables(checkDrawable, null, null, null);

        textView.setText(item.name);
        textView.setSelected(item.na_selected);

        return textView;
    }
}
