/*
 * Loads the paged product list for one package and turns each response into adapter rows. On the
 * first page it puts the header, a filter title and a filter row ahead of the products, and an
 * empty-state row stands in when no products come back. Filter options arrive through a separate
 * request; the first successful result is stored and either used by later first pages or swapped
 * into the filter rows already shown. refreshDataWithFilter re-sends the package and anchor
 * product ids together with the chosen filters before reloading.
 */
package com.cydetec.jinggong.store.setmeal;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.setmeal.bean.QueryConditionResponse;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageFilterBean;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageFilterTitleBean;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 套餐列表Presenter
 */
public class SetMealListPresenter extends AutoSetMealListPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SetMealPageBean.Item mHeaderInfo;
    private String mAnchorProductId;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    private QueryConditionResponse mFilterData;

    public SetMealListPresenter(PullRefreshRecycleView pullRefreshRecycleView, SetMealPageBean.Item headerInfo, String productId) {
        super(pullRefreshRecycleView);
        this.mAnchorProductId = productId;
        this.mPullRefreshRecycleView = pullRefreshRecycleView;
        this.mHeaderInfo = headerInfo;
        setListener_getPackageProductOption(new ListenerGetPackageProductOption() {
            @Override
            public void success(QueryConditionResponse data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 20669, new Class[]{QueryConditionResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the first successful options response is kept; later ones are ignored
                // because mFilterData is already set.
                if (mFilterData == null) {
                    mFilterData = data;
                    // If rows already exist, each filter row is replaced in place by a new bean
                    // carrying the options, and the list is redrawn. If no rows exist yet, the
                    // stored options are picked up by extractData instead.
                    if (!CollectionUtil2.isEmpty(mListItems)) {
                        SetMealPageFilterBean filterBean = new SetMealPageFilterBean();
                        filterBean.data = data;
                        filterBean.setItemType(SetMealListFragment.TYPE_FILTER);
                        for (int i = 0; i < mListItems.size(); i++) {
                            if (mListItems.get(i) instanceof SetMealPageFilterBean) {
                                mListItems.remove(i);
                                // 原位置替换筛选项
                                mListItems.add(i, filterBean);
                            }
                        }
                        refreshContentView();
                    }
                }
            }

            @Override
            public void fail(BaseResultDataInfo response) {

            }
        });
    }


    public void refreshDataWithFilter(String category, String brand, String space, String sort) {
        if (PatchProxy.proxy(new Object[]{category, brand, space, sort}, this, changeQuickRedirect, false, 20666, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setParam_getPackageProductList_categoryId(category);
        setParam_getPackageProductList_brandId(brand);
        setParam_getPackageProductList_space(space);
        setParam_getPackageProductList_sort(sort);
        // Package and product ids are set again with the filters so a filtered reload stays scoped
        // to the same package. This relies on mHeaderInfo being non-null, which the fragment
        // guarantees by creating the presenter only when its header info is set.
        setParam_getPackageProductList_packageId(mHeaderInfo.packageId);
        setParam_getPackageProductList_skuId(mAnchorProductId);
        refreshData();
    }

    @Override
    public void extractData(SetMealPageListBean bean, List<BaseItemDto> out) {
        if (PatchProxy.proxy(new Object[]{bean, out}, this, changeQuickRedirect, false, 20667, new Class[]{SetMealPageListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The header, title and filter rows are added only on the first page and only when header
        // info exists. For example, a first page of 3 products yields 6 rows, with the filter at
        // index 2.
        if (isFirstPage()) {
            if (mHeaderInfo != null) {
                mHeaderInfo.setItemType(SetMealListFragment.TYPE_HEADER);
                out.add(mHeaderInfo);
                SetMealPageFilterTitleBean titleBean = new SetMealPageFilterTitleBean();
                titleBean.setItemType(SetMealListFragment.TYPE_FILTER_TITLE);
                out.add(titleBean);
                SetMealPageFilterBean filterBean = new SetMealPageFilterBean();
                filterBean.data = mFilterData;
                filterBean.setItemType(SetMealListFragment.TYPE_FILTER);
                out.add(filterBean);
            }
        }
        // A null or empty product list clears the end text and adds a single empty-state row.
        if (bean == null || CollectionUtil2.isEmpty(bean.list)) {
            mPullRefreshRecycleView.setEndText("");
            BaseItemDto emptyBean = new BaseItemDto();
            emptyBean.setItemType(SetMealListFragment.TYPE_EMPTY);
            out.add(emptyBean);
        } else {
            mPullRefreshRecycleView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
            for (int i = 0; i < bean.list.size(); i++) {
                SetMealPageListBean.Item item = bean.list.get(i);
                item.setItemType(SetMealListFragment.TYPE_PRODUCT);
                out.add(item);
            }
        }
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20668, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((boolean) proxy.result);
        }
        // Data counts as ready as soon as any row exists, including the header and empty-state
        // rows.
        return mListItems.size() > 0;
    }

    @Override
    public boolean canLoadMore(SetMealPageListBean bean) {
        // Another page is requested only when the response flags isMore as 1; a null response
        // stops paging.
        return bean != null && bean.isMore == 1;
    }
}
