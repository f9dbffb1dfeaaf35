/*
 * Loads and shows the paged list of cases, filtered by the room, area, style and budget values
 * held in CaseSelectManager. Each refresh first makes sure the shared filter data from
 * CaseFilterManager is loaded, and then pages of 20 cases are requested. Responses go through the
 * base RefreshStatePresenter. On a successful first page, it records the response's request id,
 * builds a JSON summary of the active filters and posts an event, and each case extracted
 * afterwards is stamped with that id. The page counts as ready only when both the filter data and
 * the list data are ready. The filter title and tag views are set through attatchView, and their
 * state is refreshed from that readiness.
 */
package com.cydetec.jinggong.activity.picture.caselist.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.d.b.g;
import com.ke.libcore.support.expose.c.b;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.picture.caselist.CaseListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.caselist.header.view.FilterTitleView;
import com.cydetec.jinggong.multiunit.filter.cases.CaseFilterManager;
import com.cydetec.jinggong.multiunit.filter.cases.CaseSelectManager;
import com.cydetec.jinggong.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class CaseListPresenter extends RefreshStatePresenter<CaseListBean, CaseListBean.CaseBean> {

    /**
     * Robust hot-fix hook: in every method below, when a patch handles the call, its result is
     * returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * JSON string of the non-empty filter values, rebuilt on each successful first page; it stays
     * at its initial value until then.
     */
    private String mKeySearch = "";
    /**
     * Stays true only until the first refreshData call, so that call requests the filter data
     * unconditionally.
     */
    private boolean mFirstRequest = true;
    private FilterTitleView mFilterTitleView;
    private FilterTagView mFilterTagView;
    /**
     * Request id of the latest successful first page; each case from later extractions carries it,
     * so one search's pages share one id.
     */
    private String mRequestId;
    /**
     * Last network-error flag passed to refreshStateView, kept so onFilterUpdate can redraw with
     * the same state.
     */
    private boolean mNetError = false;

    public CaseListPresenter(PullRefreshRecycleView refreshRecyclerView) {
        super(refreshRecyclerView);
    }

    /**
     * Must be called before refreshStateView or onFilterUpdate, because both use these views
     * without null checks.
     */
    public void attatchView(FilterTitleView filterTitleView, FilterTagView filterTagView) {
        mFilterTitleView = filterTitleView;
        mFilterTagView = filterTagView;
    }

    @Override
    public LinkCall refreshData(boolean byUser) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(byUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10911, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // After the first refresh, filter data is fetched again only when it is not ready, so
        // loaded filter data is not requested twice.
        if (mFirstRequest) {//第一次直接请求
            CaseFilterManager.getInstance().requestData();
        } else {
            if (!CaseFilterManager.getInstance().isDataReady()) {
                CaseFilterManager.getInstance().requestData();
            }
        }
        mFirstRequest = false;
        // The list request itself and its callback handling are left to the base class.
        return super.refreshData(byUser);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10912, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with the application context and no parent; the empty state tells the user to
        // try another keyword.
        View view = View.inflate(MyApplication.getInstance(), R.layout.lib_interactive_empty, null);
        TextView tv = (TextView) view.findViewById(R.id.title);
        tv.setText(R.string.empty_and_try_new_keyword);
        ImageView emptyImg = (ImageView) view.findViewById(R.id.img);
        emptyImg.setImageResource(R.drawable.lib_interactive_no_data);
        return view;
    }

    @Override
    public void extractData(CaseListBean data, List<CaseListBean.CaseBean> list) {
        if (PatchProxy.proxy(new Object[]{data, list}, this, changeQuickRedirect, false, 10913, new Class[]{CaseListBean.class, List.class}, void.class).isSupported) {
            return;
        }
        // Null data or an empty page adds nothing and leaves the list as it was.
        if (data == null || CollectionUtil2.isEmpty(data.list)) return;
        if (mRefreshView != null && mRefreshView.getContext() instanceof Activity) {
            // Done only for the first page, and only when the refresh view sits in an Activity.
            if (isFirstPage()) {
                b.l((Activity) mRefreshView.getContext());
            }
        }
        //所有案例都带上本次请求ID
        for (CaseListBean.CaseBean caseBean : data.list) {
            // For example, if the first page returned request id "r1", every case on pages 1, 2
            // and later gets request_id "r1" until a new first page arrives.
            caseBean.request_id = mRequestId;
        }
        list.addAll(data.list);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<CaseListBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 10914, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        ApiService service = RetrofitFactory.createRetrofitService(ApiService.class);
        // The page size is fixed at 20, and the four filter values are read fresh on every page.
        // Whether another page is fetched is decided by canLoadMore.
        LinkCall<BaseResultDataInfo<CaseListBean>> call =
                service
                        .caseList(page, 20,
                                CaseSelectManager.getInstance().getRequestParamsRoom(),
                                CaseSelectManager.getInstance().getRequestParamsArea(),
                                CaseSelectManager.getInstance().getRequestParamsStyle(),
                                CaseSelectManager.getInstance().getRequestParamsBudget());
        // The request runs asynchronously, and the call is returned to the caller at once.
        call.enqueue(adapter);
        return call;
    }

    /**
     * Only filters with non-empty values are added. For example, room "2" and style "5" with no
     * area or budget give {"roomCount":"2","style":"5"}, and no filters give {}.
     */
    private void initKeySearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //keySearch Json
        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsRoom())) {
            jsonObject.addProperty("roomCount", CaseSelectManager.getInstance().getRequestParamsRoom());
        }
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsArea())) {
            jsonObject.addProperty("area", CaseSelectManager.getInstance().getRequestParamsArea());
        }
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsStyle())) {
            jsonObject.addProperty("style", CaseSelectManager.getInstance().getRequestParamsStyle());
        }
        if (!TextUtils.isEmpty(CaseSelectManager.getInstance().getRequestParamsBudget())) {
            jsonObject.addProperty("decorationPrice", CaseSelectManager.getInstance().getRequestParamsBudget());
        }
        mKeySearch = jsonObject.toString();
    }


    @Override
    public boolean canLoadMore(CaseListBean data) {
        // Paging continues only when isMore is exactly 1; any other value or null data ends it.
        return data != null && data.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<CaseListBean> result, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, error, call}, this, changeQuickRedirect, false, 10916, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only a successful first page updates the filter summary and request id and posts the
        // event. Later pages keep the first page's id.
        if (result != null && result.isSuccess() && result.data != null && result.data.currentPage == 1) {
            initKeySearch();
            // Set before the base handling runs, so the new id is already in place for whatever
            // that handling does with the data.
            mRequestId = result.request_id;
            new g("30665")
                    .V(4)
                    .u("fb_expo_id", result.request_id)
                    .u("search_count", String.valueOf(result.data.total))
                    .u("search_condition", mKeySearch)
                    .u("search_source", "idea/list/case")
                    .post();
        }
        super.onRequestComplete(result, error, call);
        // Once a first page has data, the list scrolls back to the top so a new result set starts
        // at position 0.
        if (mResponseData != null && isFirstPage()) {
            ScrollUtils.moveToPosition(mRefreshView.mRecyclerView, 0);
        }
    }

    /**
     * 修改顶部筛选区
     */
    @Override
    public void refreshStateView(boolean isNetworkError) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNetworkError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10917, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored so that onFilterUpdate can repeat this call with the last known error state.
        mNetError = isNetworkError;
        // The filter title stays hidden until the filter data has loaded.
        if (CaseFilterManager.getInstance().isDataReady()) {//顶部筛选区
            mFilterTitleView.setVisibility(View.VISIBLE);
        } else {
            mFilterTitleView.setVisibility(View.GONE);
        }
        // Tags are rebuilt from the current selections on every state refresh.
        mFilterTagView.updateData(CaseSelectManager.getInstance().getAllSelectBeans());
        super.refreshStateView(isNetworkError);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10918, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Both the filter data and the list data must be ready; if either one is missing, the base
        // state view treats the page as not ready.
        if (CaseFilterManager.getInstance().isDataReady() && super.isDataReady()) {
            return true;
        } else {
            return false;
        }
    }

    public void onFilterUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10919, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If either data set is still loading, nothing is redrawn here; the views catch up on the
        // next state refresh.
        if (isDataReady()) {//本地筛选数据是否加载完成
            refreshStateView(mNetError);
            mFilterTitleView.updateData();
        }
    }
}
