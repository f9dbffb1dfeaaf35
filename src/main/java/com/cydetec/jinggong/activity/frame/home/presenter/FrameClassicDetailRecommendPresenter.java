/*
 * Drives a classic frame collection detail screen: loadInitData fetches a header bean that sits at
 * the top of a paged list of recommended items, and a CommentHelper loads the collection's
 * comments for a separate comment view. The base RefreshStatePresenter pages through sendRequest
 * and passes each page to extractData, which places the header first on page one.
 * isDependencyRequestComplete and isDataReady report ready only once the header has arrived.
 * Comment and reply results come through two listeners that push the list and the count to the
 * host's NotifyInterface and end the comment view's loading state. That last step only happens if
 * setCommentView has been called first.
 */
package com.cydetec.jinggong.activity.frame.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameClassicDetailReceivedBean;
import com.ke.libcore.support.net.bean.frame.FrameHomeReceivedBean;
import com.ke.libcore.support.net.bean.frame.FrameHomeRecommendBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public class FrameClassicDetailRecommendPresenter extends RefreshStatePresenter<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Collection id used for the header, the list pages and the comments. sendRequest stores "5"
     * here if the value is empty, so later requests use that value too.
     */
    private String mCfcId = "0";// 精选作品集id
    private FrameClassicDetailReceivedBean mHeadData;
    private NotifyInterface mNotifyInterface;
    private List<BaseItemDto> commentList;
    /**
     * Stays false until the first usable header response, which calls onDependencyDataUpdate.
     * Later responses swap the header into the existing list in place instead.
     */
    public boolean hasInit = false; // 免多次调用列表置顶banner

    /**
     * Handles comment-list results. Data is pushed to the host before the comment view's loading
     * state ends. onLoadDiskComplete does nothing.
     */
    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoadDiskComplete(String seIdOrCfId) {

        }

        @Override
        public void onRequestComplete(String seIdOrCfId, boolean isSuccess) {
            if (PatchProxy.proxy(new Object[]{seIdOrCfId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9551, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
                return;


            refeashCommentData(seIdOrCfId, isSuccess);
            handleCommentView(seIdOrCfId, isSuccess);
        }
    };

    /**
     * Handles reply results the same way as comment results; both paths refresh the collection's
     * whole comment list.
     */
    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestComplete(String sluId, boolean isSuccess) {
            if (PatchProxy.proxy(new Object[]{sluId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9552, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
                return;


            refeashCommentData(sluId, isSuccess);
            handleCommentView(sluId, isSuccess);
        }
    };

    private CommentHelper mCommentHelper;

    private PullRefreshRecycleView mCommentView;

    /**
     * The helper is keyed by the scene string "classic-frame-collection". Both listeners are
     * registered here, so callbacks can arrive as soon as any requestData call runs.
     */
    public FrameClassicDetailRecommendPresenter(Context context, PullRefreshRecycleView view, String cfcId, NotifyInterface notifyInterface) {
        super(view);
        mCommentHelper = new CommentHelper("classic-frame-collection");
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        mCfcId = cfcId;
        mNotifyInterface = notifyInterface;
    }

    public void setCommentView(PullRefreshRecycleView commentView) {
        if (PatchProxy.proxy(new Object[]{commentView}, this, changeQuickRedirect, false, 9536, new Class[]{PullRefreshRecycleView.class}, Void.TYPE).isSupported)
            return;

        mCommentView = commentView;
        if (commentView != null) {
            // Pull-to-refresh on the comment view does nothing; only load-more fetches another
            // comment page.
            commentView.setRefreshListener(new RefreshLoadMoreListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefresh() {
                }

                @Override
                public void onLoadMore() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9549, new Class[0], Void.TYPE).isSupported)
                        return;


                    // Asks for the next comment page, passing false where loadInitData passes
                    // true, but only when the last comment response had isMore == 1. Otherwise it
                    // turns load-more off so the view stops asking.
                    if (mCommentHelper != null && mCommentHelper.getCommentListBean(mCfcId) != null && commentView != null) {
                        if (mCommentHelper.getCommentListBean(mCfcId).isMore == 1) {
                            mCommentHelper.requestData(false, mCfcId);
                        } else {
                            commentView.setEnableLoadMore(false);
                        }
                    }
                }
            });
        }
    }

    public void loadInitData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9537, new Class[0], Void.TYPE).isSupported)
            return;


        // The header request and the first comment request at the end of this method run at the
        // same time, so comment callbacks may arrive before the header.
        RetrofitFactory.createRetrofitService(ApiService.class).getClassicFrameDetail(mCfcId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameClassicDetailReceivedBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<FrameClassicDetailReceivedBean> response, Throwable t, LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean>> call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 9550, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
                            return;


                        // On a null response, a failure or missing data, both branches show the
                        // error view and hide loading. The header stays null, so isDataReady and
                        // isDependencyRequestComplete stay false.
                        if (response == null || !response.isSuccess() || response.data == null) {
                            if (t instanceof IOException) {
                                handleNetErr();
                            } else {
                                handleNetErr();
                            }
                            return;
                        }
                        mHeadData = response.data;
                        if (!TextUtils.isEmpty(mHeadData.title)) {
                            // The title shown is the header title followed by the
                            // R.string.title_tag text.
                            mNotifyInterface.notifyTitle(mHeadData.title + MyApplication.getInstance().getString(R.string.title_tag));
                        }
                        // Returning here skips setting hasInit, so the next successful response is
                        // treated as the first one again.
                        if (mListItems == null || mHeadData == null) {
                            return;
                        }
                        // On a reload, the header replaces index 0 if the adapter's first item is
                        // a FrameHomeReceivedBean; otherwise it is inserted at index 0. The
                        // adapter list and mListItems change in the same way so their indexes stay
                        // aligned. An empty adapter list gets no insert but is still notified.
                        if (hasInit) {
                            if (mRefreshView != null && mRefreshView.getAdapter() != null && mListItems != null) {
                                List items = mRefreshView.getAdapter().getData();
                                if (items != null && items.size() > 0) {
                                    if (items.get(0) instanceof FrameHomeReceivedBean) {
                                        items.set(0, mHeadData);
                                        mListItems.set(0, mHeadData);
                                    } else {
                                        items.add(0, mHeadData);
                                        mListItems.add(0, mHeadData);
                                    }
                                    mRefreshView.getAdapter().notifyItemChanged(0);
                                }
                                mRefreshView.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            // 刷新
                            onDependencyDataUpdate();
                        }
                        hasInit = true;

                        if (mHeadData != null) {
                            showCommentView(true);
                        }
                    }
                });
        // First comment page, requested together with the header.
        mCommentHelper.requestData(true, mCfcId);
    }

    private void handleNetErr() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9538, new Class[0], Void.TYPE).isSupported)
            return;


        showErrorView();
        hideLoading();
    }

    @Override
    public void extractData(FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean data, List<BaseItemDto> listData) {
        if (PatchProxy.proxy(new Object[]{data, listData}, this, changeQuickRedirect, false, 9539, new Class[]{FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean.class, List.class}, Void.TYPE).isSupported)
            return;


        // A null page or list adds nothing and leaves the load-more end state unchanged. For
        // example, a first page of 10 items with the header loaded yields 11 entries, with the
        // header at index 0; later pages add only their own items.
        if (data == null || data.list == null) {
            return;
        }
        if (isFirstPage() && mHeadData != null) {
            listData.add(0, mHeadData);
        }
        for (FrameHomeRecommendBean.FrameHomeRecommendItemBean bean : data.list) {
            listData.add(bean);
        }
        handleCannotLoadMoreState();
        // The header response also shows the comment view, so whichever finishes last between
        // header and list triggers it.
        if (isDataReady()) {
            showCommentView(true);
        }
    }

    private void showCommentView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9540, new Class[]{boolean.class}, Void.TYPE).isSupported)
            return;


        if (mNotifyInterface != null) {
            mNotifyInterface.handleCommentView(show);
        }
    }

    public List<BaseItemDto> getCommentData() {
        return commentList;
    }

    /**
     * Reads the helper's state for mCfcId rather than the id passed in, so reply callbacks keyed
     * by sluId also refresh the collection's comment list and count.
     */
    private void refeashCommentData(String cfcId, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{cfcId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9541, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
            return;


        if (mCommentHelper == null || mNotifyInterface == null) {
            return;
        }
        // Comments not loaded yet, so the host gets no update.
        if (mCommentHelper.getCommentListBean(mCfcId) == null) {
            return;
        }
        commentList = mCommentHelper.getCommentData(mCfcId);
        mNotifyInterface.notifyCommentNum(mCommentHelper.getCommentListBean(mCfcId).commentTotal + "");
        mNotifyInterface.notifyCommentView(commentList);
    }

    private void handleCommentView(String cfcId, boolean isSuccess) {
        if (PatchProxy.proxy(new Object[]{cfcId, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9542, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported)
            return;


        if (mCommentView != null && mCommentHelper != null) {
            // The pull-to-refresh indicator ends only after the first comment page; later pages
            // report through loadMoreComplete2 alone.
            if (mCommentHelper.isFirstPage()) {
                mCommentView.refreshComplete();
            }
            mCommentView.loadMoreComplete2(isSuccess, mCommentHelper.canLoadMore(cfcId));
            if (isSuccess || !mCommentHelper.canLoadMore(cfcId)) {
                mCommentView.setEnableLoadMore(false);
            }
        }
    }

    public CommentHelper getCommentHelper() {
        return mCommentHelper;
    }

    /**
     * Writes the comment total into the given TextView. It does nothing until the helper holds a
     * comment list for mCfcId.
     */
    public void setCommentNum(TextView setCommentNum) {
        if (PatchProxy.proxy(new Object[]{setCommentNum}, this, changeQuickRedirect, false, 9543, new Class[]{TextView.class}, Void.TYPE).isSupported)
            return;


        if (mCommentHelper == null || TextUtils.isEmpty(mCfcId) || setCommentNum == null) {
            return;
        }
        // comments may not be loaded yet
        if (mCommentHelper.getCommentListBean(mCfcId) == null) {
            return;
        }
        setCommentNum.setText("" + mCommentHelper.getCommentListBean(mCfcId).commentTotal);
    }

    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageNo, adapter}, this, changeQuickRedirect, false, 9544, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported)
            return (LinkCall) result.result;

        if (TextUtils.isEmpty(mCfcId)) {
            mCfcId = "5";
        }
        // Requests page pageNo of the collection's items, 10 per page, through the adapter that
        // the base presenter supplies.
        LinkCall<BaseResultDataInfo<FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean>> call =
                RetrofitFactory.createRetrofitService(ApiService.class)
                        .getClassicFrameDetailList(mCfcId,pageNo,10);
        call.enqueue(adapter);
        return call;
    }

    /**
     * Returns the header title, or null before the header arrives.
     */
    public String getClassicType() {
        if (mHeadData != null) {
            return mHeadData.title;
        }
        return null;
    }

    @Override
    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9545, new Class[0], Void.TYPE).isSupported)
            return;

        // After the base class loads the next page, this checks whether paging has ended.
        super.loadMoreData();
        handleCannotLoadMoreState();
    }

    private void handleCannotLoadMoreState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9546, new Class[0], Void.TYPE).isSupported)
            return;

        // With no data or an isMore other than 1, the adapter shows its load-end footer with the
        // library's end text. This requires mRefreshView and its adapter to be set.
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            String loadEndTextString = MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end);
            mRefreshView.setEndText(loadEndTextString);
        }
    }

    @Override
    public boolean canLoadMore(FrameClassicDetailReceivedBean.ClassicFrameHomeRecommendBean data) {
        // Only isMore == 1 allows another page; null data or any other value stops paging.
        return data != null && data.isMore == 1;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9547, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;

        // Needs both the base class's readiness and the header; the header is only ever assigned a
        // non-null value, so it stays ready once set.
        return super.isDataReady() && mHeadData != null;
    }

    @Override
    public boolean isDependencyRequestComplete() {
        // The list's dependency is the header alone, so this turns true after the first successful
        // loadInitData response.
        return mHeadData != null;
    }

    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9548, new Class[]{Context.class}, Void.TYPE).isSupported)
            return;


        // Does nothing until a header with share info has arrived.
        if (mHeadData != null && mHeadData.shareInfo != null) {
            ShareHelper.share(context, mHeadData.shareInfo);
        }
    }

    /**
     * Host callbacks. notifyTitle comes from the header response, handleCommentView from header or
     * list readiness, and the other two from comment and reply results.
     */
    public interface NotifyInterface {
        void notifyTitle(String title);

        void handleCommentView(boolean show);

        void notifyCommentNum(String commentNum);

        void notifyCommentView(List<BaseItemDto> commentList);
    }
}
