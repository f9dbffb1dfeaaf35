/*
 * Lays out one tappable TextView per DemandFilterItem in a horizontal row, with each option
 * toggled on its own. bindData copies the given items into mList and rebuilds every child view.
 * Each child gets a click listener that flips the item's na_selected flag and sets the view's
 * selected state to match; getSelectedBeans later filters mList on that flag. mList holds the
 * caller's item objects, not copies, so toggling changes the caller's beans too. Every method
 * first asks PatchProxy, and when it reports isSupported its result is used instead of the body.
 */
package com.cydetec.jinggong.activity.designforme.demand.member;

import android.content.Context;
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
 * 描述：需求卡中可多选的成员选项，勾选图标在文字右侧
 */
public class MineDesignOtherMemberView extends LinearLayout {
    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; the integer in each
     * call tells the methods apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound items in display order: after bindData, child view i shows mList.get(i).
     */
    private List<DemandFilterItem> mList = new ArrayList<>();

    public MineDesignOtherMemberView(Context context) {
        super(context);
        init();
    }

    public MineDesignOtherMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Returns a new list holding the items whose na_selected is true, in bound order; it is empty
     * when nothing is bound or nothing is ticked.
     */
    public List<DemandFilterItem> getSelectedBeans() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9354, new Class[0], List.class);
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
     * Replaces all options: a null list is treated as empty and leaves the row with no children.
     */
    public void bindData(List<DemandFilterItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 9355, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Copies into mList so later adds or removes on the caller's list do not shift the
        // index-to-view pairing.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Drops the old children and their listeners, so binding twice does not stack rows.
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            final DemandFilterItem bean = mList.get(i);
            final TextView item = createItemView(bean);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The 24dp gap goes only before items after the first, so three items get two gaps and
            // the first sits at the start edge.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 24);
            }
            addView(item, layoutParams);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When the analytics bridge returns 1, the click is consumed and the selection
                    // does not change.
                    if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                        return;
                    }
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9359, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is flipped first and the view copies it, so the view's selected
                    // state always equals what getSelectedBeans reads.
                    bean.na_selected = !bean.na_selected;
                    item.setSelected(bean.na_selected);
                }
            });
        }
    }

    /**
     * Shared by both constructors so that either inflation path lays the items out in a row.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one option view whose starting selected state comes from the bean, so pre-ticked
     * items appear checked right away.
     */
    private TextView createItemView(DemandFilterItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 9357, new Class[]{DemandFilterItem.class}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        TextView textView = new TextView(getContext());
        textView.setTextColor(0xff666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Padding goes through getPadding: 16dp left and right, 10dp top and bottom.
        textView.setPadding(getPadding(16), getPadding(10), getPadding(16), getPadding(10));
        textView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 6));

        Drawable checkDrawable = AppContextUtils.getDrawable(R.drawable.designforme_cb);
        Drawable bgDrawable = AppContextUtils.getDrawable(R.drawable.mine_design_other_member_bg);

        // setCompoundDrawables uses the drawable's bounds as given, so without this call the check
        // icon would have zero size and not show.
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, checkDrawable, null);

        textView.setBackground(bgDrawable);

        textView.setText(item.name);
        textView.setSelected(item.na_selected);

        return textView;
    }

    /**
     * Converts dp to pixels with AppContextUtils.dip2px for the item padding; the margin and
     * drawable gap use DensityUtil.dip2px instead.
     */
    private int getPadding(int dpValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dpValue}, this, changeQuickRedirect, false, 9358, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return AppContextUtils.dip2px(getContext(), dpValue);
    }
}
