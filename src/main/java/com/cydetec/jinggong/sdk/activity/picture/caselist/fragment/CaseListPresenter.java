/*
 * Drives a paged, pull-to-refresh list of case items whose query comes from the filter selections
 * held in CaseSelectManager, while CaseFilterManager supplies the filter options. Each page
 * request sends the page number, a page size of 20 and the room, area, style and budget
 * parameters. When a successful response for page 1 completes, the presenter stores its request
 * id, builds a JSON summary of the non-empty filters and posts a search event; extractData then
 * stamps each loaded item with the stored id. The views given to attatchView must be set before
 * refreshStateView or onFilterUpdate run, because both dereference them. The list counts as ready
 * only when the filter options and the base list data are both ready.
 */
package com.cydetec.jinggong.sdk.activity.picture.caselist.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.view.FilterTitleView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.caselist.CaseListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseFilterManager;
import com.cydetec.jinggong.sdk.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * CaseListBean is the response for one page, and CaseBean is the row type collected into the shown
 * list.
 */
public class CaseListPresenter extends RefreshStatePresenter<CaseListBean, CaseListBean.CaseBean> {

    /**
     * Every PatchProxy.proxy call below checks this hook, and when the hook reports the call as
     * supported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stopped and reported after the next draw that follows an early result, and may be null, in
     * which case nothing is reported.
     */
    private ActivityLaunchTracker mCostUploadHelper;
    /**
     * Holds the JSON text of the non-empty filter parameters, rebuilt by initKeySearch on each
     * successful page 1; it is empty until then.
     */
    private String mKeySearch = "";
    /**
     * Stays true until the first refreshData call, which always asks CaseFilterManager for the
     * filter options.
     */
    private boolean mFirstRequest = true;
    private FilterTitleView mFilterTitleView;
    private FilterTagView mFilterTagView;
    /**
     * Keeps the last flag passed to refreshStateView so that onFilterUpdate can redraw with the
     * same error state.
     */
    private boolean mNetError = false;
    /**
     * Holds the request_id of the latest successful page 1 and is copied onto every item added
     * afterwards; it is null before any such page arrives.
     */
    private String mRequestId;

    /**
     * sendRequest increments this when it enqueues a call, so by the time a response arrives it is
     * already 1 for the first request; extractData installs the draw listener only while the value
     * is at most 1.
     */
    protected int monitorRequestCount = 0;

    public CaseListPresenter(PullRefreshRecycleView view) {
        super(view);
    }

    public void setCostUploadHelper(ActivityLaunchTracker costUploadHelper) {
        mCostUploadHelper = costUploadHelper;
    }

    @Override
    public void extractData(CaseListBean resultBean, List<CaseListBean.CaseBean> list) {
        if (PatchProxy.proxy(new Object[]{resultBean, list}, this, changeQuickRedirect, false, 17568, new Class[]{CaseListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result or an empty list adds nothing, leaving list unchanged.
        if (resultBean != null && !CollectionUtil2.isEmpty(resultBean.list)) {
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity) {
                // Exposure times are cleared only for the first page, and only when the refresh
                // view's context is an Activity.
                if (isFirstPage())
                    ExposureTags.clearTimes((Activity) mRefreshView.getContext());
            }
            // Every row takes the id of the search that produced it, and later pages reuse the id
            // stored from page 1.
            for (CaseListBean.CaseBean bean : resultBean.list) {
                bean.request_id = mRequestId;
            }
            list.addAll(resultBean.list);
        }

        // The cast requires mRefreshView to be a MonitorPullRefreshRecycleView, and the listener
        // reports launch cost once the next frame has drawn.
        if (mRefreshView != null && monitorRequestCount <= 1) {
            ((MonitorPullRefreshRecycleView) mRefreshView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onNextDrawFinished(Long time) {
                    if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 17577, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCostUploadHelper != null) {
                        mCostUploadHelper.stopAndReport();
                    }
                }
            });
        }
    }

    public void attatchView(FilterTitleView titleView, FilterTagView tagView) {
        mFilterTitleView = titleView;
        mFilterTagView = tagView;
    }

