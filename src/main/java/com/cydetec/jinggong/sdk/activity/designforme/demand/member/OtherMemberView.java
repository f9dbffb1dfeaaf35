/*
 * Shows a horizontal row of checkbox-style labels, one per filter item, for picking other
 * household members. bindData stores the caller's items and creates one bold TextView per item;
 * tapping a label flips that item's na_selected flag and mirrors it onto the view's selected
 * state. getSelectedBeans returns the items whose flag is set, so it reflects both taps and any
 * flags set before binding.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.member;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求单-家庭成员-其他成员
 */
public class OtherMemberView extends LinearLayout {
    /**
     * Keeps references to the caller's items, so a toggle here changes the caller's objects too.
     */
    private List<DemandFilterBean.DemandFilterItem> mList = new ArrayList<>();

    public OtherMemberView(Context context) {
        super(context);
        init();
    }

    public OtherMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Returns a fresh list, in bound order, of only the items with na_selected true; empty if none
     * are bound or selected.
     */
    public List<DemandFilterBean.DemandFilterItem> getSelectedBeans() {
        List<DemandFilterBean.DemandFilterItem> list = new ArrayList<>();
        for(DemandFilterBean.DemandFilterItem item : mList) {
            if(item.na_selected) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Null input clears the row. All old views are removed first; only items after the first get a
     * 24dp left margin, so spacing appears between labels and not before the first.
     */
    public void bindData(List<DemandFilterBean.DemandFilterItem> list) {
        mList.clear();
        if(list != null) {
            mList.addAll(list);
        }
        removeAllViews();

        for(int i = 0; i < mList.size(); i++) {
            final DemandFilterBean.DemandFilterItem bean = mList.get(i);
            final TextView item = createItemView(bean);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if(i != 0) {
                layoutParams.leftMargin = DensityUtil.dip2px(getContext(), 24);
            }
            addView(item, layoutParams);

            // A return value of 1 from the tracking bridge ends the click with no toggle;
            // otherwise the item's flag and the view's selected state are flipped together.
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击埋点
                    if(1 == AnalyticsEventsBridge.onViewClick(v,this)){
                        return;
                    }
                    bean.na_selected = !bean.na_selected;
                    item.setSelected(bean.na_selected);
                }
            });
        }
    }

    /**
     * Dark bold 14sp text with the checkbox drawable on the left and no background or padding;
     * bounds must be set to the minimum size or setCompoundDrawables would draw it with whatever
     * bounds it already had.
     */
    private TextView createItemView(DemandFilterBean.DemandFilterItem bean) {
        TextView item = new TextView(getContext());
        item.setTextColor(0xff222222);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        item.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 6));

        Drawable drawable = AppContextUtils.getDrawable(R.drawable.designforme_cb);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        item.setCompoundDrawables(drawable, null, null, null);
        item.setText(bean.name);
        item.setSelected(bean.na_selected);

        return item;
    }
}
