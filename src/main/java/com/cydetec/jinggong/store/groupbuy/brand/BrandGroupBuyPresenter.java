/*
 * Loads a brand group-buy page for one activityId using two requests: header base info, and a
 * product list fetched 20 items per page. NetStatePresenter provides paging, loading, empty and
 * error views; this class overrides its hooks to send the list request, merge results into the
 * adapter and report load-more state. refreshData fetches base info only while none is cached,
 * then starts the list request. Each response updates the shared flags baseInfo, isError and
 * isDependencyRequestComplete, then leads to extractData. On the first page, products are shown
 * only once both requests have finished.
 */
package com.cydetec.jinggong.store.groupbuy.brand;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.jinggong.store.R;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyHeadBean;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyListResponse;
import com.cydetec.jinggong.store.net.bean.groupbuy.BrandGroupBuyProductBean;
import com.cydetec.jinggong.store.utils.TimeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupBuyPresenter extends NetStatePresenter<BrandGroupBuyListResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView mRefreshView;
    /**
     * Cached header info. It is set only on a successful base response and reused by later
     * refreshes; while it is null the list is not filled.
     */
    private BrandGroupBuyHeadBean baseInfo;
    /**
     * False while a base request is in flight. It becomes true once any response comes back,
     * success or failure.
     */
    private boolean isDependencyRequestComplete;
    /**
     * Set by the latest list response: true when that response is null or not successful.
     * getBaseData reads it to choose between showing data and the error view.
     */
    private boolean isError;
    private String activityId;
    public BrandGroupBuyActivity.OnGetHeaderInfoListener onGetHeaderInfoListener;

    public void setOnGetHeaderInfoListener(BrandGroupBuyActivity.OnGetHeaderInfoListener listener){
        onGetHeaderInfoListener = listener;
    }

    public BrandGroupBuyPresenter(PullRefreshRecycleView refreshView, String activityId) {
        super(refreshView);
        this.activityId = activityId;
        this.mRefreshView = refreshView;
        // Pull-to-refresh reloads from the first page through refreshData(true). Load-more goes to
        // the base class's loadMoreData.
        this.mRefreshView.setRefreshListener(new RefreshLoadMoreListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20224, new Class[0], Void.TYPE).isSupported)
                    return;
                refreshData(true);
            }

            @Override
            public void onLoadMore() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20225, new Class[0], Void.TYPE).isSupported)
                    return;
                loadMoreData();
            }
        });
    }

    /**
     * 获取页面基础信息
     */
    public void getBaseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20213, new Class[0], Void.TYPE).isSupported)
            return;
        // 设置加载未完成
        isDependencyRequestComplete = false;
        StoreApiService storeApiService = RetrofitFactory.createRetrofitService(StoreApiService.class);
        storeApiService.getBaseByActivityId(activityId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<BrandGroupBuyHeadBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<BrandGroupBuyHeadBean> info, Throwable error, LinkCall originCall) {
                if (PatchProxy.proxy(new Object[]{info, error, originCall}, this, changeQuickRedirect, false, 20226, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
                    return;
                super.onResponse(info, error, originCall);
                // Marked complete before success is checked, so onDependencyDataUpdate can proceed
                // either way. After a failed header, baseInfo stays null and extractData leaves
                // the list unfilled.
                isDependencyRequestComplete = true;
                if (info != null) {
                    if (info.isSuccess() && info.data != null) {
                        baseInfo = info.data;
                        // Syncs TimeManager with the server's current time, parsed from the
                        // header's string field.
                        TimeManager.getInstance().setCurrentTime(SafeParseUtil.parseLong(baseInfo.currentTime));
                        if (onGetHeaderInfoListener != null) onGetHeaderInfoListener.onGetHeadInfo(info.data);
                    } else {
                        ToastUtil2.show(info.message);
                    }
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
                // isError reflects the most recent list response. If the list has not answered
                // yet, it keeps its previous value, which starts as false.
                if (!isError) {// 数据网络请求结束
                    onDependencyDataUpdate();
                } else {//数据异常
                    hideLoading();
                    showErrorView();
                }
            }
        });
    }

    public void onDependencyDataUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20214, new Class[0], Void.TYPE).isSupported)
            return;
        // 第一页额外判断基础数据是否加载完毕
        if (isFirstPage() && mIsMainRequestComplete && isDependencyRequestComplete()) {
            hideLoading();
            refreshStateView(false);
            extractData();
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<BrandGroupBuyListResponse> response, Throwable throwable,
                                  LinkCall originCall) {
        if (PatchProxy.proxy(new Object[]{response, throwable, originCall}, this, changeQuickRedirect, false, 20215, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
            return;
        super.onRequestComplete(response, throwable, originCall);
        // A null or unsuccessful response marks an error. extractData then skips the adapter and
        // reports load-more failure.
        if (response == null || !response.isSuccess()) {
            isError = true;
        } else {
            isError = false;
        }
        // Runs even while base info is still loading. The baseInfo check inside extractData then
        // skips filling, and onDependencyDataUpdate fills the first page once the header arrives.
        extractData();
    }

    @Override
    public LinkCall sendRequest(int curPage,
                                LinkCallbackAdapter<BaseResultDataInfo<BrandGroupBuyListResponse>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(curPage), callback}, this, changeQuickRedirect, false, 20216, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported)
            return (LinkCall) result.result;
        StoreApiService storeApiService = RetrofitFactory.createRetrofitService(StoreApiService.class);
        // Page size is fixed at 20, and curPage comes from the base class's paging. The call is
        // enqueued and then returned.
        LinkCall<BaseResultDataInfo<BrandGroupBuyListResponse>> call = storeApiService.getGroupBuyList(activityId, curPage, 20);
        call.enqueue(callback);
        return call;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20217, new Class[0], Void.TYPE).isSupported)
            return;
        // Without header info the page shows the error view and clears any products, even if the
        // list request succeeded.
        if (baseInfo == null) {
            showErrorView();
            BaseQuickAdapter adapter = mRefreshView.getAdapter();
            if (adapter != null)
                adapter.replaceData(new ArrayList());
        }
    }

    private void extractData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20218, new Class[0], Void.TYPE).isSupported)
            return;
        // Products are added only when the last list response succeeded and header info is loaded.
        // The refresh and load-more completion calls below run in every case.
        if (!isError && baseInfo != null) {
            BaseQuickAdapter adapter = mRefreshView.getAdapter();
            // A missing response or list becomes an empty list, so a first page with no products
            // clears the adapter.
            List<BrandGroupBuyProductBean> productList = mResponseData != null && mResponseData.list != null
                    ? mResponseData.list : new ArrayList<BrandGroupBuyProductBean>();
            for (BrandGroupBuyProductBean product : productList) {
                // Item type 1 must match the view type the activity registered for
                // GroupBuyProductWrap. Each product also gets this page's activityId.
                product.setItemType(1);
                product.activityId = activityId;
            }
            // The first page replaces the adapter's data; later pages append to it.
            if (isFirstPage()) {//刷新数据
                adapter.replaceData(productList);
            } else {//加载更多
                adapter.addData(productList);
            }
            // When isMore is not 1, the adapter is told there are no more pages and the end text
            // is shown.
            if (!canLoadMore(mResponseData)) {
                mRefreshView.getAdapter().loadMoreEnd();
                mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
            }
        }
        if (isFirstPage()) {
            mRefreshView.refreshComplete();
        }
        // Example: success with isMore 1 gives loadMoreComplete2(false, true); success with isMore
        // 0 gives (false, false); a failed list gives (true, false) whatever isMore is.
        mRefreshView.loadMoreComplete2(isError, !isError && canLoadMore(mResponseData));
    }

    @Override
    public LinkCall refreshData(boolean fetchData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(fetchData ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20219, new Class[]{boolean.class}, LinkCall.class);
        if (result.isSupported)
            return (LinkCall) result.result;
        // Header info is fetched only while none is cached, so later refreshes, such as those from
        // the countdown, reuse the first header.
        if (baseInfo == null) {
            getBaseData();
        }
        return super.refreshData(fetchData);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20220, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // Ready only when there is at least one product and header info is loaded. An empty
        // product list counts as not ready.
        return mResponseData != null && !CollectionUtil2.isEmpty(mResponseData.list) && baseInfo != null;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        return isDependencyRequestComplete;
    }

    @Override
    public boolean canLoadMore(BrandGroupBuyListResponse data) {
        // Only isMore == 1 means another page exists. Null data or any other value ends paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20221, new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        // Inflated with the application context and no parent. A tap on tv_other closes the
        // hosting screen when the list view's context is an Activity.
        View otherView = View.inflate(EngineApplication.getInstance(), R.layout.store_group_buy_empty, null);
        otherView.findViewById(R.id.tv_other).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20223, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            Context context = mRefreshView.getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        return otherView;
    }

    @Override
    public void addEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20222, new Class[0], Void.TYPE).isSupported)
            return;
        // mEmptyView comes from the base class and is resized after the base class's addEmptyView
        // has run.
        super.addEmptyView();
        DisplayMetrics dm = EngineApplication.getInstance().getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        // Empty view height is screen height plus status bar height minus 210dp. For example, a
        // 2000px screen, a 60px status bar and density 3 give 2000 + 60 - 630 = 1430px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHeight + JGTitleBar.getStatusBarHeight() - AppContextUtils.dip2px(EngineApplication.getInstance(), 210));
        mEmptyView.setLayoutParams(layoutParams);
    }

}
