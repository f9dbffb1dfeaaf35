/*
 * Loads a brand detail screen from two requests: brand info through getBrandInfo and a paged
 * product list through getBrandBusinessList. A non-silent refreshData starts the brand request
 * before the base class refresh. The brand callback leaves mBrand non-null on every answer, as
 * either real data or an error placeholder, and that is what isDependencyRequestComplete checks.
 * extractData then merges both answers into adapter items through StoreBrandItemHelper and tags
 * each product with the brand id and name. Scroll offsets are forwarded to the attached top view,
 * and the grid's spacing decoration is owned here.
 */
package com.cydetec.jinggong.store.brand;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.store.brand.view.StoreBrandDetailTopView;
import com.cydetec.jinggong.store.index.StoreIndexRecommendItemDecoration;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌详情（品牌名 + 品牌对应商品列表）
 */
@SuppressWarnings("unchecked")
public class StoreBrandDetailPresenter extends RefreshStatePresenter<RecommendListBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only the latest brand-info call; list calls from sendRequest are not kept, so
     * onDestroy cancels just this one.
     */
    private LinkCall mLinkCall;
    private String mBrandId;
    /**
     * Null until the first brand response; afterwards it holds either the server's brand or a
     * placeholder with isError true.
     */
    private StoreBrandBean mBrand;

    private StoreBrandDetailTopView mTopView;
    private StoreIndexRecommendItemDecoration decoration;

    /**
     * Scroll distance, in the pixel units of the activity's summed dy, at which the activity
     * switches status bar text from white to black.
     */
    public static final int MAX_HEIGHT_VALUE = 150;

    public StoreBrandDetailPresenter(PullRefreshRecycleView pullRefreshRecycleView, String brandId) {
        super(pullRefreshRecycleView);
        mBrandId = brandId;
        // 24dp outer and 13dp inner spacing are converted to pixels once for a two-column
        // decoration; extractFirstPageList later tells it where products start.
        int sideSpace = DensityUtil.dip2px(MyApplication.getContext(), 24);
        int contentSpace = DensityUtil.dip2px(MyApplication.getContext(), 13);
        decoration = new StoreIndexRecommendItemDecoration(2, sideSpace, contentSpace);
        pullRefreshRecycleView.mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void extractData(RecommendListBean responseData, List<BaseItemDto> itemDtoList) {
        if (PatchProxy.proxy(new Object[]{responseData, itemDtoList}, this, changeQuickRedirect, false, 19803, new Class[]{RecommendListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // One map is shared by all products of this page, and it stays empty while brand info has
        // not arrived.
        HashMap extraMap = new HashMap(2);
        if (mBrand != null) {
            extraMap.put("brand_id", mBrand.brandId);
            extraMap.put("brand_name", mBrand.brandName);
        }

        List<BaseItemDto> data = null;
        if (isFirstPage()) {
            // Example: list and brand requests both failed gives the error view with nothing
            // added; only the list failed but the brand loaded gives the header alone.
            boolean isError = mBrand == null || mBrand.isError;
            if (responseData == null && isError) {
                showErrorView();
            } else if (mBrand != null) {
                data = StoreBrandItemHelper.extractFirstPageList(responseData, mBrand, decoration, extraMap);
            }
        } else {
            data = StoreBrandItemHelper.extractPageList(responseData, extraMap);
        }
        if (!CollectionUtil2.isEmpty(data)) {
            itemDtoList.addAll(data);
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
    }

    @Override
    public void refreshStateView(boolean needShowLoading) {
        if (PatchProxy.proxy(new Object[]{new Byte(needShowLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19805, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean isError = mBrand == null || mBrand.isError;
        // Read as (mResponseData == null || needShowLoading) ? isError : false. Loading is passed
        // on only when brand info is missing or failed and either no list data exists or the
        // caller asked for it; with brand info loaded it is false.
        boolean isRequesting = mResponseData == null || needShowLoading ? isError : false;
        super.refreshStateView(isRequesting);
    }

    public void dealScroll(int scrollDistance) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollDistance)}, this, changeQuickRedirect, false, 19806, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mTopView != null) {
            mTopView.scrollY(scrollDistance);
        }
    }

    @Override
    public LinkCall refreshData(boolean isSilentRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isSilentRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19807, new Class[]{Boolean.TYPE}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // A silent refresh reloads only through the base class and keeps the current brand header.
        if (!isSilentRefresh) {
            requestDetailData();
        }
        return super.refreshData(isSilentRefresh);
    }

    private void requestDetailData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19808, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLinkCall = RetrofitFactory.createRetrofitService(StoreApiService.class).getBrandInfo(mBrandId);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StoreBrandBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<StoreBrandBean> response, Throwable t, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{response, t, linkCall}, this, changeQuickRedirect, false, 19810, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, t, linkCall);
                if (response != null && response.data != null && response.isSuccess()) {
                    mBrand = response.data;
                    mBrand.isError = false;
                    if (mTopView != null) {
                        mTopView.setTitle(mBrand.brandName);
                    }
                } else {
                    // A failed or empty answer becomes a placeholder marked isError, so mBrand is
                    // non-null after any response and the top view title is left unchanged.
                    mBrand = new StoreBrandBean();
                    mBrand.isError = true;
                }
                // Success and failure alike mark the main request complete before the base class
                // is notified through onDependencyDataUpdate.
                mIsMainRequestComplete = true;
                onDependencyDataUpdate();
            }
        });
    }

    @Override
    public boolean isDependencyRequestComplete() {
        // True after any brand response, including the error placeholder.
        return mBrand != null;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<RecommendListBean>> linkCallbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), linkCallbackAdapter}, this, changeQuickRedirect, false, 19809, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // The page number comes from the base class, and the page size is fixed at 20.
        LinkCall<BaseResultDataInfo<RecommendListBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getBrandBusinessList(String.valueOf(mBrandId), page, 20);
        call.enqueue(linkCallbackAdapter);
        return call;
    }

    @Override
    public boolean canLoadMore(RecommendListBean o) {
        // The server signals another page with isMore equal to 1; a null response stops paging.
        return o != null && o.isMore == 1;
    }

    public void attachTopView(StoreBrandDetailTopView topView) {
        mTopView = topView;
    }
}
