/*
 * Drives the new-house working feed, a paged list loaded through the base refresh presenter,
 * alongside a separate header request, and keeps the header bean at row 0. refreshData passes
 * projectOrderId to the header presenter and starts both requests. sendRequest then fetches pages
 * of 10, and extractData builds the rows, setting each item's date flag by comparing it with the
 * row before it. The header listener inserts or replaces row 0 when the header is ready, or
 * empties and hides the list if the header failed after the feed finished. Header data is also
 * copied into NewHouseWorkingDigDataManager, and one exposure event is posted per reset of
 * uploadSearchResultDigFlag.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working.presenter;

import android.text.TextUtils;
import android.view.View;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.dig.event.SearchEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.home.presenter.NewHouseWorkingHeaderPresenter;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingFragment;
import com.cydetec.jinggong.sdk.activity.main.util.ColdStartUtils;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingHeaderBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.router2.Router;
import com.cydetec.sdk.push.util.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseWorkingFeedPresenter extends RefreshStatePresenter<NewHouseWorkingFeedBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order id sent to both the header and feed requests; while it is empty, sendRequest looks it
     * up through the router.
     */
    public String projectOrderId = "";
    /**
     * True once the exposure event has been posted; a pull refresh and
     * superWorkerConstructionSwitch set it back to false so the event fires again.
     */
    public boolean uploadSearchResultDigFlag = false;
    private ActivityLaunchTracker mCostUploadHelper;
    /**
     * Incremented in sendRequest before the response reaches extractData, so the first response
     * sees 1 and attaches the launch-time listener, while later pages see 2 or more and skip it.
     */
    private int monitorRequestCount = 0;//请求次数
    public NewHouseWorkingHeaderPresenter mNewHouseWorkingHeaderPresenter = null;

    public NewHouseWorkingFeedPresenter(PullRefreshRecycleView contentView) {
        super(contentView);
        // The header presenter is created here so the listener below is attached before any
        // refreshData call can start a header request.
        mNewHouseWorkingHeaderPresenter = new NewHouseWorkingHeaderPresenter();
        mNewHouseWorkingHeaderPresenter.setNewHouseHeaderRequestListener(new NewHouseWorkingHeaderPresenter.NewHouseWorkingHeaderListener() {
            @Override
            public void loadDataReady(boolean loadSuccess) {
                if (PatchProxy.proxy(new Object[]{new Byte(loadSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16201, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Header loaded: make row 0 the header bean in both the adapter data and
                // mListItems so the two lists stay aligned by index.
                if (isHeaderDataReady()) {
                    if (mRefreshView != null && mRefreshView.getAdapter() != null) {
                        List mData = mRefreshView.getAdapter().getData();
                        if (mData != null) {
                            if (!mData.isEmpty() && mData.get(0) instanceof NewHouseWorkingHeaderBean) {
                                // The existing header row is swapped for the new bean only when
                                // isDataReady also holds, meaning the feed data is ready too; the
                                // row is redrawn either way.
                                if (isDataReady()) {
                                    mData.set(0, mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean());
                                    mListItems.set(0, mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean());
                                }
                                mRefreshView.getAdapter().notifyItemChanged(0);
                            } else {
                                // No header row yet (empty list or a feed item first), so the
                                // header is inserted at index 0 and the rows below shift down by
                                // one.
                                mData.add(0, mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean());
                                mListItems.add(0, mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean());
                                mRefreshView.getAdapter().notifyItemInserted(0);
                            }
                        }
                    }

                    // Copies the order id, brand, status (as a string via String.valueOf) and role
                    // into the shared tracking manager before posting, so the event reads the
                    // fresh values.
                    if (mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean() != null) {
                        NewHouseWorkingDigDataManager.getInstance().setProjectOrderId(projectOrderId);
                        NewHouseWorkingDigDataManager.getInstance().setProjectBrand(mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean().brandName);
                        NewHouseWorkingDigDataManager.getInstance().setProjectOrderState(String.valueOf(mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean().projectStatus));
                        NewHouseWorkingDigDataManager.getInstance().setRoleType(mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean().roleType);
                        uploadSearchResultDig();
                    }

                    onDependencyDataUpdate();
                } else if (mIsMainRequestComplete) {
                    mListItems.clear();
                    hideLoading();
                    refreshStateView(loadSuccess);
                    refreshContentView();
                    if (contentView != null) {
                        contentView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void setCostUploadHelper(ActivityLaunchTracker costUploadHelper) {
        this.mCostUploadHelper = costUploadHelper;
    }

    public void superWorkerConstructionSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // refreshData(false) does not re-arm the exposure event, so the flag is reset here before
        // clearing the rows and reloading without the pull animation.
        uploadSearchResultDigFlag = false;
        mListItems.clear();
        if (mRefreshView != null && mRefreshView.getAdapter() != null) {
            mRefreshView.getAdapter().getData().clear();
            mRefreshView.getAdapter().notifyDataSetChanged();
        }
        refreshData(false);
    }

    private void uploadSearchResultDig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16188, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts the event at most once until the flag is cleared again; both the header listener
        // and extractData call this, and whichever runs first posts.
        if (!uploadSearchResultDigFlag) {
            new SearchEvent("37801")
                    .uicode("home/newhome/process").action(4)
                    .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                    .put("project_brand", NewHouseWorkingDigDataManager.getInstance().getProjectBrand())
                    .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                    .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                    .post();
            uploadSearchResultDigFlag = true;
        }
    }

    @Override
    public LinkCall refreshData(boolean bShowPullRefresh) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(bShowPullRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16189, new Class[]{boolean.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }

        // Only a pull refresh re-arms the exposure event; a silent refresh keeps the current flag.
        if (bShowPullRefresh) {
            uploadSearchResultDigFlag = false;
        }
        // The header presenter must get the current order id before its own refreshData, or it
        // would request the previous order's header.
        mNewHouseWorkingHeaderPresenter.projectOrderId = projectOrderId;
        mNewHouseWorkingHeaderPresenter.refreshData();
        return super.refreshData(bShowPullRefresh);
    }

    @Override
    public LinkCall sendRequest(int offset, LinkCallbackAdapter<BaseResultDataInfo<NewHouseWorkingFeedBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(offset), adapter}, this, changeQuickRedirect, false, 16190, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }

        if (TextUtils.isEmpty(projectOrderId)){
            // A null router result leaves the id empty, so the lookup runs again on the next
            // request.
            Object currentOrderId = Router.create("beikejinggong://method/getcurrentprojectorderid").call();
            projectOrderId = currentOrderId == null ? "" : String.valueOf(currentOrderId);
        }

        // Requests a page of 10 items starting at the offset supplied by the base presenter.
        LinkCall<BaseResultDataInfo<NewHouseWorkingFeedBean>> hkOrderMillstonesCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHouseWorkingFeed(projectOrderId, offset, 10);
        hkOrderMillstonesCall.enqueue(adapter);
        monitorRequestCount++;
        return hkOrderMillstonesCall;
    }

    @Override
    public void extractData(NewHouseWorkingFeedBean data, List<BaseItemDto> listDto) {
        if (PatchProxy.proxy(new Object[]{data, listDto}, this, changeQuickRedirect, false, 16191, new Class[]{NewHouseWorkingFeedBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no data or no list, only the load-more end state is updated and listDto is left
        // unchanged.
        if (data == null || data.list == null) {
            handleCannotLoadMoreState();
            return;
        }

        // The header is prepended only on the first page, and only if it has already loaded;
        // otherwise the header listener inserts it later. The exposure event is posted only when
        // that first page has items.
        if (isFirstPage()) {
            if (mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean() != null) {
                listDto.add(0, mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean());
                if (data.list.size() > 0) {
                    uploadSearchResultDig();
                }
            }

            if (mRefreshView != null && monitorRequestCount<=1){
                ((MonitorPullRefreshRecycleView)mRefreshView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                    @Override
                    public void onNextDrawFinished(Long nextDrawTimeMs) {
                        if (PatchProxy.proxy(new Object[]{nextDrawTimeMs}, this, changeQuickRedirect, false, 16202, new Class[]{Long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mCostUploadHelper != null) {
                            mCostUploadHelper.stopAndReport();
                        }
                    }
                });

                ColdStartUtils.uploadColdStart(mRefreshView);
            }
        }

        for (NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean info : data.list) {
            // Items whose type has no entry in TYPE.types are dropped and never shown.
            if (NewHouseWorkingFeedBean.TYPE.types.get(info.type) == null) {
                continue;
            }
            // The first row shows its date. Each later item shows its date only when it differs
            // from the previous feed item's date, so dates A, A, B give true, false, true. An item
            // that follows the header row always shows its date.
            if (listDto !=null &&listDto.size() == 0) {
                info.showDate = true;
                listDto.add(info);
            } else if (listDto != null && listDto.size() > 0){
                BaseItemDto lastInfo = listDto.get(listDto.size() - 1);
                if (lastInfo != null && lastInfo instanceof NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean
                        && info.date.equals(((NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean) lastInfo).date)) {
                    info.showDate = false;
                } else {
                    info.showDate = true;
                }
                listDto.add(info);
            }
        }
        // Runs after the rows are added, so the end text appears once the last page has been
        // built.
        handleCannotLoadMoreState();
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16192, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The list counts as ready only when both the base feed data and the header data are
        // ready.
        return super.isDataReady() && isHeaderDataReady();
    }


    private boolean isHeaderDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16193, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (mNewHouseWorkingHeaderPresenter != null && mNewHouseWorkingHeaderPresenter.isDataReady()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16194, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Complete once the header request has finished, whether or not it succeeded.
        return mNewHouseWorkingHeaderPresenter != null && mNewHouseWorkingHeaderPresenter.isRequestComplete();
    }

    @Override
    public boolean canLoadMore(NewHouseWorkingFeedBean data) {
        // Only isMore == 1 allows another page; null data or any other value ends paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16195, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadMoreData();
        // After the base load-more call, paging is ended if the latest data says there is no more,
        // and pull refresh is enabled again.
        handleCannotLoadMoreState();
        mRefreshView.isCanRefresh(true);
    }

    private void handleCannotLoadMoreState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16196, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Checks the most recent response from getData; when no more pages exist, load-more is
        // ended and the end text is taken from the string resources.
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<NewHouseWorkingFeedBean> result, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{result, t, call}, this, changeQuickRedirect, false, 16197, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestComplete(result, t, call);
    }

    @Override
    public String buildCacheKey(LinkCall call) {
        // Returns null, so the feed builds no cache key.
        return null;
    }

    public NewHouseWorkingHeaderBean getNewHouseWorkingHeaderBean() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16198, new Class[0], NewHouseWorkingHeaderBean.class);
        if (result.isSupported) {
            return (NewHouseWorkingHeaderBean) result.result;
        }
        // Null while the header has not loaded.
        return mNewHouseWorkingHeaderPresenter == null ? null : mNewHouseWorkingHeaderPresenter.getmNewHouseWorkingHeaderBean();
    }

    /**
     * 推迟或变更回执成功后，将列表中与id匹配的delayProcess/needChange条目status置为1并刷新该条目
     * 两个参数均不能为空，匹配时只使用id
     */
    public void refreshDelayOrChangeReport(String id, String needChangId) {
        if (PatchProxy.proxy(new Object[]{id, needChangId}, this, changeQuickRedirect, false, 16199, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(needChangId)) {
            return;
        }
        List dataList = null;
        if (mRefreshView != null && mRefreshView.getAdapter() != null) {
            dataList = mRefreshView.getAdapter().getData();
        }

        // Every matching row is updated and redrawn on its own; the loop does not stop at the
        // first match, so duplicate ids are all set to status 1.
        if (dataList != null && dataList.size() > 0){
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && dataList.get(i) instanceof NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean) {
                    NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean itemBean = (NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean) dataList.get(i);
                    if ("delayProcess".equals(itemBean.type) && itemBean.delayProcess != null && id.equals(itemBean.delayProcess.id)) {
                        itemBean.delayProcess.status = 1;
                        mRefreshView.getAdapter().notifyItemChanged(i);
                    }

                    if ("needChange".equals(itemBean.type) && itemBean.needChange != null && id.equals(itemBean.needChange.needChangeId)) {
                        itemBean.needChange.status = 1;
                        mRefreshView.getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }
    }

    public void updateNpsEvaluateState(int position, NewHouseWorkingFeedBean.HomeFeedSatisfactonScore score, String satisfyId, NewHouseWorkingFragment fragment) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), score, satisfyId, fragment}, this, changeQuickRedirect, false, 16200, new Class[]{int.class, NewHouseWorkingFeedBean.HomeFeedSatisfactonScore.class, String.class, NewHouseWorkingFragment.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mRefreshView != null && mRefreshView.getAdapter() != null && CollectionUtil.isNotEmpty(mRefreshView.getAdapter().getData())) {
            // With a position above 0 (row 0 holds the header) and a score object, that score is
            // marked as rated and only that row is redrawn.
            if (position > 0 && score != null) {
                score.hasScore = true;
                mRefreshView.getAdapter().notifyItemChanged(position);
            } else {
                // Otherwise rows are searched by satisfyId, which must be non-null on this path.
                // Matching rows are marked only when a fragment is passed.
                for (int i = 0; i < mRefreshView.getAdapter().getData().size(); i++) {
                    Object data = mRefreshView.getAdapter().getData().get(i);
                    if (data != null && data instanceof NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean) {
                        NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean info = (NewHouseWorkingFeedBean.NewHouseWorkingFeedItemBean) data;
                        if (info.satisfactionScore != null && satisfyId.equals(info.satisfactionScore.satisfyId)) {
                            if (fragment != null) {
                                info.satisfactionScore.hasScore = true;
                                mRefreshView.getAdapter().notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }
}
