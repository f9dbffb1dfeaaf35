/*
 * Drives the paged, pull-to-refresh case picture list, filtered by the selections held in
 * PicSelectManager. Each refresh first makes sure filter data from PicFilterManager is requested,
 * then the base presenter pages through sendRequest, which asks for 20 items per page. When page 1
 * succeeds, onRequestComplete records the response's request id and a JSON summary of the active
 * filters, and extractData stamps that id on every bean it appends. The filter title and tag views
 * bound through attatchView are shown or refreshed whenever the state view updates or the filters
 * change.
 */
package com.cydetec.jinggong.activity.picture.piclist.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.i.a_2;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.d.b.g;
import com.ke.libcore.support.expose.c.b;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.piclist.PicListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.piclist.header.view.FilterTitleView;
import com.cydetec.jinggong.multiunit.filter.pic.PicFilterManager;
import com.cydetec.jinggong.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 案例列表presenter
 */
public class PicListPresenter extends RefreshStatePresenter<PicListBean, PicListBean.PicBean> {

    /**
     * When a patch redirect is installed here, each method's PatchProxy check returns the patched
     * result instead of running the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both views are set only by attatchView and are used without null checks in refreshStateView
     * and onFilterUpdate, so attatchView must run before either of them.
     */
    private FilterTitleView mFilterTitleView;
    private FilterTagView mFilterTagView;
    private String mKeySearch = ""; // 检索条件 key2-value2，用于数据埋点
    /**
     * Request id of the last successful page 1; it is copied onto the beans of later pages too,
     * until another page 1 replaces it.
     */
    private String mRequestId;
    private boolean mFirstRequest = true; // 第一次请求
    /**
     * Last error flag passed to refreshStateView, replayed by onFilterUpdate so a filter change
     * keeps the current error state.
     */
    private boolean mNetError = false;

    public PicListPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    public void attatchView(FilterTitleView filterTitleView, FilterTagView filterTagView) {
        mFilterTitleView = filterTitleView;
        mFilterTagView = filterTagView;
    }

    @Override
    public LinkCall refreshData(boolean isRefresh) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11273, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // The first refresh always requests filter data and calls a_2.fx().fz(); later refreshes
        // repeat each only while its isDataReady() is false, e.g. a pull after the filters loaded
        // skips PicFilterManager but still retries the other if it is not ready.
        if (mFirstRequest) {
            PicFilterManager.getInstance().requestData();
            a_2.fx().fz();
        } else {
            if (!PicFilterManager.getInstance().isDataReady()) {
                PicFilterManager.getInstance().requestData();
            }
            if (!a_2.fx().isDataReady()) {
                a_2.fx().fz();
            }
        }

