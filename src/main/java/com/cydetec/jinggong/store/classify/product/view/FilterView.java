/*
 * Bar with a sort tab and a brand tab, each opening its own popup, and reporting every applied
 * choice through OnFilterListener. updateData feeds the popups and hides tabs that have no
 * options; clicks toggle the matching popup and then restyle its tab. Sort choices apply as soon
 * as an item is tapped. Brand choices are only staged in the grid until the OK button copies them
 * into tempBrandIds; every brand dismissal rebuilds the grid from tempBrandIds, so closing without
 * OK discards unconfirmed ticks.
 */
package com.cydetec.jinggong.store.classify.product.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.adapter.SortAdapter;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout implements View.OnClickListener {
    private TextView sortView;
    private TextView brandView;

    private BrandPopWindow brandPopWindow;
    private SortPopWindow sortPopWindow;

    private OnFilterListener onFilterListener;

    /**
     * sortPrice of the default sort entry; it is preselected on load, and while it is selected the
     * tab is not highlighted.
     */
    private static final String DEFAULT_SORT_VALUE = "0";
    private static final String DEFAULT_SORT_TEXT = "默认排序";

    /**
     * Brand ids confirmed by the last OK, or empty after reset; the dismiss listener rebuilds the
     * grid's ticks from this list.
     */
    private List<String> tempBrandIds = new ArrayList<>();


    public interface OnFilterListener {
        void onFilter();
    }

    public FilterView(Context context) {
        super(context);
        init();
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.filter_view, this);

        sortView = findViewById(R.id.tv_sort);
        brandView = findViewById(R.id.tv_brand);

        sortView.setOnClickListener(this);
        brandView.setOnClickListener(this);

        initPopWindow();
    }

    private void initPopWindow() {
        // Both popups are built once per view here and reused for every later show and data
        // update.
        brandPopWindow = new BrandPopWindow(getContext());
        sortPopWindow = new SortPopWindow(getContext());
        sortPopWindow.setItemClickListener(new SortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItemBean bean) {
                // Dismissing triggers the dismiss listener below, which relabels the sort tab from
                // the newly selected item.
                sortPopWindow.dismiss();
                if (onFilterListener != null) {
                    onFilterListener.onFilter();
                }
            }
        });
        sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                refreshSortTextView();
            }
        });

        brandPopWindow.setOkClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge ends handling of the click here;
                // the same check guards every click handler in this class.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                List<FilterItemBean> brands = brandPopWindow.mAdapter.getSelectedBeans();
                // tempBrandIds must be rebuilt before dismiss, because the dismiss listener resets
                // the grid from it; doing it afterwards would wipe the selection just confirmed.
                // Only BrandsBean items contribute ids.
                tempBrandIds.clear();
                for (FilterItemBean bean : brands) {
                    if (bean instanceof ClassifyProductInfoBean.BrandsBean) {
                        ClassifyProductInfoBean.BrandsBean brandsBean = (ClassifyProductInfoBean.BrandsBean) bean;
                        tempBrandIds.add(brandsBean.brandId);
                    }
                }
                brandPopWindow.dismiss();
                if (onFilterListener != null) {
                    onFilterListener.onFilter();
                }
            }
        });
        brandPopWindow.setResetClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Clearing the confirmed ids as well as the grid ticks stops the dismiss listener
                // from restoring the old selection.
                tempBrandIds.clear();
                brandPopWindow.mAdapter.unselectAll();
                brandPopWindow.dismiss();
                if (onFilterListener != null) {
                    onFilterListener.onFilter();
                }
            }
        });
        brandPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restore the selection to the last confirmed brands
                for (FilterItemBean bean : brandPopWindow.mAdapter.getData()) {
                    if (bean instanceof ClassifyProductInfoBean.BrandsBean) {
                        ClassifyProductInfoBean.BrandsBean brandsBean = (ClassifyProductInfoBean.BrandsBean) bean;
                        // Each brand ends up ticked exactly when its id was confirmed, e.g.
                        // confirmed ids {"12"} with ticks on 12 and 15 leaves only 12 ticked.
                        bean.isSelected = tempBrandIds.contains(brandsBean.brandId);
                    }
                }
                // Selection flags were changed directly on the beans, so the adapter has to redraw
                // all rows.
                brandPopWindow.mAdapter.notifyDataSetChanged();
                refreshBrandTextView();
            }
        });
    }

    /**
     * Labels the sort tab with the first selected item's showText, or the default label when none
     * is selected, then styles it; every sort item is assumed to be a PricesBean.
     */
    private void refreshSortTextView() {
        boolean isShow = sortPopWindow.isShowing();
        boolean hasChecked = false;
        List<FilterItemBean> list = sortPopWindow.mAdapter.getData();
        int position = -1;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                hasChecked = true;
                position = i;
                break;
            }
        }

        if (position != -1) {
            ClassifyProductInfoBean.PricesBean pricesBean = (ClassifyProductInfoBean.PricesBean) list.get(position);
            sortView.setText(pricesBean.showText);

            // Choosing the default entry shows its text but leaves the tab unhighlighted, e.g.
            // sortPrice "0" sets hasChecked to false while any other value keeps it true.
            if (TextUtils.equals(DEFAULT_SORT_VALUE, pricesBean.sortPrice)) {
                hasChecked = false;
            }
        } else {
            sortView.setText(DEFAULT_SORT_TEXT);
        }

        refreshView(sortView, isShow, hasChecked);
    }

    /**
     * Joins the names of selected brands with "、" and trims the trailing separator, e.g. A and B
     * give "A、B、" then "A、B"; with none selected the tab falls back to its plain label and stays
     * unhighlighted.
     */
    private void refreshBrandTextView() {
        boolean isShow = brandPopWindow.isShowing();
        boolean hasChecked = false;
        List<FilterItemBean> list = brandPopWindow.mAdapter.getData();

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            FilterItemBean bean = list.get(i);
            if (bean instanceof ClassifyProductInfoBean.BrandsBean) {
                ClassifyProductInfoBean.BrandsBean brandsBean = (ClassifyProductInfoBean.BrandsBean) bean;
                if (brandsBean.isSelected) {
                    builder.append(brandsBean.brandName).append("、");
                }
            }
        }

        String show = builder.toString();
        if (show.endsWith("、")) {
            show = show.substring(0, show.length() - 1);
        }
        if (TextUtils.isEmpty(show)) {
            brandView.setText("品牌");
        } else {
            brandView.setText(show);
            hasChecked = true;
        }

        refreshView(brandView, isShow, hasChecked);
    }

    /**
     * Three looks in priority order: popup open gives dark bold text with the up arrow, a
     * non-default choice gives dark bold text with the down arrow, otherwise grey regular text
     * with the plain down arrow.
     */
    private void refreshView(TextView view, boolean isShow, boolean hasChecked) {
        Drawable drawable;
        if (isShow) {
            view.setTextColor(0xff222222);
            view.getPaint().setFakeBoldText(true);
            drawable = AppContextUtils.getDrawable(R.drawable.filter_up_s);
        } else if (hasChecked) {
            view.setTextColor(0xff222222);
            view.getPaint().setFakeBoldText(true);
            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_s);
        } else {
            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_n);
            view.setTextColor(0xff666666);
            view.getPaint().setFakeBoldText(false);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the arrow would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
    }


    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }

    /**
     * A null condition hides the whole bar. Non-empty price and brand lists go to the popups, an
     * empty list hides only its own tab, and the bar stays visible while either tab is.
     */
    public void updateData(ClassifyProductInfoBean.QueryConditionBean data) {
        if (data == null) {
            setVisibility(GONE);
            return;
        }

        if (!CollectionUtil2.isEmpty(data.prices)) {
            sortView.setVisibility(VISIBLE);
            sortView.setText(DEFAULT_SORT_TEXT);
            // Marks the first entry whose sortPrice is the default value as selected before the
            // list reaches the adapter; other entries keep whatever isSelected they arrived with.
            for (ClassifyProductInfoBean.PricesBean pricesBean : data.prices) {
                if (TextUtils.equals(pricesBean.sortPrice, DEFAULT_SORT_VALUE)) {
                    pricesBean.isSelected = true;
                    break;
                }
            }
            sortPopWindow.updateData(data.prices);
        } else {
            sortView.setVisibility(GONE);
        }

        if (CollectionUtil2.isEmpty(data.brands)) {
            brandView.setVisibility(GONE);
        } else {
            brandView.setVisibility(VISIBLE);
            brandPopWindow.updateData(data.brands);
        }

        if (sortView.getVisibility() == VISIBLE || brandView.getVisibility() == VISIBLE) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int i = v.getId();
        // The refresh runs after the toggle and reads isShowing itself, so a tab whose popup has
        // just opened shows the up arrow.
        if (i == R.id.tv_sort) {
            if (sortPopWindow.isShowing()) {
                sortPopWindow.dismiss();
            } else {
                sortPopWindow.show(FilterView.this);
            }
            refreshSortTextView();
        } else if (i == R.id.tv_brand) {
            if (brandPopWindow.isShowing()) {
                brandPopWindow.dismiss();
            } else {
                brandPopWindow.show(FilterView.this);
            }
            refreshBrandTextView();
        }
    }

    public interface PopShowListener {
        void onPopShow();
    }
}
