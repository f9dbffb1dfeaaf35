/*
 * Loads a category's header and filter data plus a paged product list for that category into a
 * pull-to-refresh list. refreshData fires the header request through getBaseData only while
 * baseInfo is missing, then lets RefreshStatePresenter page the list through sendRequest. Each
 * list query is built from the price option and brands marked selected in baseInfo. The two
 * requests run asynchronously and share state: onRequestComplete records in isError whether the
 * list request failed, and the header callback reads that flag to choose between an error view and
 * onDependencyDataUpdate. isDataReady and isDependencyRequestComplete report both requests'
 * progress back to the base class.
 */
package com.cydetec.jinggong.store.classify.product;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.StoreSuggestionResultBean;
import com.cydetec.jinggong.store.net.bean.classify.ClassifyProductInfoBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreClassifyProductPresenter extends RefreshStatePresenter<StoreSuggestionResultBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent with the header request, and added to each list query only when non-empty.
     */
    private String categoryId;
    /**
     * Null until a header response succeeds. Its queryCondition selection flags drive the list
     * filters, and its absence makes isDataReady false and refreshContentView show the error view.
     */
    private ClassifyProductInfoBean baseInfo;
    /**
     * Written by the list request's completion and read when the header response arrives. It
     * starts false, so a header response that arrives before any list result goes to
     * onDependencyDataUpdate.
     */
    private boolean isError;
    /**
     * False while a header request is pending, and true once its response has arrived, successful
     * or not.
     */
    private boolean isDependencyRequestComplete;

    /**
     * Receives the header data after each successful header response.
     */
    public StoreClassifyProductActivity.OnGetHeaderInfoListener onGetHeaderInfoListener;

    public void setOnGetHeaderInfoListener(StoreClassifyProductActivity.OnGetHeaderInfoListener onGetHeaderInfoListener) {
        this.onGetHeaderInfoListener = onGetHeaderInfoListener;
    }

    public StoreClassifyProductPresenter(PullRefreshRecycleView refreshRecycleView, String categoryId) {
        super(refreshRecycleView);
        this.categoryId = categoryId;
    }

    public void getBaseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared before the request is sent, so isDependencyRequestComplete reports false until
        // the callback runs.
        isDependencyRequestComplete = false;
        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        LinkCall<BaseResultDataInfo<ClassifyProductInfoBean>> linkCall = service.getBaseByCategoryId(categoryId);
        linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ClassifyProductInfoBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ClassifyProductInfoBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 19887, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // Set before the outcome is checked, so a failed or null response still counts as
                // complete.
                isDependencyRequestComplete = true;
                if (response != null) {
                    // On failure baseInfo keeps its old value and only a toast is shown. On a
                    // first load it stays null, which later yields the error view.
                    if (response.isSuccess() && response.data != null) {
                        baseInfo = response.data;
                        //分类信息回调
                        if (onGetHeaderInfoListener != null) {
                            onGetHeaderInfoListener.onGetHeadInfo(response.data);
                        }
                    } else {
                        ToastUtil2.show(response.message);
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
                // If the list request has already failed, the header result cannot fix the screen,
                // so loading is hidden and the error view is shown instead.
                if (!isError) {
                    onDependencyDataUpdate();
                } else {
                    hideLoading();
                    showErrorView();
                }
            }
        });
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StoreSuggestionResultBean> dataInfo, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{dataInfo, error, call}, this, changeQuickRedirect, false, 19881, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestComplete(dataInfo, error, call);
        // A null response and an unsuccessful one both count as errors. A successful response
        // clears any earlier error.
        isError = dataInfo == null || !dataInfo.isSuccess();
    }

    @Override
    public void extractData(StoreSuggestionResultBean responseData, List<BaseItemDto> list) {
        if (PatchProxy.proxy(new Object[]{responseData, list}, this, changeQuickRedirect, false, 19882, new Class[]{StoreSuggestionResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or an empty list adds nothing, but the end-of-list check below still
        // runs.
        if (responseData != null && !CollectionUtil2.isEmpty(responseData.list)) {
            for (ProductBean skuBean : responseData.list) {
                // Every product is given item type 1 before all of them are appended.
                skuBean.setItemType(1);
            }
            list.addAll(responseData.list);
        }
        //判断是否有更多数据
        if (!canLoadMore(responseData)) {
            // canLoadMore is false for a null response too, so a failed page also ends loading and
            // shows the end text.
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    @Override
    public LinkCall sendRequest(int nextPageNo, LinkCallbackAdapter<BaseResultDataInfo<StoreSuggestionResultBean>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nextPageNo, callback}, this, changeQuickRedirect, false, 19883, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        StoreApiService service = RetrofitFactory.createRetrofitService(StoreApiService.class);
        //获取筛选数据标签
        Map<String, String> map = new HashMap<>();
        if (baseInfo != null && baseInfo.queryCondition != null) {
            //获取排序
            if (!CollectionUtil2.isEmpty(baseInfo.queryCondition.prices)) {
                // Only the first selected price option is used. SortAdapter keeps at most one
                // selected.
                for (ClassifyProductInfoBean.PricesBean item : baseInfo.queryCondition.prices) {
                    if (item.isSelected) {
                        map.put("priceSort", item.sortPrice);
                        break;
                    }
                }
            }
            //获取品牌
            if (!CollectionUtil2.isEmpty(baseInfo.queryCondition.brands)) {
                // Selected brand ids are joined with commas and the trailing comma is cut. For
                // example, ids 12 and 34 give "12,34," and then "12,34". If nothing is selected
                // the string is empty and brandIds is left out.
                StringBuilder brands = new StringBuilder();
                for (ClassifyProductInfoBean.BrandsBean item : baseInfo.queryCondition.brands) {
                    if (item.isSelected) {
                        brands.append(item.brandId);
                        brands.append(",");
                    }
                }
                String brandIds = brands.toString();
                if (brandIds.endsWith(",")) {
                    brandIds = brandIds.substring(0, brandIds.length() - 1);
                }
                if (!TextUtils.isEmpty(brandIds)) {
                    map.put("brandIds", brandIds);
                }
            }
        }
        if (!TextUtils.isEmpty(categoryId)) {
            map.put("categoryId", categoryId);
        }
        //分页数据
        map.put("pageSize", "20");
        map.put("currentPage", String.valueOf(nextPageNo));
        LinkCall<BaseResultDataInfo<StoreSuggestionResultBean>> linkCall = service.getCategorySkuList(map);
        // The base class's callback gets the response; the call is returned to the caller as well.
        linkCall.enqueue(callback);
        return linkCall;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshContentView();
        // Without header data the error view is shown and the list is emptied, even if product
        // pages have arrived.
        if (baseInfo == null) {
            showErrorView();
            BaseQuickAdapter adapter = mRefreshView.getAdapter();
            if (adapter != null) {
                adapter.replaceData(new ArrayList<BaseItemDto>());
            }
        } else if (isFirstPage()
                && mRefreshView.mRecyclerView.getAdapter() != null
                && mRefreshView.mRecyclerView.getAdapter().getItemCount() > 0) {
            // After a first-page load that has items, the list scrolls back to the top so new
            // results start there.
            mRefreshView.mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public LinkCall refreshData(boolean indicateLoading) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(indicateLoading ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19885, new Class[]{Boolean.TYPE}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // getBaseData only enqueues, so the header request and the list request started by super
        // run at the same time.
        if (baseInfo == null) {
            getBaseData();
        }
        return super.refreshData(indicateLoading);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19886, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Ready only when the base class is ready and the header data has loaded.
        return super.isDataReady() && baseInfo != null;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        return isDependencyRequestComplete;
    }

    @Override
    public boolean canLoadMore(StoreSuggestionResultBean resultBean) {
        // More pages exist only when isMore equals 1; a null result means none.
        return resultBean != null && resultBean.isMore == 1;
    }

}
