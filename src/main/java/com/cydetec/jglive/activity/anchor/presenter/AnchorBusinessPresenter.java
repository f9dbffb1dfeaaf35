/*
 * Drives the anchor's live-room screen. It registers chat, video and lifecycle listeners for a
 * room id and turns their events into calls on the attached view. It also runs two main-thread
 * timers: one counts elapsed live time, the other counts down coupon timers. bindRoomId must run
 * before events can arrive; enterRoom then either publishes the room or enters it and loads recent
 * chat history. Singleton managers hold the business bean, live status and counters that several
 * methods read and update, and onDestroy cancels pending requests and clears both timers.
 */
package com.cydetec.jglive.activity.anchor.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.ke.live.controller.LiveController;
import com.ke.live.controller.SimpleLiveNodeImpl;
import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.Admin;
import com.ke.live.controller.im.entity.EnterRoom;
import com.ke.live.controller.im.entity.LeaveRoom;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.Message.ControlContent;
import com.ke.live.controller.im.entity.Message.CustomContent;
import com.ke.live.controller.im.entity.Message.TextContent;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.controller.im.entity.VideoRecord;
import com.ke.live.controller.network.LiveCallbackAdapter;
import com.ke.live.controller.network.LiveServiceGenerator;
import com.ke.live.controller.network.Result;
import com.ke.live.controller.video.entity.LiveInfo;
import com.ke.live.controller.video.entity.RoomConfig;
import com.ke.live.framework.core.video.SimpleCloudImpl;
import com.ke.live.framework.core.video.VideoManager;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.anchor.view.IAnchorBusinessView;
import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;
import com.cydetec.jglive.dialog.CouponDialog;
import com.cydetec.jglive.dialog.ExitDialog;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.LiveHistoryApi;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.CouponListBean;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.live.ChatListBody;
import com.cydetec.jglive.net.api.bean.live.ReceivedMessageBean;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.popwindow.designer.DesignerPopWindow;
import com.cydetec.jglive.popwindow.goods.HotGoodsPopWindow;
import com.cydetec.jglive.utils.JsonUtil;
import com.cydetec.jglive.utils.NetBeanUtil;
import com.cydetec.jglive.utils.ToastUtils;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.jglive.view.CouponView;

import java.util.List;

import retrofit2.Response;

/**
 * Nearly every view call is guarded by getView() != null, so callbacks that arrive while no view
 * is attached skip the view update.
 */