        // Cleared before delegating, so even a first refresh whose request fails is not treated as
        // first again.
        mFirstRequest = false;
        return super.refreshData(isRefresh);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11274, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with the application context and no parent, then given the
        // empty_and_try_new_keyword text and the no-data image.
        View emptyListView = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        ((TextView) emptyListView.findViewById(R.id.title)).setText(R.string.empty_and_try_new_keyword);
        ((ImageView) emptyListView.findViewById(R.id.img)).setImageResource(R.drawable.lib_interactive_no_data);
        return emptyListView;
    }

    @Override
    public void extractData(PicListBean responseData, List<PicListBean.PicBean> listData) {
        if (PatchProxy.proxy(new Object[]{responseData, listData}, this, changeQuickRedirect, false, 11275, new Class[]{PicListBean.class, List.class}, void.class).isSupported) {
            return;
        }
        // A null response or an empty list returns early and leaves listData unchanged.
        if (responseData == null || CollectionUtil2.isEmpty(responseData.list)) {
            return;
        }
        // Runs b.l only for the first page and only when the refresh view's context is an
        // Activity.
        if (mRefreshView != null && mRefreshView.getContext() instanceof Activity && isFirstPage()) {
            b.l((Activity) mRefreshView.getContext());
        }
        // Every appended bean carries mRequestId, which onRequestComplete takes from the latest
        // page-1 response.
        for (PicListBean.PicBean bean : responseData.list) {
            bean.request_id = mRequestId;
        }
        listData.addAll(responseData.list);
    }


    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<PicListBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, adapter}, this, changeQuickRedirect, false, 11276, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Fixed page size of 20; all six filter values are read from PicSelectManager on each
        // call, so a later page uses whatever filters are current at that moment.
        LinkCall<BaseResultDataInfo<PicListBean>> linkCall = RetrofitFactory.createRetrofitService(ApiService.class).filterPicList(page, 20, PicSelectManager.getInstance().getRequestParamsSpace(),
                PicSelectManager.getInstance().getRequestParamsStyle(), PicSelectManager.getInstance().getRequestParamsColor(), PicSelectManager.getInstance().getMyHouseId(),
                PicSelectManager.getInstance().getCellId(), PicSelectManager.getInstance().getArea());
        // enqueue runs the request asynchronously and reports back through adapter; the call
        // itself is returned to the caller.
        linkCall.enqueue(adapter);
        return linkCall;
    }

    private void initKeySearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11277, new Class[0], void.class).isSupported) {
            return;
        }
        // Only non-empty filters become keys, e.g. space "A" and area "B" with the rest empty give
        // {"space":"A","area":"B"}, and no filters at all give {}.
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsSpace())) {
            jsonObject.addProperty("space", PicSelectManager.getInstance().getRequestParamsSpace());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsStyle())) {
            jsonObject.addProperty("style", PicSelectManager.getInstance().getRequestParamsStyle());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsColor())) {
            jsonObject.addProperty("color", PicSelectManager.getInstance().getRequestParamsColor());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getMyHouseId())) {
            jsonObject.addProperty("myHouseId", PicSelectManager.getInstance().getMyHouseId());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getCellId())) {
            jsonObject.addProperty("cellId", PicSelectManager.getInstance().getCellId());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getArea())) {
            jsonObject.addProperty("area", PicSelectManager.getInstance().getArea());
        }
        mKeySearch = jsonObject.toString();
    }

    @Override
    public boolean canLoadMore(PicListBean data) {
        // Only isMore == 1 allows another page; null data or any other value ends paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<PicListBean> resultDataInfo, Throwable exception, LinkCall localRequest) {
        if (PatchProxy.proxy(new Object[]{resultDataInfo, exception, localRequest}, this, changeQuickRedirect, false, 11278, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
            return;
        }
        // Only a successful page-1 response refreshes mKeySearch and mRequestId, so later pages
        // keep the values from their first page.
        if (resultDataInfo != null && resultDataInfo.isSuccess() && resultDataInfo.data != null) {
            if (resultDataInfo.data.currentPage == 1) {
                initKeySearch();

                // Set before super.onRequestComplete, so any extraction done during that call
                // already sees this id.
                mRequestId = resultDataInfo.request_id;
                // The request id, the total count, the filter JSON and a fixed source tag are
                // attached as fields before post().
                new g("30665")
                        .V(4)
                        .u("fb_expo_id", resultDataInfo.request_id)
                        .u("search_count", String.valueOf(resultDataInfo.data.total))
                        .u("search_condition", mKeySearch)
                        .u("search_source", "idea/list/case")
                        .post();
            }
        }
        super.onRequestComplete(resultDataInfo, exception, localRequest);
        // After the base handling, a first page with data scrolls the list back to position 0, so
        // a new result starts at the top.
        if (mResponseData != null && isFirstPage()) {
            com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils.moveToPosition(mRefreshView.mRecyclerView, 0);
        }
    }

    @Override
    public void refreshStateView(boolean isError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11279, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        mNetError = isError;
        // The filter title is visible only once PicFilterManager has its data, while the tag view
        // always receives all current selections.
        if (PicFilterManager.getInstance().isDataReady()) {
            mFilterTitleView.setVisibility(View.VISIBLE);
        } else {
            mFilterTitleView.setVisibility(View.GONE);
        }
        mFilterTagView.updateData(PicSelectManager.getInstance().getAllSelectBeans());
        super.refreshStateView(isError);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11280, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The list counts as ready only when both the filter data and the base presenter's own
        // data are ready.
        return PicFilterManager.getInstance().isDataReady() && super.isDataReady();
    }

    public void onFilterUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11281, new Class[0], void.class).isSupported) {
            return;
        }
        // Does nothing until isDataReady(); then the views refresh with the last error flag and
        // the title reloads its data.
        if (isDataReady()) {
            refreshStateView(mNetError);
            mFilterTitleView.updateData();
        }
    }

}
