/*
 * Draws a four-tab filter bar (category, brand, space, sort) and restyles each tab from the state
 * of its popup window. Callers pass a popup to one of the refresh methods. Each method reads the
 * popup's adapter data, picks a label and decides whether a choice is active, then calls
 * refreshView, which styles the tab for one of three states: popup open, choice made, or neither.
 * Taps on any tab's text go first to the analytics bridge and then to the single
 * OnFilterTabClickListener set through setListener.
 */
package com.cydetec.jinggong.store.setmeal.filter.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.view.BrandPopWindow;
import com.cydetec.jinggong.store.classify.product.view.SortPopWindow;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;

import java.util.List;

public class PackageFilterView extends FrameLayout implements View.OnClickListener {
    /**
     * Label for the sort tab when no item is selected or the selected item has value "0".
     */
    public static final String DEFAULT_SORT_TEXT = "排序";
    public TextView mCategoryView;
    public TextView mBrandView;
    public TextView mSpaceView;
    public TextView mSortView;
    public View mCategoryLayout;
    public View mBrandLayout;
    public View mSpaceLayout;
    public View mSortLayout;
    /**
     * Null until setListener is called; until then, tab taps are dropped after the analytics
     * check.
     */
    private OnFilterTabClickListener mListener;

    public PackageFilterView(Context context) {
        super(context);
        init();
    }

    public PackageFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PackageFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this; the layout is inflated into this view first so that the
     * lookups below can find its children.
     */
    private void init() {
        inflate(getContext(), R.layout.filter_view_package, this);
        mCategoryLayout = findViewById(R.id.fl_01);
        mBrandLayout = findViewById(R.id.fl_02);
        mSpaceLayout = findViewById(R.id.fl_03);
        mSortLayout = findViewById(R.id.fl_04);

        mCategoryView = (TextView) findViewById(R.id.tv_01);
        mBrandView = (TextView) findViewById(R.id.tv_02);
        mSpaceView = (TextView) findViewById(R.id.tv_03);
        mSortView = (TextView) findViewById(R.id.tv_04);

        mCategoryView.setOnClickListener(this);
        mBrandView.setOnClickListener(this);
        mSpaceView.setOnClickListener(this);
        mSortView.setOnClickListener(this);
    }

    /**
     * values[0] picks a top-level category from the popup's left list and values[1] picks a child
     * of it. Example: {"5","0"}, where category "5" has children, shows that category's name;
     * {"5","7"} shows the name of child "7". If no entry matches, the label stays "品类" and the tab
     * is not marked chosen. values needs two entries whenever the matched category has children.
     */
    public void refreshCategoryTextView(CategoryPopWindow window, String[] values) {
        boolean isPop = window.isShowing();
        String text = "品类";
        boolean isChoose = false;

        List<QueryConditionResponse.CategoryBean> list = window.leftAdapter.getData();
        for (QueryConditionResponse.CategoryBean categoryBean : list) {
            if (TextUtils.equals(categoryBean.value, values[0])) {
                // Category "0" with no children counts as no choice, so the default label is kept.
                if(TextUtils.equals("0", values[0]) && CollectionUtil2.isEmpty(categoryBean.list)) {
                    break;
                }
                if(!CollectionUtil2.isEmpty(categoryBean.list)) {
                    if (TextUtils.equals("0", values[1])) {
                        text = categoryBean.name;
                        isChoose = true;
                    } else {
                        for (FilterItemBean item : categoryBean.list) {
                            if (TextUtils.equals(item.value, values[1])) {
                                text = item.name;
                                isChoose = true;
                                break;
                            }
                        }
                    }
                }
                // A matched category with an empty child list, or a child value missing from that
                // list, also leaves the default label.
                break;
            }
        }
        mCategoryView.setText(text);
        refreshView(mCategoryView, isPop, isChoose);
    }

    /**
     * Only the first selected item is used; a value of "0" is treated like no selection, so the
     * tab shows DEFAULT_SORT_TEXT and is not marked chosen.
     */
    public void refreshSortTextView(SortPopWindow window) {
        boolean isPop = window.isShowing();
        List<FilterItemBean> list = window.mAdapter.getData();
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            FilterItemBean itemBean = list.get(index);
            if (TextUtils.equals("0", itemBean.value)) {
                mSortView.setText(DEFAULT_SORT_TEXT);
                refreshView(mSortView, isPop, false);
            } else {
                mSortView.setText(itemBean.name);
                refreshView(mSortView, isPop, true);
            }
        } else {
            mSortView.setText(DEFAULT_SORT_TEXT);
            refreshView(mSortView, isPop, false);
        }
    }

    /**
     * Joins the names of all selected items with "、" and drops the trailing separator, so
     * selecting A and B gives "A、B". With nothing selected the text is empty and the tab falls
     * back to "品牌", not chosen.
     */
    public void refreshBrandTextView(BrandPopWindow window) {
        boolean isPop = window.isShowing();
        List<FilterItemBean> list = window.mAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            FilterItemBean itemBean = list.get(i);
            if (itemBean.isSelected) {
                builder.append(itemBean.name);
                builder.append("、");
            }
        }
        String text = builder.toString();
        if (text.endsWith("、")) {
            text = text.substring(0, text.length() - 1);
        }

        boolean isChoose = true;
        if (TextUtils.isEmpty(text)) {
            text = "品牌";
            isChoose = false;
        }
        mBrandView.setText(text);
        refreshView(mBrandView, isPop, isChoose);
    }

    /**
     * Same joining as refreshBrandTextView, over the space popup's adapter; with nothing selected
     * the tab shows "空间" and is not chosen.
     */
    public void refreshSpaceTextView(SpacePopWindow window) {
        boolean isPop = window.isShowing();
        List<FilterItemBean> list = window.mAdapter.getData();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            FilterItemBean itemBean = list.get(i);
            if (itemBean.isSelected) {
                builder.append(itemBean.name);
                builder.append("、");
            }
        }
        String text = builder.toString();
        if (text.endsWith("、")) {
            text = text.substring(0, text.length() - 1);
        }

        boolean isChoose = true;
        if (TextUtils.isEmpty(text)) {
            text = "空间";
            isChoose = false;
        }
        mSpaceView.setText(text);
        refreshView(mSpaceView, isPop, isChoose);
    }

    /**
     * An open popup takes priority over a made choice: both draw dark bold text, but only the open
     * state uses the up arrow. Otherwise the text is grey and regular weight, with the plain down
     * arrow.
     */
    private void refreshView(TextView target, boolean show, boolean isChoose) {
        Drawable drawable;
        if (show) {
            target.setTextColor(0xFF222222);
            target.getPaint().setFakeBoldText(true);

            drawable = AppContextUtils.getDrawable(R.drawable.filter_up_s);
        } else if (isChoose) {
            target.setTextColor(0xFF222222);
            target.getPaint().setFakeBoldText(true);

            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_s);
        } else {
            drawable = AppContextUtils.getDrawable(R.drawable.filter_down_n);
            target.setTextColor(0xFF666666);
            target.getPaint().setFakeBoldText(false);
        }

        // setCompoundDrawables draws a drawable at its own bounds, so without this the arrow would
        // have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        target.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onClick(View v) {
        // A return of 1 from the analytics bridge ends the click here, before the listener is
        // called.
        if(AnalyticsEventsBridge.onViewClick(v, this)==1)return;
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    public void setListener(OnFilterTabClickListener listener) {
        mListener = listener;
    }

    /**
     * One callback serves all four tabs; the receiver tells them apart by the view passed in.
     */
    public interface OnFilterTabClickListener {
        void onClick(View view);
    }
}