public class AnchorBusinessPresenter extends BaseChildViewPresenter<IAnchorBusinessView> {
    /**
     * Kept so onDestroy can cancel a publish request that is still pending.
     */
    private LinkCall call;
    /**
     * Kept so onDestroy can cancel the chat-history request that enterRoom starts.
     */
    private HttpCall<Result<List<ReceivedMessageBean>>> mHistoryCall;
    /**
     * Elapsed-live-time ticker: the message's what field carries seconds since the live began, and
     * each tick reschedules itself, so it runs until onDestroy removes its messages.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Incrementing before rescheduling makes the shown time advance by one per tick; for
            // example, a message sent with 90 is shown as 91 and schedules 91 for the next second.
            msg.what += 1;
            mHandler.sendEmptyMessageDelayed(msg.what, 1000);
            if (getView() != null) {
                getView().upLiveTime(Utils.getTimeFormat(msg.what));
            }
        }
    };

    /**
     * Coupon countdown: what is the remaining seconds and arg1 the coupon id. Each coupon started
     * in addCouponView gets its own chain of messages.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace from what = 2: the view gets 1 and 1 is scheduled; then it gets 0 and 0 is
            // scheduled; at 0 the view gets 0 again and -10 is scheduled ten seconds later.
            if (msg.what == 0) {
                Message message = Message.obtain();
                message.arg1 = msg.arg1;
                message.what = -10;
                if (getView() != null) {
                    getView().upCouponView(msg.what, msg.arg1);
                }
                mTimeHandler.sendMessageDelayed(message, 10 * 1000);
                return;
            } else {
                if (getView() != null) {
                    getView().upCouponView(msg.what - 1, msg.arg1);
                }
            }
            // The -10 message reaches this check after the view received -11, and the chain stops
            // here.
            if (msg.what < 0) {
                return;
            }
            Message message = Message.obtain();
            message.what = msg.what - 1;
            message.arg1 = msg.arg1;
            mTimeHandler.sendMessageDelayed(message, 1000);
        }
    };

    /*--------------视频监听器--------------*/
    private SimpleCloudImpl mSimpleCloud = new SimpleCloudImpl() {
        // The view's enter state appears only once the first local video frame has gone out.
        @Override
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
            if (getView() != null) {
                getView().showEnterView();
            }
        }
    };

    /*--------------聊天监听器--------------*/
    private SimpleMessageImpl mSimpleMessage = new SimpleMessageImpl() {

        @Override
        public void onMsgText(ReceiveMessage message, TextContent text) {
            super.onMsgText(message, text);
            // Nulls in the sender id or text drop the message instead of adding an empty caption.
            if (getView() == null || message == null || message.fromUserId == null || text == null) {
                return;
            }
            // The caption keeps the message id, and revoke events hand a list of message ids to
            // removeMsgData.
            CaptionItemBean bean = new CaptionItemBean(message.fromUserInfo.nickname, text.text, message.fromUserId, message.msgId);
            getView().addMsgData(bean);
        }

        @Override
        public void onMsgStopLive(ReceiveMessage message, ControlContent control, LiveStopInfo stopInfo) {
            super.onMsgStopLive(message, control, stopInfo);
            if (getView() != null) {
                getView().hideView();
            }
        }

        @Override
        public void onMsgVideoRecord(ReceiveMessage message, ControlContent control, VideoRecord record) {
            super.onMsgVideoRecord(message, control, record);
            // The recording URL is stored even when no view is attached.
            if (record != null) {
                DataManager.getInstance().upVideoUrl(record.videoUrl);
            }
        }

        @Override
        public void onMsgLikesIncrease(ReceiveMessage message, ControlContent control, LikeCountsInfo liveInfo) {
            super.onMsgLikesIncrease(message, control, liveInfo);
            if (getView() != null) {
                // The like count is written to DataManager and shown in the number format from
                // Utils.dealNumberToString, but only while a view is attached.
                DataManager.getInstance().upLikeNumber(liveInfo.getLikeCount());
                getView().upLikeNumber(Utils.dealNumberToString(liveInfo.getLikeCount()));
            }
        }

        @Override
        public void onMsgAdmin(ReceiveMessage message, CustomContent customContent, Admin admin) {
            super.onMsgAdmin(message, customContent, admin);
            if (admin != null && !TextUtils.isEmpty(admin.msg)) {
                ToastUtils.showNetInfo(admin.msg);
            }
        }

        @Override
        public void onMsgRevoke(ReceiveMessage message, ControlContent controlContent, RevokeMsg revokeMsg) {
            super.onMsgRevoke(message, controlContent, revokeMsg);
            if (getView() != null) {
                if (revokeMsg != null) {
                    getView().removeMsgData(revokeMsg.msgIds);
                }
            }
        }

        @Override
        public void onMsgCustom(ReceiveMessage message, CustomContent customContent) {
            super.onMsgCustom(message, customContent);
            // Only the "sync-coupon" command is acted on; its data must be a JSON array that
            // JsonUtil parses into CouponListBean items.
            if (customContent == null || TextUtils.isEmpty(customContent.data)) {
                return;
            }
            if (TextUtils.equals("sync-coupon", customContent.command)) {
                List<CouponListBean> list = (List<CouponListBean>) JsonUtil.getData(customContent.data, new TypeToken<List<CouponListBean>>() {
                }.getType());
                if (getView() != null) {
                    getView().showCouponView(list);
                }
            }
        }

        @Override
        public void onMsgEnterRoom(ReceiveMessage message, ControlContent controlContent, EnterRoom enterRoom) {
            super.onMsgEnterRoom(message, controlContent, enterRoom);
            if (getView() != null) {
                // Entering users update both the stored and shown online count, and add a chat
                // line with an empty text part.
                DataManager.getInstance().upPersonNumber(enterRoom.onlineUserCount);
                getView().upUserNumber(Utils.dealNumberToString(enterRoom.onlineUserCount));
                CaptionItemBean bean = new CaptionItemBean(message.fromUserInfo.nickname + "进入房间", "", message.fromUserId);
                if (getView() != null) {
                    getView().addMsgData(bean);
                }
            }
        }

        @Override
        public void onMsgLeaveRoom(ReceiveMessage message, ControlContent controlContent, LeaveRoom leaveRoom) {
            super.onMsgLeaveRoom(message, controlContent, leaveRoom);
            if (getView() != null) {
                // Unlike entering, leaving updates only the shown count and leaves DataManager's
                // stored number unchanged.
                getView().upUserNumber(Utils.dealNumberToString(leaveRoom.onlineUserCount));
            }
        }
    };

    /*--------------生命周期监听器--------------*/
    private SimpleLiveNodeImpl mSimpleLiveNode = new SimpleLiveNodeImpl() {
        @Override
        public void onEnterRoomSuccess(RoomConfig roomConfig) {
            super.onEnterRoomSuccess(roomConfig);
            // Seeds like and user counts from the room config when the room is entered, before any
            // increment messages arrive.
            if (getView() != null && roomConfig != null && roomConfig.roomInfo != null) {
                getView().upLikeNumber(Utils.dealNumberToString(roomConfig.roomInfo.userLikeCount));
                getView().upUserNumber(Utils.dealNumberToString(roomConfig.roomInfo.roomUserCount));
            }

        }

        @Override
        public void onStartLiveSuccess(LiveInfo liveInfo) {
            super.onStartLiveSuccess(liveInfo);
            // Live status is set even with no view attached; exit and showCouponDialog read it.
            LiveControllerManager.getInstance().upLiveStatus(true);
            if (getView() != null && liveInfo.liveBeginTime != null) {
                // Seconds already elapsed since the server's begin time; for example, a begin time
                // 90,000 ms ago gives 90, which is shown now and sent as the first tick one second
                // later.
                int length = (int) ((System.currentTimeMillis() - liveInfo.liveBeginTime) / 1000);
                // The begin time is stored in seconds, since the millisecond value is divided by
                // 1000.
                DataManager.getInstance().upStartTime(liveInfo.liveBeginTime / 1000);
                mHandler.sendEmptyMessageDelayed(length, 1000);
                getView().upLiveTime(Utils.getTimeFormat(length));
            }
        }
    };

    public AnchorBusinessPresenter(IAnchorBusinessView iBaseViewC) {
        super(iBaseViewC);
    }

    @Override
    public void bindRoomId(String roomId) {
        // The three listeners are registered under this room id, so events for other rooms do not
        // reach this presenter.
        super.bindRoomId(roomId);
        MessageManager.getInstance().registerMessageListener(roomId, mSimpleMessage);
        VideoManager.getInstance().registerCloudListener(roomId, mSimpleCloud);
        LiveController.registerLiveNodeListener(roomId, mSimpleLiveNode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
        if (mHistoryCall != null) {
            mHistoryCall.cancel();
        }
        // Both handlers reschedule themselves, so their queued messages must be removed here or
        // they would keep firing and calling into a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        mTimeHandler.removeCallbacksAndMessages(null);
    }

    public void enterRoom() {
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        // An unpublished room, or a missing bean, goes to publishLive, which does nothing for a
        // null bean.
        if (bean == null || !bean.isPublished) {
            publishLive(bean);
        } else {
            if (LiveControllerManager.getInstance().getController() != null) {
                LiveControllerManager.getInstance().getController().requestEnterRoom();
                ChatListBody body = new ChatListBody();
                body.roomId = mRoomId;
                // Asks for the most recent 10 chat log entries, which replace the chat list when
                // the response arrives.
                body.batchCount = 10;
                mHistoryCall = LiveServiceGenerator.createService(LiveHistoryApi.class).queryChatLogs(body);
                mHistoryCall.enqueue(new LiveCallbackAdapter<Result<List<ReceivedMessageBean>>>() {
                    @Override
                    public void onResponse(Result<List<ReceivedMessageBean>> result, Response<?> response, Throwable e) {
                        super.onResponse(result, response, e);
                        if (result != null && getView() != null) {
                            getView().replaceChatData(NetBeanUtil.dealList(result.data));
                        }
                    }
                });
            }
            if (getView() != null) {
                // Coupons from the business bean are shown even when no controller exists.
                if (bean != null && bean.permissions != null && bean.permissions.couponList != null) {
                    getView().showCouponView(bean.permissions.couponList);
                }
            }
        }
    }

    private void publishLive(LiveBusinessBean bean) {
        if (bean == null) {
            return;
        }
        // Publishes using the room id and the bean's scene; the call is stored in the field for
        // cancellation.
        call = RetrofitFactory.createRetrofitService(APIService.class).publishLive(mRoomId, bean.scene);
        call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            @Override
            public void onResponse(BaseResultDataInfo<Void> info, Throwable throwable, LinkCall call) {
                // On success the screen returns to the list; on failure the server message is
                // shown, or a generic network error when no response body came back.
                if (info != null && info.isSuccess()) {
                    if (getView() != null) {
                        ToastUtils.showNetInfo("发布成功");
                        getView().backToList();
                    }
                } else {
                    if (info != null) {
                        ToastUtils.showNetInfo(info.message);
                    } else {
                        ToastUtils.show(R.string.net_error_msg);
                    }
                }
            }
        });
    }

    public void stop() {
        if (LiveControllerManager.getInstance().getController() != null) {
            // Clearing the live status here makes a later exit finish the activity without asking.
            LiveControllerManager.getInstance().getController().stopLive(null);
            LiveControllerManager.getInstance().upLiveStatus(false);
        }
    }

    public void switchCamera() {
        if (LiveControllerManager.getInstance().getController() != null) {
            LiveControllerManager.getInstance().getController().switchCamera();
        }
    }

    private ExitDialog mExitDialog;

    public void exit(Context context) {
        // When not live, exit just finishes the activity if the context is one; no dialog is
        // built.
        if (!LiveControllerManager.getInstance().getLiveStatus()) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        // The dialog is built once and reused, but its listener is set again on each call.
        if (mExitDialog == null) {
            mExitDialog = new ExitDialog.Builder().build(context);
        }
        mExitDialog.setOnContinueLiveSelectListener(new ExitDialog.OnContinueLiveSelectListener() {
            @Override
            public void continueLiveSelect(boolean isContinue) {
                // Choosing not to continue stops the live and hides the view; choosing to continue
                // leaves everything running.
                if (!isContinue) {
                    stop();
                    if (getView() != null) {
                        getView().hideView();
                    }
                }
            }
        });
        // The dialog needs a FragmentManager, so it is shown only for a FragmentActivity context.
        if (context instanceof FragmentActivity) {
            mExitDialog.show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    public void showBusiness(Context context, View view) {
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        // The click event is reported to the callback before the bean is checked, so it fires even
        // when no popup opens.
        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
            DecorateCallBackManager.getInstance().getEventCallback().clickBusinessEvent(true);
        }
        if (bean != null) {
            new HotGoodsPopWindow(context, false, mRoomId, bean.scene).showPopupWindow(view);
        }
    }

    public void showDesignerInfo(Context context, View view) {
        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
            DecorateCallBackManager.getInstance().getEventCallback().clickDesignerEvent(true);
        }
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        if (bean != null && bean.anchor != null) {
            new DesignerPopWindow(context, false, mRoomId, bean.scene, bean.anchor.userId).showPopupWindow(view);
        }
    }

    public void share(View view, Context context) {
        RouterMethod dispatch = DecorateCallBackManager.getInstance().getRouterMethod();
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        // Sharing needs a router, a bean and share info; the info is passed to the router as a
        // JSON string along with the share schema.
        if (dispatch != null && bean != null && bean.shareInfo != null) {
            DataManager.getInstance().getBusinessBean();
            DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(view, bean.shareSchema, context, JsonUtil.toJsonStr(bean.shareInfo));
        }
    }

    private CouponDialog mCouponDialog;

    public void showCouponDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        LiveBusinessBean bean = DataManager.getInstance().getBusinessBean();
        // The dialog opens only when the anchor coupon info has a non-empty announcement id.
        if (bean != null && bean.permissions != null && bean.permissions.couponInfo4anchor != null && !TextUtils.isEmpty(bean.permissions.couponInfo4anchor.liveAnnouncementId)) {
            String id = bean.permissions.couponInfo4anchor.liveAnnouncementId;
            if (mCouponDialog == null) {
                mCouponDialog = new CouponDialog.Builder().build(context);
            }
            // The mode passed is 1 while live and 2 otherwise.
            mCouponDialog.setLiveAnnouncementId(id, LiveControllerManager.getInstance().getLiveStatus() ? 1 : 2);
            mCouponDialog.show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }

    public void addCouponView(List<CouponListBean> list, LinearLayout linearLayout, Context context) {
        // Returns only when both arguments are null.
        if (list == null && linearLayout == null) {
            return;
        }
        // Existing children are refreshed first; a child that is null or not a CouponView ends the
        // whole method, so no new coupons are added.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (linearLayout.getChildAt(i) == null
                    || !(linearLayout.getChildAt(i) instanceof CouponView)) {
                return;
            }
            CouponView v = (CouponView) linearLayout.getChildAt(i);
            // An upData result of 1 starts that coupon's countdown at 0. Per the handler trace,
            // that shows 0 and then sends -11 ten seconds later.
            if (v.upData(list) == 1) {
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = v.getCouponId();
                mTimeHandler.sendMessage(message);
            }
        }
        // With a null or empty list, only the existing children are refreshed.
        if (list == null || list.size() == 0) {
            return;
        }
        for (CouponListBean bean : list) {
            // Mode 1 coupons are timed: those with no remaining time are skipped and get no view,
            // and the rest start a countdown a second later. Coupons of other modes are added
            // without a timer.
            if (bean.mode == 1) {
                if (bean.remainedTime <= 0) {
                    continue;
                }
                Message message = Message.obtain();
                // The starting count comes from NetBeanUtil using both the remaining and expiry
                // times; arg1 carries the coupon id so countdown updates reach the right view.
                message.what = NetBeanUtil.getTimeCurrentRemained(bean.remainedTime, bean.expriedTime);
                message.arg1 = bean.liveCouponId;
                mTimeHandler.sendMessageDelayed(message, 1000);
            }
            // Each new coupon gets a view built for its mode, bound to the bean and appended after
            // the existing children.
            CouponView couponView = new CouponView(context, bean.mode);
            couponView.bindData(bean);
            linearLayout.addView(couponView);
        }
    }
}
