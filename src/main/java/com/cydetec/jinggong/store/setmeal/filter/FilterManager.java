/*
 * Drives a four-tab filter bar (category, brand, space, sort) for a package list, with one popup
 * window per tab. Tab clicks from the main bar or from an optional second bar toggle the matching
 * popup, which is always anchored to the main bar. The last confirmed choice for each multi-select
 * popup is kept in the temp fields. Confirming or resetting writes those fields before dismissing,
 * and each dismiss listener then rolls the popup's item flags back to them, which throws away
 * unconfirmed taps. Every confirm, reset or sort pick ends in onFilter, which reads the selection
 * flags from the adapters and passes four strings to the listener.
 */
package com.cydetec.jinggong.store.setmeal.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.StringUtils2;
import com.ke.libcore.support.net.bean.filter.FilterItemBean;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.classify.product.adapter.SortAdapter;
import com.cydetec.jinggong.store.classify.product.view.BrandPopWindow;
import com.cydetec.jinggong.store.classify.product.view.SortPopWindow;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.filter.adapter.CategoryRightAdapter;
import com.cydetec.jinggong.store.setmeal.filter.widget.CategoryPopWindow;
import com.cydetec.jinggong.store.setmeal.filter.widget.PackageFilterView;
import com.cydetec.jinggong.store.setmeal.filter.widget.SpacePopWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {

    /**
     * Value that setDefaultSelected looks for at both category levels. setData also matches the
     * same literal "0" to choose the default sort item.
     */
    public static final String DEFAULT_FILTER_VALUE = "0";
    /**
     * Shared by every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, that method returns at once without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private CategoryPopWindow mCategoryPopWindow;
    private BrandPopWindow mBrandPopWindow;
    private SpacePopWindow mSpacePopWindow;
    private SortPopWindow mSortPopWindow;

    /**
     * Brand values from the last OK or reset. The brand dismiss listener restores item flags from
     * this list, so it must be updated before dismiss is called.
     */
    private List<String> mTempBrandIds = new ArrayList<>();
    /**
     * Space values from the last OK or reset, used in the same way as mTempBrandIds for the space
     * popup.
     */
    private List<String> mTempSpaceIds = new ArrayList<>();
    /**
     * Confirmed category pair: index 0 is the parent value and index 1 the child value. A slot is
     * null when nothing is chosen at that level.
     */
    private String[] mTempCategoryIds = new String[2];

    private PackageFilterView mFilterView;
    /**
     * Optional second bar that mirrors the main one. Each refresh of the main bar checks it for
     * null, but setData uses it without a check.
     */
    private PackageFilterView mFakeFilterView;
    /**
     * Set once by setData; a non-null value makes later setData calls return early.
     */
    private QueryConditionResponse mFilterData;
    private OnFilterListener mListener;

    /**
     * Popup offset passed to every show call: the status bar height plus 140dp in pixels. For
     * example, a 72 px status bar on a density-3 screen gives 72 + about 420 = about 492 px.
     */
    private int marginHeight;

    public FilterManager(Context context) {
        // init must run first because it creates the popups. The context is only needed here and
        // for the offset, and no reference to it is kept in a field.
        init(context);
        marginHeight = DeviceUtil.getStatusBarHeight(context) + AppContextUtils.dip2px(context, 140.0F);
    }

    /**
     * Creates the four popups and wires their listeners. Calling it again replaces the popups, and
     * the new popups keep none of the earlier selection flags.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20689, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mCategoryPopWindow = new CategoryPopWindow(context);
        mBrandPopWindow = new BrandPopWindow(context, true);
        mSpacePopWindow = new SpacePopWindow(context, true);
        mSortPopWindow = new SortPopWindow(context, true);
        // Applying a category choice: the left adapter's flags are copied into mTempCategoryIds
        // before dismiss. The dismiss listener restores flags from those ids, so reversing this
        // order would undo the choice.
        mCategoryPopWindow.setListener(new CategoryRightAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20699, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<QueryConditionResponse.CategoryBean> datas = mCategoryPopWindow.leftAdapter.getData();
                updateCategorySelected(datas);
                mCategoryPopWindow.dismiss();
                onFilter();
            }
        });
        // Resets the category flags to the confirmed pair. A parent is selected only when its
        // value equals slot 0. A child is selected only when its parent is selected and its value
        // equals slot 1, so with slots "5" and "8" a child "8" under parent "6" ends up
        // unselected. The adapter is not notified here.
        mCategoryPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20703, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<QueryConditionResponse.CategoryBean> beans = mCategoryPopWindow.leftAdapter.getData();
                for (QueryConditionResponse.CategoryBean categoryBean : beans) {
                    categoryBean.isSelected = TextUtils.equals(categoryBean.value, mTempCategoryIds[0]);
                    if (!CollectionUtil2.isEmpty(categoryBean.list)) {
                        for (FilterItemBean itemBean : categoryBean.list) {
                            itemBean.isSelected = categoryBean.isSelected && TextUtils.equals(itemBean.value, mTempCategoryIds[1]);
                        }
                    }
                }
                mFilterView.refreshCategoryTextView(mCategoryPopWindow, mTempCategoryIds);
                if (mFakeFilterView != null) {
                    mFakeFilterView.refreshCategoryTextView(mCategoryPopWindow, mTempCategoryIds);
                }
            }
        });
        // Rebuilds mTempBrandIds from the adapter's selected beans before dismiss, so the dismiss
        // listener keeps the new choice rather than the previous one.
        mBrandPopWindow.setOkClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20704, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click before any selection is
                // applied. The same check is used in every OK and reset handler below.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                mTempBrandIds.clear();
                List<FilterItemBean> beans = mBrandPopWindow.mAdapter.getSelectedBeans();
                for (FilterItemBean filterItemBean : beans) {
                    mTempBrandIds.add(filterItemBean.value);
                }
                mBrandPopWindow.dismiss();
                onFilter();
            }
        });
        // Clearing the list and the adapter flags before dismiss means the dismiss restore selects
        // nothing, and onFilter then sends no brand values.
        mBrandPopWindow.setResetClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20705, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                mTempBrandIds.clear();
                mBrandPopWindow.mAdapter.unselectAll();
                mBrandPopWindow.dismiss();
                onFilter();
            }
        });
        // Runs on every close, including a tap outside the popup. It sets each item's flag from
        // mTempBrandIds, so items tapped without OK lose their selection. It then redraws both tab
        // labels.
        mBrandPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20706, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<FilterItemBean> beans = mBrandPopWindow.mAdapter.getData();
                for (FilterItemBean bean : beans) {
                    bean.isSelected = mTempBrandIds.contains(bean.value);
                }
                mBrandPopWindow.mAdapter.notifyDataSetChanged();
                mFilterView.refreshBrandTextView(mBrandPopWindow);
                if (mFakeFilterView != null) {
                    mFakeFilterView.refreshBrandTextView(mBrandPopWindow);
                }
            }
        });

        // Does the same as the brand OK handler, but for space items and mTempSpaceIds.
        mSpacePopWindow.setOkClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                mTempSpaceIds.clear();
                List<FilterItemBean> beans = mSpacePopWindow.mAdapter.getSelectedBeans();
                for (FilterItemBean filterItemBean : beans) {
                    mTempSpaceIds.add(filterItemBean.value);
                }
                mSpacePopWindow.dismiss();
                onFilter();
            }
        });
        // Clears the space choice before dismiss, as the brand reset does.
        mSpacePopWindow.setResetClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20708, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                mTempSpaceIds.clear();
                mSpacePopWindow.mAdapter.unselectAll();
                mSpacePopWindow.dismiss();
                onFilter();
            }
        });
        // Sets space item flags back to mTempSpaceIds, then refreshes the adapter and both space
        // tab labels.
        mSpacePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20709, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<FilterItemBean> beans = mSpacePopWindow.mAdapter.getData();
                for (FilterItemBean bean : beans) {
                    bean.isSelected = mTempSpaceIds.contains(bean.value);
                }
                mSpacePopWindow.mAdapter.notifyDataSetChanged();
                mFilterView.refreshSpaceTextView(mSpacePopWindow);
                if (mFakeFilterView != null) {
                    mFakeFilterView.refreshSpaceTextView(mSpacePopWindow);
                }
            }
        });
        // Sort has no confirm step and no temp state. The adapter's own selection flag is what
        // onFilter reads, so a pick takes effect at once and the bean argument is not used here.
        mSortPopWindow.setItemClickListener(new SortAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(FilterItemBean bean) {
                if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 20710, new Class[]{FilterItemBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                mSortPopWindow.dismiss();
                onFilter();
            }
        });
        // Only refreshes the sort labels. No flags are restored because sort picks apply
        // immediately.
        mSortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20700, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mFilterView.refreshSortTextView(mSortPopWindow);
                if (mFakeFilterView != null) {
                    mFakeFilterView.refreshSortTextView(mSortPopWindow);
                }
            }
        });
    }


    /**
     * The caller's listener runs first, then the click is handled as if it came from the main bar,
     * so the popup opens under mFilterView rather than under the second bar.
     */
    public void setFakeFilterView(PackageFilterView fakeFilterView, PackageFilterView.OnFilterTabClickListener listener) {
        if (PatchProxy.proxy(new Object[]{fakeFilterView, listener}, this, changeQuickRedirect, false, 20690, new Class[]{PackageFilterView.class, PackageFilterView.OnFilterTabClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFakeFilterView = fakeFilterView;
        fakeFilterView.setListener(new PackageFilterView.OnFilterTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20701, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (listener != null) {
                    listener.onClick(v);
                }
                FilterManager.this.handleClick(v, mFilterView);
            }
        });
    }

    /**
     * Must be called before any popup is dismissed or setData runs, because those paths use
     * mFilterView without a null check.
     */
    public void setFilterView(PackageFilterView filterView) {
        if (PatchProxy.proxy(new Object[]{filterView}, this, changeQuickRedirect, false, 20691, new Class[]{PackageFilterView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mFilterView = filterView;
        mFilterView.setListener(new PackageFilterView.OnFilterTabClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20702, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleClick(v, mFilterView);
            }
        });
    }

    /**
     * Maps a tab id to its popup and toggles it: dismiss if showing, otherwise show it below
     * filterView. After the toggle, both bars' labels are refreshed from the popup. A null
     * filterView or an unmatched id does nothing.
     */
    private void handleClick(View v, PackageFilterView filterView) {
        if (PatchProxy.proxy(new Object[]{v, filterView}, this, changeQuickRedirect, false, 20692, new Class[]{View.class, PackageFilterView.class}, Void.TYPE).isSupported || filterView == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_01) {// 品类
            if (mCategoryPopWindow.isShowing()) {
                mCategoryPopWindow.dismiss();
            } else {
                // The category popup is redrawn before each show. The other popups are shown
                // without a redraw.
                mCategoryPopWindow.refreshView();
                mCategoryPopWindow.show(filterView, marginHeight);
            }
            // Dismissing above has already fired the dismiss listener, so labels drawn here
            // reflect the rolled-back state.
            mFilterView.refreshCategoryTextView(mCategoryPopWindow, mTempCategoryIds);
            if (mFakeFilterView != null) {
                mFakeFilterView.refreshCategoryTextView(mCategoryPopWindow, mTempCategoryIds);
            }
        } else if (id == R.id.tv_02) {// 品牌
            if (mBrandPopWindow.isShowing()) {
                mBrandPopWindow.dismiss();
            } else {
                mBrandPopWindow.show(filterView, marginHeight);
            }
            mFilterView.refreshBrandTextView(mBrandPopWindow);
            if (mFakeFilterView != null) {
                mFakeFilterView.refreshBrandTextView(mBrandPopWindow);
            }
        } else if (id == R.id.tv_03) {// 空间
            if (mSpacePopWindow.isShowing()) {
                mSpacePopWindow.dismiss();
            } else {
                mSpacePopWindow.show(filterView, marginHeight);
            }
            mFilterView.refreshSpaceTextView(mSpacePopWindow);
            if (mFakeFilterView != null) {
                mFakeFilterView.refreshSpaceTextView(mSpacePopWindow);
            }
        } else if (id == R.id.tv_04) {// 排序
            if (mSortPopWindow.isShowing()) {
                mSortPopWindow.dismiss();
            } else {
                mSortPopWindow.show(filterView, marginHeight);
            }
            mFilterView.refreshSortTextView(mSortPopWindow);
            if (mFakeFilterView != null) {
                mFakeFilterView.refreshSortTextView(mSortPopWindow);
            }
        }
    }

    /**
     * Accepts data only while mFilterData is null, so the first non-null response fixes the tabs
     * and popups. A null argument hides the main bar and leaves mFilterData null, which lets a
     * later call still apply. Both bars must be set first, since the second bar's layouts are
     * changed without a check.
     */
    public void setData(QueryConditionResponse filterData) {
        if (PatchProxy.proxy(new Object[]{filterData}, this, changeQuickRedirect, false, 20693, new Class[]{QueryConditionResponse.class}, Void.TYPE).isSupported || mFilterData != null) {
            return;
        }
        this.mFilterData = filterData;
        // 更新 View
        if (filterData == null) {
            mFilterView.setVisibility(View.GONE);
            return;
        }
        // A tab whose list is empty or missing is hidden on both bars, and its popup is not given
        // data.
        if (CollectionUtil2.isEmpty(mFilterData.category)) {
            mFilterView.mCategoryLayout.setVisibility(View.GONE);
            mFakeFilterView.mCategoryLayout.setVisibility(View.GONE);
        } else {
            mFilterView.mCategoryLayout.setVisibility(View.VISIBLE);
            mFakeFilterView.mCategoryLayout.setVisibility(View.VISIBLE);
            updateCategoryView(filterData.category);
        }
        if (CollectionUtil2.isEmpty(mFilterData.brand)) {
            mFilterView.mBrandLayout.setVisibility(View.GONE);
            mFakeFilterView.mBrandLayout.setVisibility(View.GONE);
        } else {
            mFilterView.mBrandLayout.setVisibility(View.VISIBLE);
            mFakeFilterView.mBrandLayout.setVisibility(View.VISIBLE);
            mBrandPopWindow.updateData(filterData.brand);
        }
        if (CollectionUtil2.isEmpty(mFilterData.space)) {
            mFilterView.mSpaceLayout.setVisibility(View.GONE);
            mFakeFilterView.mSpaceLayout.setVisibility(View.GONE);
        } else {
            mFilterView.mSpaceLayout.setVisibility(View.VISIBLE);
            mFakeFilterView.mSpaceLayout.setVisibility(View.VISIBLE);
            mSpacePopWindow.updateData(filterData.space);
        }

        if (CollectionUtil2.isEmpty(mFilterData.sort)) {
            mFilterView.mSortLayout.setVisibility(View.GONE);
            mFakeFilterView.mSortLayout.setVisibility(View.GONE);
        } else {
            mFilterView.mSortLayout.setVisibility(View.VISIBLE);
            mFakeFilterView.mSortLayout.setVisibility(View.VISIBLE);
            // Only the main bar's sort label is reset; the second bar's sort label is changed only
            // by later refreshes.
            mFilterView.mSortView.setText("排序");
            // Marks the first sort item whose value is "0" as selected, so onFilter reports that
            // value before the user picks a sort. If no item has "0", no sort item is selected and
            // onFilter reports an empty sort value.
            for (FilterItemBean bean : filterData.sort) {
                if (TextUtils.equals(bean.value, "0")) {
                    bean.isSelected = true;
                    break;
                }
            }
            mSortPopWindow.updateData(filterData.sort);
        }
        // The bar is hidden only when all four tab layouts are GONE.
        if (mFilterView.mCategoryLayout.getVisibility() == View.GONE
                && mFilterView.mBrandLayout.getVisibility() == View.GONE
                && mFilterView.mSpaceLayout.getVisibility() == View.GONE
                && mFilterView.mSortLayout.getVisibility() == View.GONE) {
            mFilterView.setVisibility(View.GONE);
        } else {
            mFilterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the default category selection before the data reaches the popup, so the popup's
     * first draw already shows it.
     */
    private void updateCategoryView(List<QueryConditionResponse.CategoryBean> categoryBeans) {
        if (PatchProxy.proxy(new Object[]{categoryBeans}, this, changeQuickRedirect, false, 20694, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        setDefaultSelected(categoryBeans);
        mCategoryPopWindow.updateData(categoryBeans);
    }

    /**
     * Builds the four arguments from the adapters' current flags, not from the temp fields. Brand
     * and space values are comma-joined. The category is the selected parent's value, with "-" and
     * the first selected child's value added when there is one: parent "12" with child "34" gives
     * "12-34", and a parent with no selected child gives just "12". Sort is the first selected
     * item's value, or "" when none is selected. Nothing is sent when no listener is registered.
     */
    private void onFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20695, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String brandIds = getIds(mBrandPopWindow.mAdapter.getData());
        String spaceIds = getIds(mSpacePopWindow.mAdapter.getData());
        String selectedCategoryId = "";
        List<QueryConditionResponse.CategoryBean> leftDatas = mCategoryPopWindow.leftAdapter.getData();
        for (QueryConditionResponse.CategoryBean bean : leftDatas) {
            if (bean.isSelected) {
                selectedCategoryId = bean.value;
                if (!CollectionUtil2.isEmpty(bean.list)) {
                    for (FilterItemBean item : bean.list) {
                        if (item.isSelected) {
                            selectedCategoryId += "-" + item.value;
                            break;
                        }
                    }
                }
            }
        }
        String sortValue = "";
        List<FilterItemBean> sortBeans = mSortPopWindow.mAdapter.getData();
        if (!CollectionUtil2.isEmpty(sortBeans)) {
            for (FilterItemBean itemBean : sortBeans) {
                if (itemBean.isSelected) {
                    sortValue = itemBean.value;
                    break;
                }
            }
        }
        if (mListener != null) {
            mListener.onFilter(selectedCategoryId, brandIds, spaceIds, sortValue);
        }
    }

    /**
     * Collects the values of the selected beans in list order and joins them with commas. For
     * example, selected values "3" and "7" give "3,7". A null or empty list, or no selected bean,
     * passes an empty array to the join.
     */
    private String getIds(List<FilterItemBean> beans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 20696, new Class[]{List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        List<String> mTempIds = new ArrayList<>();
        if (!CollectionUtil2.isEmpty(beans)) {
            for (FilterItemBean bean : beans) {
                if (bean.isSelected) {
                    mTempIds.add(bean.value);
                }
            }
        }
        return StringUtils2.join(",", mTempIds.toArray());
    }

    /**
     * Both slots are cleared first so that a choice with no parent or no child leaves null there.
     * Only the first selected parent counts, and within it only the first selected child.
     */
    private void updateCategorySelected(List<QueryConditionResponse.CategoryBean> beans) {
        if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 20697, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mTempCategoryIds[0] = null;
        mTempCategoryIds[1] = null;
        for (QueryConditionResponse.CategoryBean categoryBean : beans) {
            if (categoryBean.isSelected) {
                mTempCategoryIds[0] = categoryBean.value;
                if (!CollectionUtil2.isEmpty(categoryBean.list)) {
                    for (FilterItemBean itemBean : categoryBean.list) {
                        if (itemBean.isSelected) {
                            mTempCategoryIds[1] = itemBean.value;
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Selects the parent whose value is "0" and, under it, the child whose value is "0", and
     * records both in mTempCategoryIds. Items already flagged elsewhere are left as they are. When
     * no parent matches, neither the flags nor the slots change; when the parent matches but no
     * child does, slot 1 keeps its earlier value.
     */
    public void setDefaultSelected(List<QueryConditionResponse.CategoryBean> beans) {
        if (PatchProxy.proxy(new Object[]{beans}, this, changeQuickRedirect, false, 20698, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (QueryConditionResponse.CategoryBean categoryBean : beans) {
            if (TextUtils.equals(DEFAULT_FILTER_VALUE, categoryBean.value)) {
                categoryBean.isSelected = true;
                mTempCategoryIds[0] = categoryBean.value;
                if (!CollectionUtil2.isEmpty(categoryBean.list)) {
                    for (FilterItemBean itemBean : categoryBean.list) {
                        if (TextUtils.equals(itemBean.value, DEFAULT_FILTER_VALUE)) {
                            itemBean.isSelected = true;
                            mTempCategoryIds[1] = itemBean.value;
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Only one listener is held; each call replaces the previous one, and null stops delivery.
     */
    public void addFilterListener(OnFilterListener listener) {
        this.mListener = listener;
    }

    /**
     * The arguments arrive in onFilter's order: category, brand ids, space ids, sort value. Each
     * of them can be empty.
     */
    public interface OnFilterListener {
        void onFilter(String cate, String brand, String space, String sort);
    }
}
