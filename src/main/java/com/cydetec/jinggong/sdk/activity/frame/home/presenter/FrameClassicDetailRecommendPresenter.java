/*
 * Drives a detail screen for a classic-frame collection. It loads a header record, pages through a
 * recommendation list ten items at a time, can place an evaluation card in that list, and runs a
 * separate paged comment list. loadInitData starts both the header request and the first comment
 * page, and isDependencyRequestComplete and isDataReady report false until the header has arrived.
 * extractData then puts the header first on page one and inserts the card. Comment results come
 * back through two listeners on the CommentHelper and go to the host through NotifyInterface,
 * which also receives the title and the comment-view visibility.
 */
package com.cydetec.jinggong.sdk.activity.frame.home.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameClassicDetailReceivedBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.FrameHomeReceivedBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public class FrameClassicDetailRecommendPresenter extends CostRefreshStatePresenter<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean, BaseItemDto> {
    /**
     * Each method first asks PatchProxy whether a replacement is registered through this field,
     * and returns early, or returns the replacement's result, when it is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header record from getClassicFrameDetail; it stays null until that request succeeds, and
     * several methods gate on it.
     */
    private FrameClassicDetailReceivedBean mHeadData;
    private NotifyInterface mNotifyInterface;
    /**
     * The constructor replaces this default, and sendRequest may swap an empty id for a fixed one,
     * so header, list, comment and count lookups all share whatever value is here.
     */
    private String mCfcId = "0";
    /**
     * False until the first successful header response. It then decides whether the header is
     * built through onDependencyDataUpdate or patched into the existing adapter rows.
     */
    public boolean hasInit = false;
    /**
     * Becomes true on the first loadMoreData call; while it is false, extractData may insert the
     * evaluation card.
     */
    private boolean isLoadMore = false;
    private CommentHelper mCommentHelper;
    /**
     * Set by a successful evaluation request with data, and cleared when the card is removed, so
     * extractData only inserts a card that is still wanted.
     */
    private CommonEvaluateBean commonEvaluateBean;
    private CommonEvaluateWrap evaluateView;
    private List<BaseItemDto> commentList;
    private PullRefreshRecycleView mCommentView;

    public FrameClassicDetailRecommendPresenter(Activity activity, PullRefreshRecycleView pullRefreshRecycleView, String cfcId, NotifyInterface notifyInterfaceImpl) {
        super(activity, pullRefreshRecycleView);
        // The helper is keyed by mCfcId in every lookup below; both listeners are attached before
        // any request is made.
        mCommentHelper = new CommentHelper("classic-frame-collection");
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        this.mCfcId = cfcId;
        this.mNotifyInterface = notifyInterfaceImpl;
    }

    /**
     * The comment list pages by itself. Pull-to-refresh does nothing, and load-more asks the
     * helper for the next page only when a first page exists and its isMore flag is 1.
     */
    public void setCommentView(final PullRefreshRecycleView commentView) {
        if (PatchProxy.proxy(new Object[]{commentView}, this, changeQuickRedirect, false, 14956, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCommentView = commentView;
        if (commentView != null) {
            commentView.setRefreshListener(new RefreshLoadMoreListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14972, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mCommentHelper != null && mCommentHelper.getCommentListBean(mCfcId) != null) {
                        if (commentView != null) {
                            if (mCommentHelper.getCommentListBean(mCfcId).isMore == 1) {
                                mCommentHelper.requestData(false, mCfcId);
                            } else {
                                // The server reported no further comment pages, so the list stops
                                // offering load-more.
                                commentView.setEnableLoadMore(false);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * A null view is ignored and keeps any earlier one. A successful submission removes the card
     * from the recommendation list.
     */
    public void setEvaluateView(CommonEvaluateWrap view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14957, new Class[]{CommonEvaluateWrap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        this.evaluateView = view;
        evaluateView.setOnSubmitListener(new CommonEvaluateWrap.OnSubmitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubmitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14973, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                removeEvaluateCard();
            }
        });
    }

    /**
     * Finds the first CommonEvaluateBean in mListItems and removes it from there and from the
     * adapter at the same index. This relies on both lists keeping the same order, and the size
     * check keeps the adapter call in range.
     */
    private void removeEvaluateCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14958, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mListItems.size(); i++) {
            Object object = mListItems.get(i);
            if (object instanceof CommonEvaluateBean) {
                index = i;
                break;
            }
        }
        // Cleared even when no card is found, so the next extractData will not add it back.
        commonEvaluateBean = null;
        if (index > -1) {
            mListItems.remove(index);
            if (mRefreshView.getAdapter().getData().size() > index) {
                mRefreshView.getAdapter().remove(index);
            }
        }
    }

    /**
     * Fetches the evaluation card for the given type. A failed or unsuccessful response changes
     * nothing, and a successful response without data removes any card already shown.
     */
    public void loadEvaluateData(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 14959, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getEvaluateData("frameSubject", type).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<EvaluateBean> result, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{result, throwable, linkCall}, this, changeQuickRedirect, false, 14974, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result != null && result.isSuccess()) {
                    if (result.data != null) {
                        commonEvaluateBean = new CommonEvaluateBean();
                        commonEvaluateBean.evaluateBean = result.data;
                        // The card is placed by extractData, so the dependent data is updated
                        // instead of inserting the card here.
                        onDependencyDataUpdate();
                    } else {
                        commonEvaluateBean = null;
                        removeEvaluateCard();
                    }
                }
            }
        });
    }

    /**
     * Starts the header request and, straight after it, the first comment page, so comments load
     * even if the header request fails.
     */
    public void loadInitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getClassicFrameDetail(mCfcId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameClassicDetailReceivedBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<FrameClassicDetailReceivedBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 14975, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing or unsuccessful header shows the error view whether or not the cause
                // was an IOException.
                if (baseResultDataInfo == null || !baseResultDataInfo.isSuccess() || baseResultDataInfo.data == null) {
                    if (throwable instanceof IOException) {
                        // 请求出错
                        handleNetErr();
                    } else {
                        handleNetErr();
                    }
                } else {
                    mHeadData = baseResultDataInfo.data;
                    if(!TextUtils.isEmpty(mHeadData.title)) {
                        // The title is sent with a localized suffix appended, and only when it is
                        // non-empty.
                        mNotifyInterface.notifyTitle(mHeadData.title + MyApplication.getInstance().getString(R.string.title_tag));
                    }
                    if (evaluateView != null) {
                        if (mHeadData.shareInfo != null && !TextUtils.isEmpty(mHeadData.shareInfo.schema)) {
                            // The evaluation view gets the share schema only when it was set
                            // before this response arrives.
                            evaluateView.setH5Schema(mHeadData.shareInfo.schema);
                        }
                    }
                    if (mListItems != null && mHeadData != null) {
                        // On later header loads the list already exists. Adapter row 0 is replaced
                        // when it holds a FrameHomeReceivedBean; otherwise the header is inserted
                        // at the front of both the adapter data and mListItems.
                        if (hasInit) {
                            if (mRefreshView != null && mRefreshView.getAdapter() != null && mListItems != null) {
                                List data = mRefreshView.getAdapter().getData();
                                if (data != null && data.size() > 0) {
                                    if (data.get(0) instanceof FrameHomeReceivedBean) {
                                        // 替换
                                        data.set(0, mHeadData);
                                        mListItems.set(0, mHeadData);
                                    } else {
                                        data.add(0, mHeadData);
                                        mListItems.add(0, mHeadData);
                                    }
                                    mRefreshView.getAdapter().notifyItemChanged(0);
                                }
                                mRefreshView.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            // First load: the header now exists, so the dependent data is updated
                            // and the recommendation list can be built with the header on top.
                            onDependencyDataUpdate();
                        }
                        hasInit = true;
                        if (mHeadData != null) {
                            showCommentView(true);
                        }
                    }
                }
            }
        });
        mCommentHelper.requestData(true, mCfcId);
    }

    private void handleNetErr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showErrorView();
        hideLoading();
    }

    @Override
    public void extractData(FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean recommendBeans, List<BaseItemDto> list) {
        if (PatchProxy.proxy(new Object[]{recommendBeans, list}, this, changeQuickRedirect, false, 14962, new Class[]{FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (recommendBeans == null || recommendBeans.list == null) {
            return;
        }
        if (isFirstPage()) {
            if (mHeadData != null) list.add(0, mHeadData);
        }
        int evaluatePosition = -1;
        if (commonEvaluateBean != null && commonEvaluateBean.evaluateBean != null
                && commonEvaluateBean.evaluateBean.evaluate.position != null) {
            // Example: position "3" with 10 items puts the card just before item index 3, after
            // three recommend rows. Position "12" with 10 items fails the size test and the card
            // is appended last. With no card, -1 matches no index and nothing is inserted.
            evaluatePosition = Integer.parseInt(commonEvaluateBean.evaluateBean.evaluate.position);
        }
        if (evaluatePosition < recommendBeans.list.size()) {
            for (int i = 0; i < recommendBeans.list.size(); i++) {
                if ((i == evaluatePosition) && !isLoadMore) {
                    // 在指定位置插入评价卡片
                    if (commonEvaluateBean != null) {
                        list.add(commonEvaluateBean);
                    }
                }
                list.add(recommendBeans.list.get(i));
            }
        } else {
            list.addAll(recommendBeans.list);
            // 填入列表最后
            if (!isLoadMore) {
                if (commonEvaluateBean != null) {
                    list.add(commonEvaluateBean);
                }
            }
        }
        // Checked on every page, so the end-of-list footer appears as soon as isMore is not 1.
        handleCannotLoadMoreState();
        // The comment view is shown only once both the list data and the header are present.
        if (isDataReady()) showCommentView(true);
    }

    private void showCommentView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14963, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mNotifyInterface != null) mNotifyInterface.handleCommentView(show);
    }

    public List<BaseItemDto> getCommentData() {
        return commentList;
    }

    /**
     * Copies the helper's comment rows for mCfcId into commentList and sends the total and the
     * rows to the host. The id and success arguments are not consulted, and nothing happens before
     * a first comment page exists.
     */
    private void refeashCommentData(String id, boolean success) {
        if (PatchProxy.proxy(new Object[]{id, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14964, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCommentHelper != null && mNotifyInterface != null && mCommentHelper.getCommentListBean(mCfcId) != null) {
            commentList = mCommentHelper.getCommentData(mCfcId);
            mNotifyInterface.notifyCommentNum("" + mCommentHelper.getCommentListBean(mCfcId).commentTotal);
            mNotifyInterface.notifyCommentView(commentList);
        }
    }

    /**
     * Ends the comment view's refresh on the first page and reports the load-more result.
     * Load-more is turned off when the request succeeded or the helper says no page remains for
     * that id.
     */
    private void handleCommentView(String id, boolean success) {
        if (PatchProxy.proxy(new Object[]{id, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14965, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mCommentView != null && mCommentHelper != null) {
            if (mCommentHelper.isFirstPage()) {
                mCommentView.refreshComplete();
            }
            mCommentView.loadMoreComplete2(success, mCommentHelper.canLoadMore(id));
            if (success || !mCommentHelper.canLoadMore(id)) {
                mCommentView.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Comment and reply results take the same path: refresh the data held here, then update the
     * comment view's loading state.
     */
    private CommentListManager.CommentListListener mCommentListListener =
            new CommentListManager.CommentListListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestComplete(String id, boolean success) {
                    if (PatchProxy.proxy(new Object[]{id, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14976, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    refeashCommentData(id, success);
                    handleCommentView(id, success);
                }

                @Override
                public void onLoadDiskComplete(String id) {

                }
            };

    private ReplyListManager.ReplyListListener mReplyListListener =
            new ReplyListManager.ReplyListListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestComplete(String id, boolean success) {
                    if (PatchProxy.proxy(new Object[]{id, new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14977, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    refeashCommentData(id, success);
                    handleCommentView(id, success);
                }
            };

    /**
     * Callbacks to the hosting screen: the page title, the current comment rows, whether to show
     * the comment area, and the comment total as text.
     */
    public interface NotifyInterface {

        void notifyTitle(String title);

        void notifyCommentView(List<BaseItemDto> dataList);

        void handleCommentView(boolean success);

        void notifyCommentNum(String num);

    }

    // 供外界去调用评论页面功能
    public CommentHelper getCommentHelper() {
        return mCommentHelper;
    }

    /**
     * Writes the comment total into the given view. It does nothing while no comment page has been
     * loaded for mCfcId.
     */
    public void setCommentNum(TextView num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 14966, new Class[]{TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCommentHelper != null && !TextUtils.isEmpty(mCfcId) && num != null) {
            if (mCommentHelper.getCommentListBean(mCfcId) != null)
                num.setText("" + mCommentHelper.getCommentListBean(mCfcId).commentTotal);
        }
    }

    @Override
    public LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>> sendRequest(int page,
                                                                                                                  LinkCallbackAdapter<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>> callback) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{page, callback}, this, changeQuickRedirect, false, 14967, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (patchProxyResult.isSupported) {
            return (LinkCall) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(mCfcId)) {
            // The replacement is stored in mCfcId, so later comment lookups and the header request
            // use it too.
            mCfcId = "5";
        }
        LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>>
                linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getClassicFrameDetailList(mCfcId, page, 10);
        linkCall.enqueue(callback);
        monitorRequestCount++;
        return linkCall;
    }

    public String getClassicType() {
        // Null until the header has loaded.
        return mHeadData != null ? mHeadData.title : null;
    }

    @Override
    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadMoreData();
        isLoadMore = true;
        handleCannotLoadMoreState();
    }

    /**
     * 处理无法加载时的情况
     */
    private void handleCannotLoadMoreState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    @Override
    public boolean canLoadMore(FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean data) {
        // Only isMore == 1 allows another page; null data means no more.
        return data != null && data.isMore == 1;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14970, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // The list counts as ready only when the base class agrees and the header exists.
        return super.isDataReady() && mHeadData != null;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        // The recommendation list depends on the header only; the evaluation card and comments are
        // not waited for.
        return mHeadData != null;
    }

    /**
     * Shares the header's share data, and does nothing until the header and its shareInfo exist.
     */
    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14971, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mHeadData != null) {
            if (mHeadData.shareInfo != null) {
                ShareHelper.share(context, mHeadData.shareInfo);
            }
        }
    }
}
