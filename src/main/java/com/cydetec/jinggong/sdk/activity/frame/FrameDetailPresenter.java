/*
 * Runs a frame detail page. It loads one detail record through the base refresh presenter, builds
 * the adapter rows from that record, the comment pages and an optional evaluation card, and keeps
 * the title bar, bottom bar and comment paging in step with the data. A detail load goes
 * sendRequest, then the base class, then extractData. onRequestComplete then asks for the first
 * comment page, and each comment callback rebuilds the whole row list from the same three sources.
 * One Handler carries both the received-plan polling (startPoll, stopPoll) and the self-repeating
 * bottom-view switch, which is tagged with mSwitchToken. The remaining public methods start
 * one-off requests or navigation: share, IM chat, phone consultation, appointment, demand
 * cancelling and design entry.
 */
package com.cydetec.jinggong.sdk.activity.frame;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.bean.CommonEvaluateBean;
import com.cydetec.jinggong.sdk.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.frame.view.FrameDetailBottomView;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.ScrollCommentTopLayoutManager;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadBean;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.manager.ReplyListManager;
import com.ke.libcore.base.support.net.bean.frame.EvaluateBean;
import com.ke.libcore.support.net.bean.frame.FrameHouseIdBean;
import com.cydetec.jinggong.sdk.base.net.bean.frame.ReceivedListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.consultation.ConsultationManager;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base presenter receives FrameDetailBean responses and fills a list of BaseItemDto rows.
 * mResponseData and mListItems used below belong to it.
 */
