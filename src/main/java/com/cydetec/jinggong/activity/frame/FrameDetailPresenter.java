/*
 * Drives a frame-detail screen: it loads one frame group's detail through the refresh presenter
 * base, merges it with paged comments and replies into one adapter list, and fades a top bar in
 * and out as the list scrolls. Each detail or comment result rebuilds the whole item list with
 * FrameDetailItemHelper, so the detail, comment and reply callbacks all write the same adapter. A
 * single Handler carries two loops: a received-plan poll started by startPoll, and a bottom-view
 * switch loop tagged with mSwitchToken. Side actions for share, chat, phone, appointment, design
 * navigation and demand cancel each read the last detail response through getParams or getData.
 */
package com.cydetec.jinggong.activity.frame;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.config.BottomSwitchConfig;
import com.ke.libcore.base.support.im.helper.ImHelper;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.analytics.event.EventTracker;
import com.ke.libcore.support.im.engine.lib.send.SendExtraBuilder;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.FrameDetailBean;
import com.ke.libcore.support.net.bean.frame.FrameHouseIdBean;
import com.ke.libcore.support.net.bean.frame.ReceivedListBean;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.bean.FrameReceivedPlanBean;
import com.cydetec.jinggong.activity.frame.view.FrameDetailBottomView;
import com.cydetec.jinggong.activity.frame.viewstyle.ScrollCommentTopLayoutManager;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadBean;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.CommentListManager;
import com.cydetec.jinggong.activity.picture.imgdetail.manager.ReplyListManager;
import com.cydetec.jinggong.multiunit.consultation.ConsultationManager;
import com.cydetec.router2.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FrameDetailPresenter extends RefreshStatePresenter<FrameDetailBean, BaseItemDto> {

    private static final String TAG = "FrameDetailPresenter";
    // 开始出现 top view 的scroll distance
    private static final long MAX_HEIGHT_VALUE = 150;

    /**
     * Key for every request this presenter sends (detail, comments, received plans, house id);
     * comment callbacks carrying another id are ignored.
     */
    private String mFrameGroupId;
    private PullRefreshRecycleView mDetailInfoRecycleView;
    // 记录何时已执行向头了， 无论成败。
    private boolean mScrollToCommentExecuted;
    //上次来源 to 刷新标签
    private String mFrom;
    private RecyCommonAdapterType mDetailInfoAdapter;

    /**
     * Running sum of vertical scroll deltas, reset to 0 only when the list settles at its top.
     */
    private long mScrollYDistance = 0;

    /**
     * Set by attachTopView; it must be attached before any scroll event or extractData, since both
     * use it without a null check.
     */
    private View mTopView;

    private FrameDetailBottomView mBottomView;
    private String formerFrameGroupId;
    private String source;
    private FrameReceivedPlanWrap mPlanWrap;
    /**
     * One-shot request from scrollToRecevie, consumed by the next extractData.
     */
    private boolean mNeedScroll = false;

    private LinkCall receviedCall;
    private LinkCall userHouseIdCall;
    /**
     * True while a house-id request is in flight, so repeated taps in gotoDesgin send one request.
     */
    private boolean getHouseIdIng = false;
    /**
     * Token passed with the bottom-view switch runnable so it can be removed without touching the
     * poll messages.
     */
    private final Object mSwitchToken = new Object();

    public static final String COMMENT_CONTENT_TYPE = "door-model-detail";
    private CommentHelper mCommentHelper;

    /**
     * Every message, whatever its what value, triggers one received-plan request; startPoll and
     * the poll callback are what post them.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            requestReceivedBean();
        }
    };

    /**
     * The comment helper must exist before initRecycleView, which registers its listeners and adds
     * its comment view; the refresh view's adapter must be a RecyCommonAdapterType.
     */
    public FrameDetailPresenter(PullRefreshRecycleView refreshView, String frameGroupId, String formerFrameGroupId, String house, FrameReceivedPlanWrap planWrap, String fromForRefresh) {
        super(refreshView);
        this.mFrom = fromForRefresh;
        this.mFrameGroupId = frameGroupId;
        this.formerFrameGroupId = formerFrameGroupId;
        this.source = house;
        this.mPlanWrap = planWrap;
        this.mDetailInfoRecycleView = refreshView;

        this.mCommentHelper = new CommentHelper(COMMENT_CONTENT_TYPE);
        initListener(refreshView);
        initRecycleView();
    }

    /**
     * This removes the poll and bottom-switch callbacks and cancels the demand-cancel, poll and
     * house-id requests still in flight.
     */
    public void onDestroy() {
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
     * Runs after each comment page result; it acts once, only when opened from "comment" and the
     * helper is on its first page.
     */
    private void scrollCommentHeadTop() {
        if (!mScrollToCommentExecuted) {
            if (TextUtils.equals(mFrom, "comment") && mCommentHelper.isFirstPage()) {
                // The flag is set before the search, so if no comment header is found the scroll
                // is not retried on later pages.
                mScrollToCommentExecuted = true;
                int commentTitlePosition = -1;
                List datas = mDetailInfoAdapter.getData();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i) instanceof CommentHeadBean) {
                        commentTitlePosition = i;
                        break;
                    }
                }
                if (commentTitlePosition < 0) {
                    return;
                }
                final int position = commentTitlePosition;

                // Posted so the scroll runs after the adapter has laid out the replaced data; the
                // layout manager must be a ScrollCommentTopLayoutManager or the cast fails.
                mDetailInfoRecycleView.mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ScrollCommentTopLayoutManager)mDetailInfoRecycleView.mRecyclerView.getLayoutManager()).setCommentItemTop(true);
                        mDetailInfoRecycleView.mRecyclerView.smoothScrollToPosition(position);
                    }
                });
            }
        }
    }

    /**
     * Pull-to-refresh is turned off here while load-more stays on, because more items come from
     * comment pages rather than detail pages.
     */
    private void initRecycleView() {
        mCommentHelper.addListener(mCommentListListener, mReplyListListener);
        mDetailInfoAdapter = (RecyCommonAdapterType) mDetailInfoRecycleView.getAdapter();
        mDetailInfoRecycleView.setRefreshListener(mRefreshListener);
        mDetailInfoRecycleView.setEnableRefresh(false);
        mDetailInfoRecycleView.setEnableLoadMore(true);
        mCommentHelper.addCommentView(mDetailInfoAdapter);
    }

    private void initListener(PullRefreshRecycleView recycleView) {

        // The scroll listener turns the accumulated distance into the top bar's style and alpha.
        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Reaching the top resets the sum, so rounding drift from many dy values
                    // cannot leave the bar half faded at rest.
                    if (!recyclerView.canScrollVertically(-1)) {
                        mScrollYDistance = 0;
                        mTopView.setAlpha(1f);
                        setTopView(1, 1F);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollYDistance += dy;
                // For example, a sum of 75 gives 0.5, so style 1 at alpha 0.5; a sum of 225 gives
                // 1.5, so style 2 at alpha 0.5, reaching full alpha at 300.
                float zoomRatio = (float) mScrollYDistance / MAX_HEIGHT_VALUE;
                if (zoomRatio > 1F) {
                    setTopView(2, zoomRatio - 1);
                } else {
                    setTopView(1, 1F - zoomRatio);
                }
            }
        });
    }

    /**
     * Type 1 is the transparent-over-image look (image background, hidden title); any other type
     * is the solid white bar with the title shown and the other back and share icons.
     */
    private void setTopView(int type, float alpha) {
        mTopView.setAlpha(alpha);
        ImageView shareImg = mTopView.findViewById(R.id.img_share);

        shareImg.setImageDrawable(AppContextUtils.getDrawable(type == 1 ? R.drawable.img_detail_share : R.drawable.newhouse_before_work_share));
        ImageView backImg = mTopView.findViewById(R.id.img_back);

        backImg.setImageDrawable(AppContextUtils.getDrawable(type == 1 ? R.drawable.img_detail_back : R.drawable.lib_login_icon_navi_back));
        if (type == 1) {
            mTopView.findViewById(R.id.tv_title).setVisibility(View.INVISIBLE);
            mTopView.setBackground(AppContextUtils.getDrawable(R.drawable.img_detail_top));
        } else {
            mTopView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            mTopView.setBackgroundColor(AppContextUtils.getColor(R.color.white));
        }
    }

    @Override
    public void extractData(FrameDetailBean responseData, List<BaseItemDto> items) {
        // Items are built from the detail plus whatever comments the helper holds, and an empty
        // result adds nothing.
        List<BaseItemDto> pageItems = FrameDetailItemHelper.extractPageList(responseData, mCommentHelper);

        if (!CollectionUtil2.isEmpty(pageItems)) {
            items.addAll(pageItems);
        }
        // This clears only the bottom-view switch runnable, by its token, so the received-plan poll
        // goes on. The switch loop restarts just below.
        mHandler.removeCallbacksAndMessages(mSwitchToken);
        // The bottom view is shown and the switch loop restarted only once a response is held;
        // clearing first keeps a single loop running across refreshes.
        if (mBottomView != null && mResponseData != null) {
            mBottomView.setVisibility(View.VISIBLE);
            showBottomView();
        }
        // This is a one-shot request set by scrollToRecevie. It is cleared even when the list has
        // one child or none; the title update below still runs.
        if (mNeedScroll) {
            mNeedScroll = false;
            if (mRefreshView != null && mRefreshView.mRecyclerView != null && mRefreshView.mRecyclerView.getChildCount() > 1) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRefreshView.mRecyclerView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(1, 0);
            }
        }
        // The title is set on the top bar even while it is hidden in style 1, so it is ready when
        // the bar turns solid.
        if (mResponseData != null && mResponseData.frame != null && !TextUtils.isEmpty(mResponseData.frame.title)) {
            TextView titleTxt = mTopView.findViewById(R.id.tv_title);
            titleTxt.setText(mResponseData.frame.title);
        }
    }

    /**
     * When switching is enabled, each run switches the view once and reschedules itself; if the
     * config is disabled the loop simply ends.
     */
    private void showBottomView() {
        if (mBottomView != null) {
            if (BottomSwitchConfig.getInstance().isSwitchEnabled()) {
                mBottomView.switchView();
                // For example, an interval of 5 seconds schedules the next run at the current
                // uptime plus 5000 ms.
                mHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        showBottomView();
                    }
                }, mSwitchToken, SystemClock.uptimeMillis() + BottomSwitchConfig.getInstance().getSwitchIntervalSeconds() * 1L * 1000L);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<FrameDetailBean>> linkCallbackAdapter) {
        // The detail request carries the current and former frame group ids and the source given
        // at construction.
        LinkCall<BaseResultDataInfo<FrameDetailBean>> linkCall = RetrofitFactory.createRetrofitService(ApiService.class).
                getFrameDetail(mFrameGroupId, formerFrameGroupId, source);
        linkCall.enqueue(linkCallbackAdapter);
        // Only on first load, with no data yet, is the bottom view hidden; INVISIBLE keeps its
        // layout space, and refreshes leave it visible.
        if (mBottomView != null && mResponseData == null) {
            mBottomView.setVisibility(View.INVISIBLE);
        }
        return linkCall;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<FrameDetailBean> responseData, Throwable throwable, LinkCall<BaseResultDataInfo<FrameDetailBean>> linkCall) {
        super.onRequestComplete(responseData, throwable, linkCall);
        // Comments are reloaded from the first page when this response or an earlier one gives
        // data, so a failed refresh over old data still refreshes comments.
        if (responseData != null || getData() != null) {
            mCommentHelper.requestData(true, mFrameGroupId);
        }
    }

    private LinkCall<BaseResultDataInfo<ReceivedListBean>> pollCall;

    /**
     * Each poll stores its call in pollCall, so stopPoll and onDestroy cancel only the latest one.
     */
    private void requestReceivedBean() {
        pollCall = RetrofitFactory.createRetrofitService(ApiService.class).
                getReceivedPlanList(mFrameGroupId);
        pollCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ReceivedListBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ReceivedListBean> responseData, Throwable throwable, LinkCall<BaseResultDataInfo<ReceivedListBean>> linkCall) {
                super.onResponse(responseData, throwable, linkCall);
                if (responseData != null && responseData.isSuccess()) {
                    if (responseData.data != null && CollectionUtil2.isNotEmpty(responseData.data.list)) {
                        if (mPlanWrap != null) {
                            FrameReceivedPlanBean bean = new FrameReceivedPlanBean();
                            bean.receivedCase = responseData.data.list;
                            mPlanWrap.upLoadData(bean);
                        }
                        // The next poll is queued 10 seconds later only after a successful,
                        // non-empty result; a failure or empty list ends the polling until
                        // startPoll is called again.
                        mHandler.sendEmptyMessageDelayed(0, 10000);
                    }
                }
            }
        });
    }

    public void cancelDemand(long id) {
        // On success the whole detail is reloaded via refreshData; on failure the server message
        // is shown, or a generic string when there is no response.
        receviedCall = RetrofitFactory.createRetrofitService(ApiService.class).demandCancel(id);
        receviedCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> responseData, Throwable throwable, LinkCall<BaseResultDataInfo<Void>> linkCall) {
                super.onResponse(responseData, throwable, linkCall);
                if (responseData != null && responseData.isSuccess()) {
                    refreshData();
                } else {
                    if (responseData != null) {
                        ToastUtil2.show(responseData.message);
                    } else {
                        ToastUtil2.show(R.string.something_wrong);
                    }
                }
            }
        });

    }

    public void share(Context context) {
        // Nothing is shared until a detail response with share info has arrived.
        if (mResponseData == null || mResponseData.share == null) {
            return;
        }
        ShareHelper.share(context, getData().share);
    }

    public void gotoChatDetail(final Context context) {
        // Params come from the current detail and form an empty map when none is loaded yet.
        Map params = getParams();
        new EventTracker("30655").post();
        ImHelper.requestImUserId(params, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> responseData, Throwable throwable, LinkCall<BaseResultDataInfo<ImUserId>> linkCall) {
                super.onResponse(responseData, throwable, linkCall);
                // Chat opens only on a successful response that includes data; other results are
                // silently dropped.
                if (responseData != null && responseData.data != null && responseData.isSuccess()) {
                    ImHelper.gotoChat(context, responseData.data.imUserId, "", new SendExtraBuilder().setSource("app_yezhu_zhuangxiu_detail_frame"));
                }
            }
        });
    }

    public void gotoPhone(Context context, View view) {
        // The listener only posts a tracking event when the user asks for a call back; the
        // consultation itself is handled by ConsultationManager.
        ConsultationManager consultationManager = new ConsultationManager(context, "");
        consultationManager.setConsultationListener(new ConsultationManager.ConsultationListener() {
            @Override
            public void appointmentTel() {
                appointmentTelStatus();
            }
        });
        consultationManager.consultByTel("KE_ZHUANGXIUZHUSHOU", view, getParams());
    }

    /**
     * 户型详情-预约回电上传埋点
     */
    private void appointmentTelStatus() {
        Logger.e(TAG, "户型详情-预约回电上传埋点");
        new EventTracker("30656").post();
    }

    /**
     * The first poll fires 60 seconds after this call; later ones follow the 10-second chain in
     * requestReceivedBean.
     */
    public void startPoll() {
        mHandler.sendEmptyMessageDelayed(0, 60000);
    }

    public void stopPoll() {
        // A null token clears every message and runnable, so the bottom-view switch loop stops too
        // until the next extractData restarts it.
        mHandler.removeCallbacksAndMessages(null);
        if (pollCall != null) {
            pollCall.cancel();
        }
    }

    public void setBottomView(FrameDetailBottomView view) {
        mBottomView = view;
    }

    public void attachTopView(View view) {
        mTopView = view;
    }

    @Override
    public boolean isDataReady() {
        return mResponseData != null;
    }

    public void gotoDesgin(String uri, Context context) {
        // Returns while a request is pending, so the guard must be cleared in the callback.
        if (getHouseIdIng) {
            return;
        }
        getHouseIdIng = true;
        userHouseIdCall = RetrofitFactory.createRetrofitService(ApiService.class).getUserHouseId(mFrameGroupId, "110000");
        userHouseIdCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<FrameHouseIdBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<FrameHouseIdBean> responseData, Throwable throwable, LinkCall<BaseResultDataInfo<FrameHouseIdBean>> linkCall) {
                super.onResponse(responseData, throwable, linkCall);
                // Cleared before checking the result, so a failed or empty response still allows a
                // new tap.
                getHouseIdIng = false;

                // Navigation happens only with a non-empty userHouseId, passed as an extra with
                // request code 0.
                if (responseData != null && responseData.data != null && !TextUtils.isEmpty(responseData.data.userHouseId)) {
                    Router.create(uri).requestCode(0).with("userHouseId", responseData.data.userHouseId).navigate(context);
                }
            }
        });
    }

    public void scrollToRecevie() {
        mNeedScroll = true;
    }

    /**
     * The appointment window is anchored on the bottom view and given the same params as chat and
     * phone.
     */
    public void gotoAppoint(FrameDetailActivity activity) {
        Map params = getParams();
        if (params == null) {
            return;
        }
        AppointTelWindow window = new AppointTelWindow(activity);
        window.show(mBottomView, null, "", params);
    }

    /**
     * Returns a new map on every call, filled only when the detail has a frame; otherwise it is
     * empty.
     */
    public Map getParams() {

        Map map = new HashMap();
        // The extra field is a JSON string holding the share schema, when present, and a fixed
        // title.
        if (mResponseData != null && mResponseData.frame != null) {
            map.put("frameId", mResponseData.frame.frameGroupId);
            map.put("parlorCnt", mResponseData.frame.parlorCount);
            map.put("roomCnt", mResponseData.frame.roomCount);
            map.put("pageId", "app_housetype_detail");
            map.put("tel", "bottom_tab");
            map.put("im", "bottom_tab_im");
            JSONObject obj = new JSONObject();
            try {
                if (mResponseData.share != null) {
                    obj.put("schema", mResponseData.share.schema);
                }
                obj.put("title", "我的户型设计");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("extra", obj.toString());
        }
        return map;
    }

    /**
     * Comment page results rebuild the full list from the detail plus the helper's current
     * comments and replace the adapter data.
     */
    private CommentListManager.CommentListListener mCommentListListener = new CommentListManager.CommentListListener() {
        @Override
        public void onRequestComplete(String frameGroupId, boolean firstPage) {
            // Results tagged with another frame group id are dropped, so responses for a previous
            // id cannot overwrite this list.
            if (mFrameGroupId == null || !mFrameGroupId.equals(frameGroupId)) {
                return;
            }
            hideLoading();
            if (null == getData()) {
                return;
            }
            // mListItems is replaced too, keeping the base class's item list in step with what the
            // adapter shows.
            mListItems = FrameDetailItemHelper.extractPageList(getData(), mCommentHelper);
            mDetailInfoAdapter.replaceData(mListItems);
            // The refresh indicator is closed only for a first-page result; load-more is completed
            // with whether another comment page exists.
            if (mCommentHelper.isFirstPage()) {
                mDetailInfoRecycleView.refreshComplete();
            }
            mDetailInfoRecycleView.loadMoreComplete2(firstPage, mCommentHelper.canLoadMore(mFrameGroupId));
            if (firstPage || !mCommentHelper.canLoadMore(mFrameGroupId)) {
                mDetailInfoRecycleView.setEnableLoadMore(false);
            }

            scrollCommentHeadTop();

        }

        @Override
        public void onLoadDiskComplete(String frameGroupId) {
            if (mFrameGroupId == null || !mFrameGroupId.equals(frameGroupId)) {
                return;
            }
            if (isDataReady()) {
                hideLoading();
            }
        }
    };

    /**
     * Any reply page rebuilds the list the same way, so replies appear under their comments; it
     * does nothing before the detail has loaded.
     */
    private ReplyListManager.ReplyListListener mReplyListListener = new ReplyListManager.ReplyListListener() {
        @Override
        public void onRequestComplete(String contentId, boolean isFirstPage) {
            FrameDetailBean responseData = getData();
            if (responseData == null) {
                return;
            }
            mDetailInfoAdapter.replaceData(FrameDetailItemHelper.extractPageList(getData(), mCommentHelper));
        }
    };

    /**
     * Refresh reloads the detail, which in turn reloads the first comment page; load-more asks
     * only for the next comment page.
     */
    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }

        @Override
        public void onLoadMore() {
            mCommentHelper.requestData(false, mFrameGroupId);
        }
    };
}