    @Override
    public LinkCall refreshData(boolean isEvent) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17569, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // The first call always requests the filter options, and later calls request them again
        // only while they are still not ready, so an unfinished or failed load is retried on the
        // next refresh.
        if (mFirstRequest) {
            CaseFilterManager.getInstance().requestData();
        } else if (!CaseFilterManager.getInstance().isDataReady()) {
            CaseFilterManager.getInstance().requestData();
        }
        mFirstRequest = false;
        return super.refreshData(isEvent);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17570, new Class[]{}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // The empty view is inflated with the application context and no parent, and it shows a
        // "try a new keyword" message with a no-data image.
        View emptyView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView tvEmpty = emptyView.findViewById(R.id.title);
        tvEmpty.setText(R.string.empty_and_try_new_keyword);
        ((ImageView) emptyView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_data);
        return emptyView;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<CaseListBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, adapter}, this, changeQuickRedirect, false, 17571, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // The page size is fixed at 20. The four filter values are read from CaseSelectManager at
        // call time, so a selection made while this call is in flight only affects the next
        // request.
        LinkCall<BaseResultDataInfo<CaseListBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).caseList(
                page,
                20,
                CaseSelectManager.getInstance().getRequestParamsRoom(),
                CaseSelectManager.getInstance().getRequestParamsArea(),
                CaseSelectManager.getInstance().getRequestParamsStyle(),
                CaseSelectManager.getInstance().getRequestParamsBudget());
        // The call is asynchronous, and its result reaches the adapter passed in.
        call.enqueue(adapter);

        monitorRequestCount += 1;

        return call;
    }

    private void initKeySearch() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17572, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only non-empty filters are added, so with no selection mKeySearch becomes "{}", and with
        // only room and budget set it holds just roomCount and decorationPrice.
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsRoom()))
            params.addProperty("roomCount", CaseSelectManager.getInstance().getRequestParamsRoom());
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsArea()))
            params.addProperty("area", CaseSelectManager.getInstance().getRequestParamsArea());
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsStyle()))
            params.addProperty("style", CaseSelectManager.getInstance().getRequestParamsStyle());
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsBudget()))
            params.addProperty("decorationPrice", CaseSelectManager.getInstance().getRequestParamsBudget());

        mKeySearch = params.toString();
    }

    @Override
    public boolean canLoadMore(CaseListBean listData) {
        // Paging continues only when isMore equals 1; null data or any other value stops it.
        return listData != null && listData.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<CaseListBean> resultData, Throwable throwable, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{resultData, throwable, linkCall}, this, changeQuickRedirect, false, 17573, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a successful page-1 response with data refreshes the filter summary and the request
        // id and posts the search event; later pages leave the earlier id in place.
        if (resultData != null && resultData.isSuccess() && resultData.data != null && resultData.data.currentPage == 1) {
            initKeySearch();
            mRequestId = resultData.request_id;
            new SearchEvent("30665")
                    .action(4)
                    .put("fb_expo_id", resultData.request_id)
                    .put("search_count", String.valueOf(resultData.data.total))
                    .put("search_condition", mKeySearch)
                    .put("search_source", "idea/list/case")
                    .post();
        }
        // Once the base class has handled the result, a non-null response on the first page
        // scrolls the list back to position 0, so a new filter result starts at the top.
        super.onRequestComplete(resultData, throwable, linkCall);
        if (mResponseData != null && isFirstPage())
            ScrollUtils.moveToPosition(mRefreshView.mRecyclerView, 0);
    }

    @Override
    public void refreshStateView(boolean isNetError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNetError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17574, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // This value is replayed by onFilterUpdate.
        mNetError = isNetError;
        // The title view stays hidden until the filter options have loaded, while the tag view is
        // refreshed every time from the current selections.
        if (CaseFilterManager.getInstance().isDataReady()) {
            mFilterTitleView.setVisibility(View.VISIBLE);
        } else {
            mFilterTitleView.setVisibility(View.GONE);
        }
        mFilterTagView.updateData(CaseSelectManager.getInstance().getAllSelectBeans());
        super.refreshStateView(isNetError);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17575, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Returns false when either the filter options or the base list data are not ready.
        if (!(CaseFilterManager.getInstance().isDataReady() && super.isDataReady()))
            return false;
        return true;
    }

    /**
     * Does nothing until isDataReady is true; after that it redraws the state views with the last
     * network-error flag and reloads the filter title.
     */
    public void onFilterUpdate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17576, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isDataReady()) {
            refreshStateView(mNetError);
            mFilterTitleView.updateData();
        }
    }
}
