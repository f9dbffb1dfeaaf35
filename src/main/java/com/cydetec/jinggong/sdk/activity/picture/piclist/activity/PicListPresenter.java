/*
 * Fetches pages of filtered pictures for the list, 20 at a time, and keeps the filter views in
 * step with the filter and home data. refreshData makes sure PicFilterManager and HomeManager have
 * loaded, then leaves paging to RefreshStatePresenter, which calls sendRequest, extractData and
 * onRequestComplete. Every request reads its filter values from the PicSelectManager singleton,
 * and mNextPageDataLoadStatus tracks whether the latest page is loading, failed or succeeded. A
 * page-1 response sets the request id stamped on items and posts a search event. The first pages
 * also stop the launch tracker after they are drawn. If hasEntranceImageDetailPage is set, each
 * new page is also posted as a WebNotificationEvent.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.picture.img.ImgPagerBean;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.piclist.header.view.FilterTitleView;
import com.cydetec.jinggong.sdk.base.net.bean.picture.piclist.PicListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicFilterManager;
import com.cydetec.jinggong.sdk.multiunit.filter.pic.PicSelectManager;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The response type is PicListBean, and each list item is one of its PicBean entries.
 */
public class PicListPresenter extends RefreshStatePresenter<PicListBean, PicListBean.PicBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * sendRequest sets LOADING; onRequestComplete sets SUCCESS or FAIL. The field holding the
     * status is public, so code outside this class can read it.
     */
    public static final int NXEXT_PAGE_STATUS_LOADING = 1;
    public static final int NXEXT_PAGE_STATUS_FAIL = 2;
    public static final int NXEXT_PAGE_STATUS_SUCCESS = 3;
    /**
     * This class only initializes the flag to false; while it is true, extractData posts every
     * non-empty page it receives.
     */
    public boolean hasEntranceImageDetailPage;
    private ActivityLaunchTracker mCostUploadHelper;
    private FilterTitleView mFilterTitleView;
    public int mNextPageDataLoadStatus;
    private boolean mNetError;
    /**
     * Only the first refreshData call forces both the filter data and the home data to reload.
     */
    private boolean mFirstRequest;
    private FilterTagView mFilterTagView;
    /**
     * Compact JSON of the non-empty filter values, rebuilt by initKeySearch on each successful
     * page-1 response.
     */
    private String mKeySearch;
    /**
     * Taken from the latest successful page-1 response and written into each item that extractData
     * adds.
     */
    private String mRequestId;
    /**
     * Counts sendRequest calls for the life of this presenter, so extractData can limit draw
     * timing to the first requests.
     */
    private int monitorRequestCount;

    public PicListPresenter(PullRefreshRecycleView recycleView) {
        super(recycleView);
        this.mKeySearch = "";
        this.mFirstRequest = true;
        this.mNetError = false;
        // Starts at SUCCESS, so no page counts as loading before the first request.
        this.mNextPageDataLoadStatus = NXEXT_PAGE_STATUS_SUCCESS;
        this.hasEntranceImageDetailPage = false;
        this.monitorRequestCount = 0;
    }

    public void setCostUploadHelper(ActivityLaunchTracker costUploadHelper) {
        mCostUploadHelper = costUploadHelper;
    }

    public void attatchView(FilterTitleView filterTitleView, FilterTagView filterTagView) {
        mFilterTitleView = filterTitleView;
        mFilterTagView = filterTagView;
    }

    @Override
    public LinkCall refreshData(boolean forceRerfresh) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(forceRerfresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17962, new Class[]{boolean.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // On the first call both sources are reloaded even if they already hold data; later calls
        // reload only a source that isn't ready. Clearing mFirstRequest afterwards keeps later
        // refreshes from forcing the reload again.
        if (mFirstRequest) {
            PicFilterManager.getInstance().requestData();
            HomeManager.getInstance().reload();
        } else {
            if (!PicFilterManager.getInstance().isDataReady()) {
                PicFilterManager.getInstance().requestData();
            }
            if (!HomeManager.getInstance().isDataReady()) {
                HomeManager.getInstance().reload();
            }
        }
        mFirstRequest = false;
        return super.refreshData(forceRerfresh);
    }

    @Override
    public View createEmptyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17963, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The application context is used for inflation, and the text and image set here replace
        // the layout's own defaults.
        View view = View.inflate(MyApplication.getAppContext(),
                R.layout.lib_interactive_empty, null);
        TextView mNoResultTip = view.findViewById(R.id.title);
        mNoResultTip.setText(R.string.empty_and_try_new_keyword);
        ImageView imageView = view.findViewById(R.id.img);
        imageView.setImageResource(R.drawable.lib_interactive_no_data);
        return view;
    }

    @Override
    public void extractData(PicListBean result, List<PicListBean.PicBean> responseList) {
        if (PatchProxy.proxy(new Object[]{result, responseList}, this, changeQuickRedirect, false, 17964, new Class[]{PicListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null result or an empty list adds nothing, and it also skips the exposure reset, the
        // id stamping, the event post and the draw listener.
        if (result != null && !CollectionUtil2.isEmpty(result.list)) {
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity) {
                // Exposure times for the hosting Activity are cleared only when the first page
                // arrives; later pages keep the counts already recorded.
                if (this.isFirstPage()) {
                    ExposureTags.clearTimes(((Activity) mRefreshView.getContext()));
                }
            }
            // Items receive whatever mRequestId holds at this point, so every page shares the id
            // of the last successful page-1 response.
            for (PicListBean.PicBean picBean : result.list) {
                picBean.request_id = mRequestId;
            }
            responseList.addAll(result.list);
            if (hasEntranceImageDetailPage) {
                Map<String, String> data = new HashMap<>();
                // The payload is this page alone, converted with getImgPagerBean and serialized to
                // JSON under the key "nextPageData".
                data.put("nextPageData", JsonUtils2.toJsonStr(getImgPagerBean(result.list)));
                EventBusTool.post(new WebNotificationEvent(data));
            }
            // The counter is raised in sendRequest, so with one request sent it is 1 and the draw
            // listener is set; after the second request it is 2 and later pages set no listener.
            // mRefreshView must be a MonitorPullRefreshRecycleView, or the cast throws.
            if (mRefreshView != null && monitorRequestCount <= 1) {
                ((MonitorPullRefreshRecycleView) mRefreshView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNextDrawFinished(Long finishTime) {
                        if (PatchProxy.proxy(new Object[]{finishTime}, this, changeQuickRedirect, false, 17972, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The tracker stays null unless setCostUploadHelper was called, and then
                        // nothing is reported.
                        if (mCostUploadHelper != null) {
                            mCostUploadHelper.stopAndReport();
                        }
                    }
                });
            }
        }
    }

    @Override
    public LinkCall sendRequest(int targetPage, LinkCallbackAdapter<BaseResultDataInfo<PicListBean>> linkCallbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targetPage, linkCallbackAdapter}, this, changeQuickRedirect, false, 17965, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // The status is set before the call is built, so it reads LOADING until onRequestComplete
        // runs for this request.
        mNextPageDataLoadStatus = NXEXT_PAGE_STATUS_LOADING;
        // The page size is fixed at 20, and each filter argument is read from PicSelectManager at
        // the moment the request is built.
        LinkCall<BaseResultDataInfo<PicListBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .filterPicList(targetPage, 20, PicSelectManager.getInstance().getRequestParamsSpace(),
                        PicSelectManager.getInstance().getRequestParamsStyle(),
                        PicSelectManager.getInstance().getRequestParamsColor(),
                        PicSelectManager.getInstance().getMyHouseId(),
                        PicSelectManager.getInstance().getCellId(),
                        PicSelectManager.getInstance().getArea());
        call.enqueue(linkCallbackAdapter);

        // The counter is raised after enqueue, once per request, whether the request later
        // succeeds or fails.
        monitorRequestCount++;
        return call;
    }

    private void initKeySearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only non-empty values become properties; for example, if only the style is set to "x",
        // mKeySearch becomes {"style":"x"}, and with no filters it is {}.
        JsonObject params = new JsonObject();
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsSpace())) {
            params.addProperty("space", PicSelectManager.getInstance().getRequestParamsSpace());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsStyle())) {
            params.addProperty("style", PicSelectManager.getInstance().getRequestParamsStyle());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getRequestParamsColor())) {
            params.addProperty("color", PicSelectManager.getInstance().getRequestParamsColor());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getMyHouseId())) {
            params.addProperty("myHouseId", PicSelectManager.getInstance().getMyHouseId());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getCellId())) {
            params.addProperty("cellId", PicSelectManager.getInstance().getCellId());
        }
        if (!TextUtils.isEmpty(PicSelectManager.getInstance().getArea())) {
            params.addProperty("area", PicSelectManager.getInstance().getArea());
        }
        mKeySearch = params.toString();
    }

    @Override
    public boolean canLoadMore(PicListBean result) {
        // More pages load only when isMore is exactly 1; a null result or any other value ends
        // paging.
        return result != null && result.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<PicListBean> resultData, Throwable error, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{resultData, error, linkCall}, this, changeQuickRedirect, false, 17967, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // A successful page-1 response records the request id and posts the search event with the
        // total count and current filters. Any successful response marks the status SUCCESS.
        if (resultData != null && resultData.isSuccess() && resultData.data != null) {
            if (resultData.data.currentPage == 1) {
                initKeySearch();
                mRequestId = resultData.request_id;
                new SearchEvent("30665")
                        .action(4)
                        .addParam("fb_expo_id", resultData.request_id)
                        .addParam("search_count", String.valueOf(resultData.data.total))
                        .addParam("search_condition", mKeySearch)
                        .addParam("search_source", "idea/list/case")
                        .post();
            }

            mNextPageDataLoadStatus = NXEXT_PAGE_STATUS_SUCCESS;
        } else {
            // This covers a null response, a response not marked as a success, and a success with
            // no data; the error argument itself isn't inspected here.
            mNextPageDataLoadStatus =NXEXT_PAGE_STATUS_FAIL;
        }
        // The status is updated before the base class handles the response. Afterwards, if
        // response data is held and the current page is the first, the grid scrolls back to
        // position 0 so a new filter result starts at the top.
        super.onRequestComplete(resultData, error, linkCall);
        if (mResponseData != null) {
            if (isFirstPage()) {
                ScrollUtils.moveToPosition(mRefreshView.mRecyclerView, 0);
            }
        }
    }

    @Override
    public void refreshStateView(boolean netError) {
        if (PatchProxy.proxy(new Object[]{new Byte(netError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17968, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is stored so that onFilterUpdate can redraw later with the last known network
        // state.
        mNetError = netError;
        // The title bar shows only while PicFilterManager has its data; the tag strip is refilled
        // on every call with the current selections.
        if (PicFilterManager.getInstance().isDataReady()) {
            mFilterTitleView.setVisibility(View.VISIBLE);
        } else {
            mFilterTitleView.setVisibility(View.GONE);
        }

        mFilterTagView.updateData(PicSelectManager.getInstance().getAllSelectBeans());
        super.refreshStateView(netError);
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17969, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Both the filter data and the base class's own data must be ready; either one missing
        // makes this false.
        return (PicFilterManager.getInstance().isDataReady() && super.isDataReady());
    }

    public void onFilterUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Filter changes that arrive before both data sources are ready are ignored, and nothing
        // is queued for later.
        if (isDataReady()) {
            refreshStateView(mNetError);
            mFilterTitleView.updateData();
        }
    }

    /**
     * Builds one ImgPagerBean per item in the same order, copying feedId as the image id and
     * taking the medium display URL.
     */
    public List<ImgPagerBean> getImgPagerBean(List<PicListBean.PicBean> picBeans) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{picBeans}, this, changeQuickRedirect, false, 17971, new Class[]{List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<ImgPagerBean> imgPagerBeans = new ArrayList<>();
        for (PicListBean.PicBean picBean : picBeans) {
            ImgPagerBean imgPagerBean = new ImgPagerBean();
            imgPagerBean.albumImageId = picBean.feedId;
            // If imageCard, displayResources or medium is null, the URL becomes "" instead of
            // throwing, so the output list always has as many entries as the input.
            imgPagerBean.imageUrl = picBean.imageCard != null && picBean.imageCard.displayResources != null
                    && picBean.imageCard.displayResources.medium != null ?
                    picBean.imageCard.displayResources.medium.url : "";
            imgPagerBeans.add(imgPagerBean);
        }
        return imgPagerBeans;
    }
}