public class FrameDetailPresenter extends CostRefreshStatePresenter<FrameDetailBean, BaseItemDto> {
    /**
     * Passed to the CommentHelper constructor as the content type of this page's comments.
     */
    public static final String COMMENT_CONTENT_TYPE = "door-model-detail";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FrameDetailPresenter";
    /**
     * Scroll distance, in the same pixel units as RecyclerView's dy, that the title-bar fade is
     * measured against in onScrolled.
     */
    private static final long MAX_HEIGHT_VALUE = 120;
    /**
     * Running sum of every vertical scroll delta. It is reset to 0 when scrolling settles at the
     * very top, which cancels any drift built up in the sum.
     */
    private long mScrollYDistance = 0;
    private JGTitleBar mTitleBar;
    private FrameDetailBottomView mBottomView;
    /**
     * One-shot request from scrollToRecevie. The next extractData consumes it whether or not the
     * scroll can actually be done.
     */
    private boolean mNeedScroll = false;//是否需要滚动到第二个条目
    /**
     * Lets gotoDesgin run only one house-id request at a time. Its response callback clears the
     * flag again.
     */
    private boolean getHouseIdIng = false;//是否正在获取户型ID
    private FrameReceivedPlanWrap mPlanWrap;
    private String mFrameGroupId;
    /**
     * Latest request started by cancelDemand, kept only so onDestroy can cancel it.
     */
    private LinkCall receviedCall;
    /**
     * Latest received-plan request. stopPoll and onDestroy cancel it.
     */
    private LinkCall pollCall;
    private PullRefreshRecycleView mDetailInfoRecycleView;
    private RecyCommonAdapterType mDetailInfoAdapter;
    /**
     * Sent unchanged with every detail request, together with mFrameGroupId and source.
     */
    private String formerFrameGroupId;
    private String source;
    private CommentHelper mCommentHelper;//方案评论
    private String mFrom;
    /**
     * Makes scrollCommentHeadTop act at most once for the life of this presenter.
     */
    private boolean mScrollToCommentExecuted;
    /**
     * Set the first time extractData builds rows with the evaluation bean. It is never reset here,
     * so later extractData calls build without the card.
     */
    private boolean hasEvaluateCard = false;//是否已经添加了评价入口卡片
    private CommonEvaluateBean mCommonEvaluateBean;
    private CommonEvaluateWrap mEvaluateWrap;
    /**
     * Token that the bottom-view switch runnable is posted under. Clearing by this token removes
     * that runnable but leaves the poll messages in place.
     */
    private final Object mSwitchToken = new Object();
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the presenter. Every message it handles, whatever its what value, starts one received-plan
     * request.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            // As in most methods here, PatchProxy is consulted first. When it reports the call as
            // supported, a replacement has handled it and the method returns without running its
            // own body.
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14888, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            super.handleMessage(msg);
            requestReceivedBean();
        }
    };
    private LinkCall userHouseIdCall;
    /**
     * Receives comment-page results from CommentHelper and rebuilds the detail list around them.
     */
    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestComplete(String groupId, boolean onlyLocal) {
            if (PatchProxy.proxy(new Object[]{groupId, new Byte(onlyLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14895, new Class[]{String.class, boolean.class}, void.class).isSupported) {
                return;
            }
            // Results for any other group id are dropped, so a reply for a different frame cannot
            // overwrite this page.
            if (mFrameGroupId != null && mFrameGroupId.equals(groupId)) {
                hideLoading();
                FrameDetailBean data = getData();
                if (data != null) {
                    // The full row list is rebuilt from the detail data, the current evaluation
                    // bean (null once removed) and the helper's comments. Only the comment part
                    // changes between calls.
                    mListItems = FrameDetailItemHelper.extractPageList(getData(), mCommonEvaluateBean, mCommentHelper);
                    mDetailInfoAdapter.replaceData(mListItems);
                    // Only a first-page result ends a refresh. Later pages end only the load-more
                    // state.
                    if (mCommentHelper.isFirstPage()) {
                        mDetailInfoRecycleView.refreshComplete();
                    }
                    mDetailInfoRecycleView.loadMoreComplete2(onlyLocal, mCommentHelper.canLoadMore(mFrameGroupId));
                    // Load-more is turned off when the result came only from local storage or the
                    // server reports no further pages. Example: onlyLocal false with canLoadMore
                    // true keeps it on.
                    if (onlyLocal || !mCommentHelper.canLoadMore(mFrameGroupId)) {
                        mDetailInfoRecycleView.setEnableLoadMore(false);
                    }
                    // Runs after replaceData so the comment header row is already in the adapter
                    // when it is searched for.
                    scrollCommentHeadTop();
                }
            }
        }

        @Override
        public void onLoadDiskComplete(String groupId) {
            if (PatchProxy.proxy(new Object[]{groupId}, this, changeQuickRedirect, false, 14896, new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            // Disk results only remove the loading indicator, and only once the detail response is
            // present. The rows are rebuilt later by onRequestComplete.
            if (mFrameGroupId != null && mFrameGroupId.equals(groupId) && isDataReady()) {
                hideLoading();
            }
        }
    };
    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRequestComplete(String groupId, boolean hasReplies) {
            if (PatchProxy.proxy(new Object[]{groupId, new Byte(hasReplies ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14898, new Class[]{String.class, boolean.class}, void.class).isSupported) {
                return;
            }
            // Reply updates carry a group id that is not checked here. Whenever detail data
            // exists, the adapter is refilled from a freshly built list.
            FrameDetailBean load = getData();
            if (load != null) {
                mDetailInfoAdapter.replaceData(FrameDetailItemHelper.extractPageList(load, mCommonEvaluateBean, mCommentHelper));
            }
        }
    };
    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14899, new Class[0], void.class).isSupported) {
                return;
            }
            // Reloads the detail record through the base presenter. Pull-to-refresh is disabled in
            // initRecycleView, so refreshData is also called directly, for example after a
            // successful cancelDemand.
            refreshData();
        }

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14900, new Class[0], void.class).isSupported) {
                return;
            }
            // false asks CommentHelper for the next comment page rather than the first one.
            mCommentHelper.requestData(false, mFrameGroupId);
        }
    };

    public FrameDetailPresenter(Activity activity, PullRefreshRecycleView detailInfoRecycleView, String frameGroupId, String formerFrameGroupId, String source, FrameReceivedPlanWrap planWrap, CommonEvaluateWrap evaluateWarp, String from, JGTitleBar titleBar) {
        super(activity, detailInfoRecycleView);
        mFrom = from;
        mFrameGroupId = frameGroupId;
        this.formerFrameGroupId = formerFrameGroupId;
        this.source = source;
        mPlanWrap = planWrap;
        mDetailInfoRecycleView = detailInfoRecycleView;
        // The helper, evaluation wrap and title bar are assigned before initListener and
        // initRecycleView run, because both methods use these fields at once.
        mCommentHelper = new CommentHelper(COMMENT_CONTENT_TYPE);
        mEvaluateWrap = evaluateWarp;
        mTitleBar = titleBar;
        initListener(detailInfoRecycleView);
        initRecycleView();
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14867, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancels pending polls and the bottom-view switching. It also cancels the cancel-demand,
        // poll and house-id requests still in flight.
        mHandler.removeCallbacksAndMessages(null);
        if (receviedCall != null) {
            receviedCall.cancel();
        }
        if (pollCall != null) {
            pollCall.cancel();
        }
        if (userHouseIdCall != null) {
            userHouseIdCall.cancel();
        }
    }

    /**
     * 移动到评论头位置
     */
    private void scrollCommentHeadTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14868, new Class[0], void.class).isSupported) {
            return;
        }
        // Acts only for pages opened with mFrom equal to "comment", and only while the comment
        // helper is on its first page.
        if (mScrollToCommentExecuted || !TextUtils.equals(mFrom, "comment")
                || !mCommentHelper.isFirstPage()) {
            return;
        }
        // The flag is set before the search. If no comment header row exists at that moment, the
        // scroll is never tried again.
        mScrollToCommentExecuted = true;
        int position = -1;
        List data = mDetailInfoAdapter.getData();
        for (int index = 0; index < data.size(); index++) {
            if (data.get(index) instanceof CommentHeadBean) {
                position = index;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        final int finalPosition = position;
        // Posted to the RecyclerView so the scroll runs after the replaceData just made has been
        // laid out.
        mDetailInfoRecycleView.mRecyclerView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14897, new Class[0], void.class).isSupported) {
                    return;
                }
                // The RecyclerView's layout manager must be a ScrollCommentTopLayoutManager,
                // otherwise this cast throws. Its comment-top flag is set before the smooth scroll
                // starts.
                ScrollCommentTopLayoutManager layoutManager = (ScrollCommentTopLayoutManager) mDetailInfoRecycleView.mRecyclerView.getLayoutManager();
                layoutManager.setCommentItemTop(true);
                mDetailInfoRecycleView.mRecyclerView.smoothScrollToPosition(finalPosition);
            }
        });
    }

    private void initRecycleView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14869, new Class[0], void.class).isSupported) {
            return;
        }
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        // The cast requires the list's adapter to be a RecyCommonAdapterType. Every later
        // replaceData and remove goes through this adapter.
        mDetailInfoAdapter = (RecyCommonAdapterType) mDetailInfoRecycleView.getAdapter();
        mDetailInfoRecycleView.setRefreshListener(mRefreshListener);
        // Pull-to-refresh is off while load-more stays on, so the only gesture-driven request is
        // the next comment page.
        mDetailInfoRecycleView.setEnableRefresh(false);
        mDetailInfoRecycleView.setEnableLoadMore(true);
        mCommentHelper.addCommentView(mDetailInfoAdapter);
    }

    private void initListener(final PullRefreshRecycleView contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, 14870, new Class[]{PullRefreshRecycleView.class}, void.class).isSupported) {
            return;
        }
        contentView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 14901, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(-1) being false means the list rests at its top. The
                    // title bar is reset to opaque and transparent-styled there, regardless of the
                    // accumulated distance.
                    if (!recyclerView.canScrollVertically(-1)) {
                        mScrollYDistance = 0;
                        mTitleBar.setAlpha(1f);
                        mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 14902, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                mScrollYDistance += dy;
                // The fade uses distance divided by 120. At 60 px the proportion is 0.5, giving
                // alpha 0.5 in transparent style. At 120 px it is exactly 1, which still takes the
                // else branch with alpha 0. At 180 px it is 1.5, giving white style with alpha 0.5
                // and the title shown.
                float proportion = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
                if (proportion > 1) {//设置不同的样式：
                    mTitleBar.setOverallAlpha(proportion - 1);
                    mTitleBar.setBarBackgroundWhite();
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                    // The title is set only if a detail record with a non-empty frame title has
                    // arrived. Otherwise the title bar keeps whatever title it had.
                    if (mResponseData != null && mResponseData.frame != null && !TextUtils.isEmpty(mResponseData.frame.title)) {
                        mTitleBar.setTitle(mResponseData.frame.title);
                    }
                    mTitleBar.showTitle();
                } else {
                    mTitleBar.setOverallAlpha(1 - proportion);
                    mTitleBar.setBarBackgroundResource(R.drawable.img_detail_top);
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                    mTitleBar.hideTitle();
                }
            }
        });

        // A successful evaluation submit removes the evaluation card from the list straight away.
        mEvaluateWrap.setOnSubmitListener(new CommonEvaluateWrap.OnSubmitListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSubmitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14903, new Class[0], void.class).isSupported) {
                    return;
                }
                removeEvaluateCard();
            }
        });

        mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14904, new Class[0], void.class).isSupported) {
                    return;
                }
                share(contentView.getContext());
            }
        });
    }

    private void removeEvaluateCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14871, new Class[0], void.class).isSupported) {
            return;
        }
        // Only the first CommonEvaluateBean row is looked for and removed.
        int index = -1;
        for (int i = 0; i < mListItems.size(); i++) {
            if (mListItems.get(i) instanceof CommonEvaluateBean) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            mListItems.remove(index);
            // The adapter row is removed only if the adapter actually holds a row at that index.
            // mListItems is changed either way.
            if (mRefreshView.getAdapter().getData().size() > index) {
                mRefreshView.getAdapter().remove(index);
            }
        }
        // Clearing the bean keeps later rebuilds by the comment and reply listeners from adding
        // the card back.
        mCommonEvaluateBean = null;
    }

    @Override
    public void extractData(final FrameDetailBean load, List<BaseItemDto> itemDtoList) {
        if (PatchProxy.proxy(new Object[]{load, itemDtoList}, this, changeQuickRedirect, false, 14872, new Class[]{FrameDetailBean.class, List.class}, void.class).isSupported) {
            return;
        }
        List<BaseItemDto> list;
        // The evaluation card is included only on the first build after a bean exists. Later
        // builds pass null in its place.
        if (!hasEvaluateCard && mCommonEvaluateBean != null) {
            list = FrameDetailItemHelper.extractPageList(load, mCommonEvaluateBean, mCommentHelper);
            hasEvaluateCard = true;
        } else {
            list = FrameDetailItemHelper.extractPageList(load, null, mCommentHelper);
        }
        if (!CollectionUtil2.isEmpty(list)) {
            itemDtoList.addAll(list);
        }
        // This one handler carries both the received-plan poll messages and the bottom-view switch
        // runnable, so only the switch runnable is cleared here by its token. showBottomView below
        // then starts a single fresh switch cycle instead of stacking a second one.
        mHandler.removeCallbacksAndMessages(mSwitchToken);

        // The bottom bar is shown and its switch cycle restarted only once a detail response
        // exists. sendRequest hides it until then.
        if (mBottomView != null && mResponseData != null) {
            mBottomView.setVisibility(View.VISIBLE);
            showBottomView();
        }
        if (mNeedScroll) {
            mNeedScroll = false;
            // Runs only when more than one row is laid out. The flag is already cleared by then,
            // so a list too short to scroll loses the request. The cast assumes the layout manager
            // extends LinearLayoutManager.
            if (mRefreshView != null && mRefreshView.mRecyclerView != null
                    && mRefreshView.mRecyclerView.getChildCount() > 1) {
                RecyclerView.LayoutManager layoutManager = mRefreshView.mRecyclerView.getLayoutManager();
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(1, 0);
            }
        }

        if (mResponseData != null && mResponseData.frame != null && !TextUtils.isEmpty(mResponseData.frame.title)) {//设置title
            mTitleBar.setTitle(mResponseData.frame.title);
        }
        //设置评价的H5 schema
        if (load != null && load.share != null && !TextUtils.isEmpty(load.share.schema) && mEvaluateWrap != null) {
            mEvaluateWrap.setH5Schema(load.share.schema);
        }
    }

    /**
     * 显示具体需要展示的view
     */
    private void showBottomView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14873, new Class[0], void.class).isSupported) {
            return;
        }
        // When the IM-to-clue switch is off, the bottom view is not switched and no repeat is
        // scheduled.
        if (mBottomView != null && GlobalConfigManager.getInstance().isImToClueEnabled()) {
            mBottomView.switchView();
            mHandler.postAtTime(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14905, new Class[0], void.class).isSupported) {
                        return;
                    }
                    showBottomView();
                }
            }, mSwitchToken, SystemClock.uptimeMillis() + (long) GlobalConfigManager.getInstance().getSecondsUntilOpen() * 1000L);//若干秒之后再次切换底部的展示方式
        }
    }

    public void loadEvaluateData(String designId) {
        if (PatchProxy.proxy(new Object[]{designId}, this, changeQuickRedirect, false, 14874, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Fetches the evaluation data for designId under the "frameDetail" key.
        LinkCall<BaseResultDataInfo<EvaluateBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getEvaluateData("frameDetail", designId);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<EvaluateBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<EvaluateBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14889, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                    return;
                }
                // A null response or a failed result leaves the current evaluation state
                // unchanged.
                if (response != null && response.isSuccess()) {
                    if (response.data != null) {
                        mCommonEvaluateBean = new CommonEvaluateBean();
                        mCommonEvaluateBean.evaluateBean = response.data;
                        // Hands the new bean to the base presenter's dependency update, which is
                        // expected to lead to a rebuild through extractData.
                        onDependencyDataUpdate();
                    } else {//要移除评价卡片
                        mCommonEvaluateBean = null;
                        removeEvaluateCard();
                    }
                }
            }
        });
    }

    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<FrameDetailBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNo), adapter}, this, changeQuickRedirect, false, 14875, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageNo is not used. Every call fetches the whole detail record for the current ids.
        LinkCall<BaseResultDataInfo<FrameDetailBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getFrameDetail(
                mFrameGroupId, formerFrameGroupId, source);
        call.enqueue(adapter);
        // INVISIBLE hides the bottom bar but keeps its layout space until the first response has
        // arrived.
        if (mBottomView != null && mResponseData == null) {
            mBottomView.setVisibility(View.INVISIBLE);
        }
        monitorRequestCount++;
        return call;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<FrameDetailBean> response, Throwable error, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14876, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
            return;
        }
        super.onRequestComplete(response, error, call);
        // The first comment page is requested after any non-null response, or after a failed
        // reload when earlier data is still shown. A first load that fails with nothing stored
        // requests no comments.
        if (response != null || getData() != null) {
            mCommentHelper.requestData(true, mFrameGroupId);
        }
    }

    private void requestReceivedBean() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14877, new Class[0], void.class).isSupported) {
            return;
        }
        // Stored in pollCall so that stopPoll and onDestroy can cancel it.
        pollCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getReceivedPlanList(mFrameGroupId);
        pollCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceivedListBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ReceivedListBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14890, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // A null response, a failure, missing data or an empty list ends the polling,
                // because no further message is scheduled.
                if (response != null && response.isSuccess() && response.data != null) {
                    if (CollectionUtil2.isNotEmpty(response.data.list)) {
                        if (mPlanWrap != null) {
                            FrameReceivedPlanBean frameReceivedPlanBean = new FrameReceivedPlanBean();
                            frameReceivedPlanBean.receivedCase = response.data.list;
                            mPlanWrap.upLoadData(frameReceivedPlanBean);
                        }
                        // While plans keep arriving, the next poll runs 5000 ms later. Only
                        // startPoll's first delay is one minute.
                        mHandler.sendEmptyMessageDelayed(0, 5000);
                    }
                }
            }
        });
    }

    public void cancelDemand(long subscribeId) {
        if (PatchProxy.proxy(new Object[]{new Long(subscribeId)}, this, changeQuickRedirect, false, 14878, new Class[]{long.class}, void.class).isSupported) {
            return;
        }
        // The request is kept in receviedCall so onDestroy can cancel it while it is in flight.
        receviedCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).demandCancel(subscribeId);
        receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14891, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // Success reloads the detail record so the page reflects the cancellation. A
                // failed reply shows the server message, and no response at all shows the generic
                // error string.
                if (response != null && response.isSuccess()) {
                    refreshData();
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(com.ke.libcore.R.string.something_wrong);
                }
            }
        });
    }

    public void share(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14879, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Does nothing until a record with share information is loaded. Otherwise it posts the
        // click event and then opens sharing.
        if (mResponseData == null || mResponseData.share == null) return;
        new ModuleClickEvent("37786").uicode("framesearch/home/detail").action(0).post();
        ShareHelper.share(context, getData().share);
    }

    public void gotoChatDetail(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14880, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // getParams returns an empty map until detail data exists, so the IM lookup is made with
        // whatever parameters are available.
        Map params = getParams();
        new ModuleClickEvent("30655").post();
        ImSchemaUtils.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14892, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // The chat opens only when the user-id lookup succeeds with data. A failure
                // produces no message.
                if (response != null && response.data != null && response.isSuccess()) {
                    ImSendParams imSendParams = new ImSendParams().setPort("app_yezhu_zhuangxiu_detail_frame");
                    ImSchemaUtils.startConsult(context, response.data.imUserId, "", imSendParams);//im咨询
                }
            }
        });
    }

    public void gotoPhone(Context context, final View view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 14881, new Class[]{Context.class, View.class}, void.class).isSupported) {
            return;
        }
        // The phone consultation gets the same parameters as chat. Its callback only records the
        // appointment event through appointmentTelStatus.
        ConsultationManager consultationManager = new ConsultationManager(context, "");
        consultationManager.setConsultationListener(new ConsultationManager.ConsultationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void appointmentTel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14893, new Class[0], void.class).isSupported) {
                    return;
                }
                appointmentTelStatus();
            }
        });
        consultationManager.consultByTel("KE_ZHUANGXIUZHUSHOU", view, getParams());
    }

    /**
     * 预约回电状态上传
     */
    private void appointmentTelStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14882, new Class[0], void.class).isSupported) {
            return;
        }
        // Logs and posts click event 30656. Nothing else on the page changes.
        Logger.e(TAG, "户型详情-预约回电上传埋点");
        new ModuleClickEvent("30656").post();
    }

    public void startPoll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14883, new Class[0], void.class).isSupported) {
            return;
        }
        // The first poll runs one minute later. Calling this again queues another message, so two
        // poll chains can run side by side.
        mHandler.sendEmptyMessageDelayed(0, 60000);//1分钟轮询
    }

    public void stopPoll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14884, new Class[0], void.class).isSupported) {
            return;
        }
        // A null token clears every message and runnable on this handler, including the
        // bottom-view switch. That cycle resumes only when extractData calls showBottomView again.
        mHandler.removeCallbacksAndMessages(null);
        if (pollCall != null) {
            pollCall.cancel();
        }
    }

    public void setBottomView(FrameDetailBottomView bottomView) {
        mBottomView = bottomView;
    }

    @Override
    public boolean isDataReady() {
        // Ready as soon as a detail response has been stored. The comment state is not considered.
        return mResponseData != null;
    }

    public void gotoDesgin(final String schema, final Context context) {
        if (PatchProxy.proxy(new Object[]{schema, context}, this, changeQuickRedirect, false, 14885, new Class[]{String.class, Context.class}, void.class).isSupported) {
            return;
        }
        // Taps that arrive while a request is pending are ignored.
        if (getHouseIdIng) return;
        getHouseIdIng = true;
        // The second argument is sent as the fixed string "110000".
        userHouseIdCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getUserHouseId(mFrameGroupId, "110000");
        userHouseIdCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameHouseIdBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<FrameHouseIdBean> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 14894, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, void.class).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // The guard is cleared on every response, whatever its outcome, so the next tap
                // can retry.
                getHouseIdIng = false;
                // Navigation happens only with a non-empty userHouseId, which is passed to the
                // target schema as an extra.
                if (response != null && response.data != null && !TextUtils.isEmpty(response.data.userHouseId)) {//传递 userHouseId
                    Router.create(schema).requestCode(0).with("userHouseId", response.data.userHouseId).navigate(context);
                }
            }
        });
    }

    public void scrollToRecevie() {
        // Only the flag is set here. The scroll itself happens in the next extractData.
        mNeedScroll = true;
    }


    public void gotoAppoint(FrameDetailActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14886, new Class[]{FrameDetailActivity.class}, void.class).isSupported) {
            return;
        }
        // The appointment window is anchored to mBottomView and given the same parameters used by
        // chat and phone.
        Map params = getParams();
        if (params == null) return;

        AppointTelWindow appointTelWindow = new AppointTelWindow(activity);
        appointTelWindow.show(mBottomView, null, "", params);
    }

    public Map getParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14887, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map map = new HashMap();

        // Without a loaded frame, an empty map is returned instead of null.
        if (mResponseData == null || mResponseData.frame == null) return map;

        // Frame id and room counts come from the loaded record. The page, tel and im keys are
        // fixed strings.
        map.put("frameId", mResponseData.frame.frameGroupId);
        map.put("parlorCnt", mResponseData.frame.parlorCount);
        map.put("roomCnt", mResponseData.frame.roomCount);
        map.put("pageId", "app_housetype_detail");
        map.put("tel", "bottom_tab");
        map.put("im", "bottom_tab_im");

        // extra is stored as a JSON string. It carries the share schema only when share data
        // exists, while the title is always the fixed text.
        JSONObject extra = new JSONObject();
        try {
            if (mResponseData.share != null) {
                extra.put("schema", mResponseData.share.schema);
            }
            extra.put("title", "我的户型设计");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("extra", extra.toString());
        return map;
    }

}
