/*
 * Shows a horizontal row of tappable chips, one per filter item, for picking other household
 * members. bindData keeps the caller's item objects in mList and rebuilds one TextView per item.
 * Each tap flips that item's na_selected flag in place and copies it onto the chip's selected
 * state, so the items themselves hold the selection. getSelectedBeans later reads those flags
 * back, including any flags the items already carried when bound.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.member;

import android.content.Context;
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
 * 需求单-家庭成员-家庭其他成员
 */
public class MineDesignOtherMemberView extends LinearLayout {
    /**
     * Holds the very item objects passed to bindData, not copies, so toggling na_selected here
     * also changes them for the caller.
     */
    private List<DemandFilterBean.DemandFilterItem> mList = new ArrayList<>();

    public MineDesignOtherMemberView(Context context) {
        super(context);
        init();
    }

    public MineDesignOtherMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds a new list in mList order with only the items whose na_selected is true; it is empty
     * when nothing is bound or nothing is selected.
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
     * A null list leaves the row empty. Old chips are removed before rebuilding, so repeated calls
     * don't stack rows; with three items the first gets no left margin and the other two get 24dp
     * each, giving gaps only between chips.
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

            // When the click-tracking bridge returns 1 the toggle is skipped; otherwise the flag
            // and the chip's selected state flip together, which keeps getSelectedBeans in step
            // with what is shown.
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
     * Makes a grey 14sp chip with 16dp/10dp padding, a background drawable and the checkbox
     * drawable on the right; setBounds is needed because setCompoundDrawables draws with the
     * bounds as set, here the drawable's minimum size.
     */
    private TextView createItemView(DemandFilterBean.DemandFilterItem bean) {
        TextView item = new TextView(getContext());
        item.setTextColor(0xff666666);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setPadding(getPadding(16), getPadding(10), getPadding(16), getPadding(10));
        item.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(), 6));

        Drawable drawable = AppContextUtils.getDrawable(R.drawable.designforme_cb);
        Drawable background = AppContextUtils.getDrawable(R.drawable.mine_design_other_member_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        item.setCompoundDrawables(null, null, drawable, null);
        item.setBackground(background);
        item.setText(bean.name);
        item.setSelected(bean.na_selected);

        return item;
    }

    /**
     * Converts a dp value to pixels for the chip padding.
     */
    private int getPadding(int value) {
        return AppContextUtils.dip2px(getContext(), value);
    }
}
