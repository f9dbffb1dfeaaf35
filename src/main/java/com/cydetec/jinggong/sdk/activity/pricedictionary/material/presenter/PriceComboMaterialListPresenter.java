/*
 * Loads a combo's material product list page by page into a pull-to-refresh recycler view, and
 * reports page-load cost once the first data has been drawn. sendRequest builds a paged call from
 * the combo id, the tab code and the filter fields stored by setSubCode, setBrand,
 * setClassification and setSort, asks for 20 items per page, and counts each request. extractData
 * marks every product with item type 1, appends the products to the adapter items and scrolls to
 * the top on the first page. While at most one request has been sent, it also arms a next-draw
 * listener that stops and reports the cost tracker. canLoadMore decides from the isMore flag
 * whether another page is fetched, and the filter setters only store values that the next
 * sendRequest picks up.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.presenter;

import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialProductBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PriceComboMaterialListPresenter extends
        RefreshStatePresenter<PriceComboMaterialProductBean, BaseItemDto> {
    /**
     * Hot-fix hook for the Robust library: when PatchProxy reports a patch as supported, each
     * guarded method returns early, or returns the patch's result, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mComboId;
    private String mTabCode;
    private String mSubCode;
    private String mBrand;
    private String mClassification;
    private String mSort;
    /**
     * Raised in sendRequest, so it is 1 when the first response arrives and 2 or more after any
     * pull refresh or further page.
     */
    protected int monitorRequestCount = 0; // 用于监测数据请求的接口数目用于统计费时，数据下拉刷新不需要计算
    private MonitorPullRefreshRecycleView mRefreshRecyclerView;
    /**
     * May stay null if setCostUploadHelper is never called; the draw listener checks for null
     * before reporting.
     */
    private ActivityLaunchTracker mCostUploadHelper; //页面费时统计 工具类

    /**
     * Sub code, brand, classification and sort start as null and are sent that way until their
     * setters are called.
     */
    public PriceComboMaterialListPresenter(MonitorPullRefreshRecycleView refreshRecyclerView, String comboId, String tabCode) {
        super(refreshRecyclerView);
        this.mRefreshRecyclerView = refreshRecyclerView;
        this.mComboId = comboId;
        this.mTabCode = tabCode;
    }

    public void setCostUploadHelper(ActivityLaunchTracker costUploadHelper) {
        mCostUploadHelper = costUploadHelper;
    }

    @Override
    public void extractData(PriceComboMaterialProductBean responseData, List<BaseItemDto> items) {
        if (PatchProxy.proxy(new Object[]{responseData, items}, this, changeQuickRedirect, false, 18430, new Class[]{PriceComboMaterialProductBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or a null list adds no rows, but the code still falls through to the
        // timing listener below.
        if (responseData != null && responseData.list != null) {
            for (PriceDictionaryHomeResultBean.ProductItemBean item : responseData.list) {
                // Every product gets item type 1 before it is added, so all rows from this
                // response share one adapter item type.
                item.setItemType(1);
            }
            items.addAll(responseData.list);
            // Runs only for a first-page response that has a list.
            if (isFirstPage()) {
                // Without this, a new first page, for example after a filter change, would keep
                // the old scroll offset.
                mRefreshView.mRecyclerView.scrollToPosition(0);
            }
        }
        // Example: the first load has sent one request, so the count is 1 and the listener is set;
        // a pull refresh raises the count to 2, so the refresh is not timed.
        if (null != mRefreshRecyclerView && monitorRequestCount <= 1) {
            mRefreshRecyclerView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNextDrawFinished(Long endDrawTime) {
                    if (PatchProxy.proxy(new Object[]{endDrawTime}, this, changeQuickRedirect, false, 18434, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCostUploadHelper != null) {
                        // This runs on the next finished draw after the rows are added, so the
                        // reported cost includes drawing the first data.
                        mCostUploadHelper.stopAndReport();
                    }
                }
            });
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, final LinkCallbackAdapter<BaseResultDataInfo<PriceComboMaterialProductBean>> requestCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), requestCallback}, this, changeQuickRedirect, false, 18431, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        JingGongApiService service = RetrofitFactory.createRetrofitService(JingGongApiService.class);
        // Null filter fields are passed unchanged, and the page size is fixed at 20 for every page
        // index.
        LinkCall<BaseResultDataInfo<PriceComboMaterialProductBean>> call = service.getComboMaterialList(mComboId, mTabCode, mSubCode, mBrand, mClassification, mSort, pageIndex, 20);
        call.enqueue(requestCallback);
        // Counted after enqueue, so extractData sees the number of requests sent so far, including
        // the current one.
        monitorRequestCount += 1;
        return call;
    }

    @Override
    public boolean canLoadMore(PriceComboMaterialProductBean pageBean) {
        // Only an isMore value of exactly 1 allows another page; a null page or any other value
        // stops paging.
        return pageBean != null && pageBean.isMore == 1;
    }

    public void setSubCode(String subCode) {
        this.mSubCode = subCode;
    }

    public void setBrand(List<String> brandList) {
        if (PatchProxy.proxy(new Object[]{brandList}, this, changeQuickRedirect, false, 18432, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The brands are joined with commas, so ["a","b"] becomes "a,b"; with commons-lang a null
        // list gives null.
        this.mBrand = StringUtils.join(brandList, ",");
    }

    public void setClassification( List<String> classList) {
        if (PatchProxy.proxy(new Object[]{classList}, this, changeQuickRedirect, false, 18433, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The classifications are joined the same way as the brands, and the result replaces the
        // previous value.
        this.mClassification = StringUtils.join(classList, ",");
    }

    public void setSort(String sort) {
        this.mSort = sort;
    }
}
