/*
 * Drives the audience overlay of a live room: chat captions, like and viewer counts, coupon cards,
 * designer and goods popups, and routing to host pages. bindRoomId registers an IM message
 * listener and a live-node listener for the room, and their callbacks push text, counts and coupon
 * lists into the IAudienceBusinessView. User actions such as sending chat, liking, claiming
 * coupons, sharing and opening schemas go out through the IM and video controllers, Retrofit
 * services, Router and the RouterMethod held by DecorateCallBackManager. Room data is shared
 * through DataManager, while flags here stop duplicate sends and overlapping coupon claims. Coupon
 * countdowns run as delayed messages on a main-looper Handler, which onDestroy clears along with
 * pending network calls.
 */
package com.cydetec.jglive.activity.audience.presenter;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.ke.live.controller.LiveController;
import com.ke.live.controller.OnLiveNodeListener;
import com.ke.live.controller.SimpleLiveNodeImpl;
import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.OnSendMessageListener;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.EnterRoom;
import com.ke.live.controller.im.entity.LeaveRoom;
import com.ke.live.controller.im.entity.LikeCountsInfo;
import com.ke.live.controller.im.entity.LiveStopInfo;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.im.entity.RevokeMsg;
import com.ke.live.controller.im.entity.SendMessage;
import com.ke.live.controller.network.LiveCallbackAdapter;
import com.ke.live.controller.network.LiveServiceGenerator;
import com.ke.live.controller.network.Result;
import com.ke.live.controller.utils.MainThreadHandler;
import com.ke.live.controller.video.VideoController;
import com.ke.live.controller.video.entity.RoomConfig;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.audience.view.IAudienceBusinessView;
import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;
import com.cydetec.jglive.dialog.IMSendMsgDialog;
import com.cydetec.jglive.entity.CaptionItemBean;
import com.cydetec.jglive.listener.LoginStatusListener;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.LiveHistoryApi;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.CouponListBean;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.UserTokenInfo;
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
import com.cydetec.jglive.utils.UIUtils;
import com.cydetec.jglive.utils.Utils;
import com.cydetec.jglive.view.CouponView;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class AudienceBuinessPresenter extends BaseChildViewPresenter<IAudienceBusinessView> {
    /**
     * Each PatchProxy.proxy call in this class passes this field; when the lookup reports
     * isSupported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ValueAnimator mLikeAnim;
    /**
     * Written by the animator's update listener and true once the animated fraction reaches 1;
     * startLikeAnim restarts the pulse only while this is true.
     */
    private boolean mLikeAnimFinished;
    /**
     * Kept so onDestroy can cancel a chat history request that is still pending; each
     * requestChatList call overwrites it.
     */
    private HttpCall<Result<List<ReceivedMessageBean>>> mHistoryCall;
    private LinkCall mLinkCall;
    /**
     * Built once by buildSendMsgDialog and reused; onSuccess reads the sent text from it, then
     * clears and dismisses it.
     */
    private IMSendMsgDialog mSendMsgDialog;
    /**
     * True from the moment a message is handed to the IM controller until onError or onSuccess
     * arrives; while it is true, further sends from the dialog are dropped without notice.
     */
    private boolean isSending = false;
    /**
     * Cached by showDesignerInfo and cleared by bindRoomId, so a room change builds a new popup
     * against the new room's data.
     */
    private DesignerPopWindow mDesignerPopWindow;
    /**
     * Rebuilt on every showBusiness call; the reference is kept so bindRoomId can dismiss it.
     */
    private HotGoodsPopWindow mHotGoodsPopWindow;
    /**
     * Stops requestCoupon from starting a second claim while one is in flight; it is reset at the
     * start of the response callback whatever the outcome.
     */
    private boolean mRequestCouponStatus = false;

    private int mReloadId = 0;//用于重新获取券

    public AudienceBuinessPresenter(IAudienceBusinessView view) {
        super(view);
    }

    /**
     * Runs after the base class stores the room id: it registers this presenter's IM and live-node
     * listeners under that id, then drops both popups so the next show builds them for the new
     * room.
     */
    @Override
    public void bindRoomId(String roomId) {
        if (PatchProxy.proxy(new Object[]{roomId}, this, changeQuickRedirect, false, 13086, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindRoomId(roomId);
        MessageManager.getInstance().registerMessageListener(roomId, mSimpleMessage);
        LiveController.registerLiveNodeListener(roomId, mSimpleLiveNode);
        //清空弹窗，重新获取
        if (mDesignerPopWindow != null) {
            mDesignerPopWindow.dismissPopupWindow();
            mDesignerPopWindow = null;
        }
        if (mHotGoodsPopWindow != null) {
            mHotGoodsPopWindow.dismissPopupWindow();
            mHotGoodsPopWindow = null;
        }
    }

    /**
     * Opens the chat input. If a login listener exists and reports the user logged out, login
     * starts and the method returns; with no listener at all, the user is treated as logged in.
     * The send listener is installed before the dialog shows, so send results reach isSending and
     * the caption list here.
     */
    public void showEdit(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 13087, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginStatusListener loginStatusListener = DecorateCallBackManager.getInstance().getLoginStatusListener();
        //跳转登录页
        if (loginStatusListener != null && !loginStatusListener.isLogin()) {
            loginStatusListener.gotoLogin(DecorateCallBackManager.getInstance().getLoginAfetCallBack());
            return;
        }
        if (fragmentManager == null) {
            return;
        }
        if (LiveControllerManager.getInstance().getIMController() != null) {
            LiveControllerManager.getInstance().getIMController().setSendMessageListener(sendMessageListener);
        }
        buildSendMsgDialog().show(fragmentManager);
    }

    /**
     * Reports the click with false, then builds a new HotGoodsPopWindow on every call from the
     * stored bean's scene. Without a business bean nothing is shown, although the event is still
     * reported.
     */
    public void showBusiness(Context mContext, View anchor) {
        if (PatchProxy.proxy(new Object[]{mContext, anchor}, this, changeQuickRedirect, false, 13088, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
            DecorateCallBackManager.getInstance().getEventCallback().clickBusinessEvent(false);
        }
        if (liveBusinessBean != null) {
            mHotGoodsPopWindow = new HotGoodsPopWindow(mContext, false, mRoomId, liveBusinessBean.scene);
            mHotGoodsPopWindow.showPopupWindow(anchor);
        }
    }

    /**
     * Unlike showBusiness, this popup is built once per room and then reused. It needs both the
     * business bean and its anchor, and without them no popup appears.
     */
    public void showDesignerInfo(Context mContext, View anchor) {
        if (PatchProxy.proxy(new Object[]{mContext, anchor}, this, changeQuickRedirect, false, 13089, new Class[]{Context.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DecorateCallBackManager.getInstance().getEventCallback() != null) {
            DecorateCallBackManager.getInstance().getEventCallback().clickDesignerEvent(false);
        }
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (mDesignerPopWindow == null && liveBusinessBean != null && liveBusinessBean.anchor != null) {
            mDesignerPopWindow = new DesignerPopWindow(mContext, true, mRoomId, liveBusinessBean.scene, liveBusinessBean.anchor.userId);
        }
        if (mDesignerPopWindow != null) {
            mDesignerPopWindow.showPopupWindow(anchor);
        }
    }

    //--------------------------IM发言--------------------
    private OnSendMessageListener sendMessageListener = new OnSendMessageListener() {
        // Result callbacks for messages sent from the dialog; both paths clear isSending so the
        // user can send again.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onError(int code, String message, SendMessage sendMessage) {
            if (PatchProxy.proxy(new Object[]{code, message, sendMessage}, this, changeQuickRedirect, false, 13109, new Class[]{int.class, String.class, SendMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            isSending = false;
            ToastUtils.showNetInfo(message);
        }

        @Override
        public void onSuccess(SendMessage sendMessage) {
            if (PatchProxy.proxy(new Object[]{sendMessage}, this, changeQuickRedirect, false, 13110, new Class[]{SendMessage.class}, Void.TYPE).isSupported) {
                return;
            }
            isSending = false;
            // The local caption is added only when both the dialog and the view exist. It combines
            // the nickname and user id from the stored token, the text still held in the dialog
            // and the msgId returned for the sent message, in the same way incoming captions carry
            // receiveMessage.msgId.
            if (mSendMsgDialog != null) {
                if (getView() != null) {
                    UserTokenInfo userTokenInfo = DataManager.getInstance().getUserTokenInfo();
                    // A missing token or message returns before clearEdit and dismiss, so the
                    // dialog stays open with its text.
                    if (userTokenInfo == null || sendMessage == null) {
                        return;
                    }
                    getView().addMsgData(new CaptionItemBean(userTokenInfo.nickName, mSendMsgDialog.getmSendMsg(), userTokenInfo.userId, sendMessage.msgId));
                }
                mSendMsgDialog.clearEdit();
                mSendMsgDialog.dismiss();
            }
        }
    };

    /**
     * IM callbacks for the bound room, registered in bindRoomId. Each one runs the base
     * implementation first and touches the view only while it is attached.
     */
    private SimpleMessageImpl mSimpleMessage = new SimpleMessageImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onMsgText(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.TextContent textContent) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, textContent}, this, changeQuickRedirect, false, 13111, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.TextContent.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgText(receiveMessage, textContent);
            // Messages without a sender id or text body are ignored; the displayed name is taken
            // from fromUserInfo.nickname.
            if (receiveMessage == null || receiveMessage.fromUserId == null || textContent == null) {
                return;
            }
            CaptionItemBean captionItemBean = new CaptionItemBean(receiveMessage.fromUserInfo.nickname, textContent.text, receiveMessage.fromUserId, receiveMessage.msgId);
            if (getView() != null) {
                getView().addMsgData(captionItemBean);
            }
        }

        @Override
        public void onMsgLikesIncrease(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.ControlContent controlContent, LikeCountsInfo likesInfo) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, controlContent, likesInfo}, this, changeQuickRedirect, false, 13112, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.ControlContent.class, LikeCountsInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgLikesIncrease(receiveMessage, controlContent, likesInfo);
            if (getView() != null) {
                // The like count stored in DataManager is updated only while a view is attached;
                // the label shows the number after formatting by Utils.dealNumberToString.
                DataManager.getInstance().upLikeNumber(likesInfo.getLikeCount());
                getView().upLikeNumber(Utils.dealNumberToString(likesInfo.getLikeCount()));
            }
        }

        @Override
        public void onMsgCustom(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.CustomContent customContent) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, customContent}, this, changeQuickRedirect, false, 13113, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.CustomContent.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgCustom(receiveMessage, customContent);
            // Only custom messages whose command is sync-coupon and whose data is non-empty are
            // handled. The data is parsed as a JSON array into a List<CouponListBean>, using a
            // Gson TypeToken so the generic element type survives erasure.
            if (customContent != null && !TextUtils.isEmpty(customContent.data) && TextUtils.equals("sync-coupon", customContent.command)) {
                Type listType = new TypeToken<List<CouponListBean>>() {
                }.getType();
                List<CouponListBean> couponListBeans = (List<CouponListBean>) JsonUtil.getData(customContent.data, listType);
                if (getView() != null) {
                    getView().showCouponView(couponListBeans);
                }
            }
        }

        @Override
        public void onMsgEnterRoom(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.ControlContent controlContent, EnterRoom enterMessage) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, controlContent, enterMessage}, this, changeQuickRedirect, false, 13114, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.ControlContent.class, EnterRoom.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgEnterRoom(receiveMessage, controlContent, enterMessage);
            if (getView() != null) {
                // An entry updates both the stored and the displayed viewer count, with 人在看
                // appended to the number. It also adds a caption whose name is the nickname
                // followed by 进入房间, with empty text and no message id.
                DataManager.getInstance().upPersonNumber(enterMessage.onlineUserCount);
                getView().upUserNumber(Utils.dealNumberToString(enterMessage.onlineUserCount) + "人在看");
                CaptionItemBean captionItemBean = new CaptionItemBean(receiveMessage.fromUserInfo.nickname + "进入房间", "", receiveMessage.fromUserId);
                if (getView() != null) {
                    getView().addMsgData(captionItemBean);
                }
            }
        }

        @Override
        public void onMsgStopLive(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.ControlContent controlContent, LiveStopInfo liveStopInfo) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, controlContent, liveStopInfo}, this, changeQuickRedirect, false, 13115, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.ControlContent.class, LiveStopInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgStopLive(receiveMessage, controlContent, liveStopInfo);
            //隐藏内容区域
            if (getView() != null) {
                getView().hide();
            }
        }

        @Override
        public void onMsgLeaveRoom(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.ControlContent controlContent, LeaveRoom leaveMessage) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, controlContent, leaveMessage}, this, changeQuickRedirect, false, 13116, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.ControlContent.class, LeaveRoom.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgLeaveRoom(receiveMessage, controlContent, leaveMessage);
            if (getView() != null) {
                // A leave updates only the displayed count; DataManager keeps the value from the
                // last entry message.
                getView().upUserNumber(Utils.dealNumberToString(leaveMessage.onlineUserCount) + "人在看");
            }
        }

        @Override
        public void onMsgRevoke(ReceiveMessage receiveMessage, com.ke.live.controller.im.entity.Message.ControlContent controlContent, RevokeMsg revokeMsg) {
            if (PatchProxy.proxy(new Object[]{receiveMessage, controlContent, revokeMsg}, this, changeQuickRedirect, false, 13117, new Class[]{ReceiveMessage.class, com.ke.live.controller.im.entity.Message.ControlContent.class, RevokeMsg.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onMsgRevoke(receiveMessage, controlContent, revokeMsg);
            // Passes the revoked message ids to the view for removal; a null revoke payload is
            // ignored.
            if (getView() != null && revokeMsg != null) {
                getView().removeMsgData(revokeMsg.msgIds);
            }
        }
    };

    private OnLiveNodeListener mSimpleLiveNode = new SimpleLiveNodeImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onEnterRoomSuccess(RoomConfig roomConfig) {
            if (PatchProxy.proxy(new Object[]{roomConfig}, this, changeQuickRedirect, false, 13118, new Class[]{RoomConfig.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onEnterRoomSuccess(roomConfig);
            // Entering the room seeds the like and viewer labels from roomInfo; later IM like,
            // enter and leave events overwrite the same labels.
            if (getView() != null && roomConfig != null && roomConfig.roomInfo != null) {
                getView().upLikeNumber(Utils.dealNumberToString(roomConfig.roomInfo.userLikeCount));
                getView().upUserNumber(Utils.dealNumberToString(roomConfig.roomInfo.roomUserCount) + "人在看");
            }
        }

        @Override
        public void onCDNBefore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13119, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onCDNBefore();
            if (getView() != null) {
                getView().hideBg();
            }
        }
    };

    //--------------------------发送点赞----------
    private int mLikeCount;

    /**
     * Each tap bumps the view and the pulse animation at once, but likes are sent in batches. The
     * first tap while mLikeCount is zero schedules a send one second later, and every tap, that
     * one included, increments mLikeCount. For example, three taps inside that second send
     * addLikeCount(3) once, and the runnable then resets the count so the next tap schedules a new
     * batch.
     */
    public void clickLike() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        getView().addFabulous();
        startLikeAnim();
        if (mLikeCount <= 0) {
            MainThreadHandler.postDelayed(getTaskTag(), new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13105, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoController videoController = LiveControllerManager.getInstance().getVideoController();
                    // Without a video controller the batch is discarded, and the count still
                    // restarts from zero.
                    if (videoController == null) {
                        mLikeCount = 0;
                        return;
                    }
                    // The batch is sent with a null callback, so its outcome is not observed here.
                    videoController.addLikeCount(mLikeCount, null);
                    mLikeCount = 0;
                }
            }, 1000);
        }
        mLikeCount++;
    }

    /**
     * Scales from 1 to 1.5 and back to 1 over 200 ms. The animator is created and started on the
     * first call; later calls restart it only after the previous run reported fraction 1, so rapid
     * taps do not cut a running pulse short.
     */
    private void startLikeAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getView() == null) {
            return;
        }
        if (mLikeAnim == null) {
            mLikeAnim = ValueAnimator.ofFloat(1f, 1.5f, 1f);
            mLikeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 13106, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    mLikeAnimFinished = animation.getAnimatedFraction() >= 1f;
                }
            });
            mLikeAnim.setDuration(200);
            mLikeAnim.start();
        } else if (mLikeAnimFinished) {
            mLikeAnim.start();
        }
    }

    //----------------------动画结束---------------
    private IMSendMsgDialog buildSendMsgDialog() {
        // Creates the input dialog once, limited to 50 characters, and returns the same instance
        // afterwards, so its text and send listener persist between showEdit calls.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13092, new Class[0], IMSendMsgDialog.class);
        if (proxyResult.isSupported) {
            return (IMSendMsgDialog) proxyResult.result;
        }
        if (mSendMsgDialog == null) {
            mSendMsgDialog = new IMSendMsgDialog.Builder()
                    .maxLength(50)
                    .build();
            mSendMsgDialog.setOnSendListener(new IMSendMsgDialog.OnSendListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSendMessage(String msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13107, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Empty or whitespace-only text is ignored. So is any send made while no
                    // controller or IM controller is available, or while a previous send is still
                    // pending, and none of these cases gives the user feedback.
                    if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(msg.trim())
                            && LiveControllerManager.getInstance().getController() != null
                            && LiveControllerManager.getInstance().getController().getIMController() != null) {
                        if (!isSending) {
                            isSending = true;
                            LiveControllerManager.getInstance().getController().getIMController().sendMessage(msg);
                        }//需要提示吗？
                    }
                }
            });
        }
        return mSendMsgDialog;
    }

    /**
     * Cancels the pending coupon and chat history calls, and removes every queued countdown
     * message from mTimeHandler, which would otherwise keep rescheduling itself, before the base
     * teardown runs.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLinkCall != null) {
            mLinkCall.cancel();
        }
        if (mHistoryCall != null) {
            mHistoryCall.cancel();
        }
        mTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Closes the screen only when the given context is an Activity; any other context is ignored.
     */
    public void finish(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 13094, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    //--------------------Router2----------------------------
    public void routeMehod(View view, String schema, Context context) {
        // Routes the schema through the host's RouterMethod and passes it, as JSON, a map that
        // holds designerId when the business bean has an anchor, or an empty map otherwise.
        // Nothing is routed without a router or before a business bean is loaded.
        if (PatchProxy.proxy(new Object[]{view, schema, context}, this, changeQuickRedirect, false, 13095, new Class[]{View.class, String.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DecorateCallBackManager.getInstance().getRouterMethod() == null
                || DecorateCallBackManager.getInstance().getRouterMethod() == null) {
            return;
        }
        // Capacity 1 fits the single designerId entry.
        Map<String, String> map = new HashMap<>(1);
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (liveBusinessBean != null && liveBusinessBean.anchor != null) {
            map.put("designerId", liveBusinessBean.anchor.userId);
        }
        if (DataManager.getInstance().getBusinessBean() != null) {
            DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(view, schema, context, JsonUtil.toJsonStr(map));
        }
    }

    //-------------------------领取优惠券------------
    public void requestCoupon(int couponId) {
        // When the user is logged out, the coupon id is remembered in mReloadId and login starts,
        // and reload replays it later. Otherwise at most one claim at a time is sent, for this
        // coupon id and the bound room.
        if (PatchProxy.proxy(new Object[]{couponId}, this, changeQuickRedirect, false, 13096, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        LoginStatusListener loginStatusListener = DecorateCallBackManager.getInstance().getLoginStatusListener();
        //跳转登录页
        if (loginStatusListener != null && !loginStatusListener.isLogin()) {
            mReloadId = couponId;
            loginStatusListener.gotoLogin(DecorateCallBackManager.getInstance().getLoginAfetCallBack());
            return;
        }
        if (mRequestCouponStatus) {
            return;
        }
        mRequestCouponStatus = true;
        // Stored in mLinkCall so onDestroy can cancel it; each new claim replaces the stored
        // reference.
        mLinkCall = RetrofitFactory.createRetrofitService(APIService.class).receiveCoupon(couponId, mRoomId);
        mLinkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<String> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 13108, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                mRequestCouponStatus = false;
                // On success the toast shows the data string; on a failed response it shows the
                // server message; when no response arrived it shows the generic network error
                // text.
                if (response != null && response.isSuccess()) {
                    ToastUtils.show(response.data);
                } else {
                    if (response != null) {
                        ToastUtils.show(response.message);
                        return;
                    }
                    ToastUtils.show(UIUtils.getString(R.string.net_error_msg));
                }
            }
        });
    }

    //--------------------分享--------------------------------
    public void share(View view, Context context) {
        // Hands the share schema, together with shareInfo serialized to JSON, to the host router.
        // Nothing happens without a router, a business bean or share info.
        if (PatchProxy.proxy(new Object[]{view, context}, this, changeQuickRedirect, false, 13097, new Class[]{View.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        RouterMethod routerMethod = DecorateCallBackManager.getInstance().getRouterMethod();
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (routerMethod == null || liveBusinessBean == null || liveBusinessBean.shareInfo == null) {
            return;
        }
        DataManager.getInstance().getBusinessBean();
        DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(view, liveBusinessBean.shareSchema, context, JsonUtil.toJsonStr(liveBusinessBean.shareInfo));
    }

    //-----------------------------主播---------------------
    public void anchorSchema(View v) {
        // Opens the anchor's own schema through the host router with no extra data, using the
        // context of the clicked view.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13098, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        RouterMethod routerMethod = DecorateCallBackManager.getInstance().getRouterMethod();
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (routerMethod == null || liveBusinessBean == null || liveBusinessBean.anchor == null) {
            return;
        }
        DataManager.getInstance().getBusinessBean();
        DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(v, liveBusinessBean.anchor.schema, v.getContext(), null);
    }

    //-----------------------点击风车---------------------
    public void clickWindmill(String schema) {
        if (PatchProxy.proxy(new Object[]{schema}, this, changeQuickRedirect, false, 13099, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This requires an attached view. The event is reported only when an event callback and a
        // loaded business bean are present.
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (DecorateCallBackManager.getInstance().getEventCallback() != null && liveBusinessBean != null) {
            DecorateCallBackManager.getInstance().getEventCallback().clickWindmillEvent(true, liveBusinessBean.status);
        }
        // Routing through Router happens whether or not the event was reported, and passes the
        // attached view's activity and the given schema.
        Router.create("jg_live_router_schema")
                .with("context", getView().getActivity())
                .with("schema", schema)
                .call();
    }

    //------------------------聊天记录---------------------------------
    public void requestChatList() {
        // Requests a batch of 10 chat log entries for the bound room and replaces the view's
        // caption list with the converted result. The call is kept in mHistoryCall so onDestroy
        // can cancel it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13100, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ChatListBody chatList = new ChatListBody();
        chatList.roomId = mRoomId;
        chatList.batchCount = 10;
        mHistoryCall = LiveServiceGenerator.createService(LiveHistoryApi.class).queryChatLogs(chatList);
        mHistoryCall.enqueue(new LiveCallbackAdapter<Result<List<ReceivedMessageBean>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Result<List<ReceivedMessageBean>> result, Response<?> response, Throwable error) {
                if (PatchProxy.proxy(new Object[]{result, response, error}, this, changeQuickRedirect, false, 13120, new Class[]{Result.class, Response.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(result, response, error);
                // A null result, null data or a detached view leaves the current caption list
                // unchanged.
                if (result != null && result.data != null && getView() != null) {
                    getView().replaceChatData(NetBeanUtil.dealList(result.data));
                }
            }
        });
    }

    //---------------------------优惠券------------------------------------
    public void addCouponView(List<CouponListBean> mCouponListBeans, LinearLayout mCouponLayout, Context mContext) {
        // Works in two passes over the coupon layout. First, each existing CouponView is refreshed
        // with the new list, and when upData returns 1 a message with what 0 and that view's
        // coupon id goes to mTimeHandler at once. Then a new CouponView is appended for each bean
        // in the list.
        if (PatchProxy.proxy(new Object[]{mCouponListBeans, mCouponLayout, mContext}, this, changeQuickRedirect, false, 13101, new Class[]{List.class, LinearLayout.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCouponListBeans == null && mCouponLayout == null) {
            return;
        }
        //更新已有优惠券数据
        for (int i = 0; i < mCouponLayout.getChildCount(); i++) {
            // A null child, or a child of another type, ends the whole method, so no new coupons
            // are added in that call.
            if (mCouponLayout.getChildAt(i) == null || !(mCouponLayout.getChildAt(i) instanceof CouponView)) {
                return;
            }
            CouponView mCouponView = (CouponView) mCouponLayout.getChildAt(i);
            if (mCouponView.upData(mCouponListBeans) == 1) {
                Message message = Message.obtain();
                message.what = 0;
                message.arg1 = mCouponView.getCouponId();
                mTimeHandler.sendMessage(message);
            }
        }
        //添加优惠券
        if (mCouponListBeans == null || mCouponListBeans.size() == 0) {
            // A null or empty list adds nothing, though the existing views have already been
            // refreshed above.
            return;
        }
        for (final CouponListBean item : mCouponListBeans) {
            //mode=1的时候开始倒计时
            if (item.mode == 1) {
                //剩余时间为0不加
                if (item.remainedTime <= 0) {
                    continue;
                }
                Message message = Message.obtain();
                // what carries the remaining count that NetBeanUtil computes from remainedTime and
                // expriedTime, and arg1 carries the coupon id; the handler then decrements what
                // once per second. Coupons of any other mode are added without a countdown.
                message.what = NetBeanUtil.getTimeCurrentRemained(item.remainedTime, item.expriedTime);
                message.arg1 = item.liveCouponId;
                mTimeHandler.sendMessageDelayed(message, 1000);
            }
            // Each view is built for its mode and bound to its bean; tapping it claims that bean's
            // liveCouponId through requestCoupon, including the login deferral.
            CouponView view = new CouponView(mContext, item.mode);
            view.bindData(item);
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13104, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // When the analytics bridge returns 1, the click is consumed and no claim is
                    // made.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                        return;
                    }
                    requestCoupon(item.liveCouponId);
                }
            });
            mCouponLayout.addView(view);
        }
    }

    /**
     * Runs coupon countdowns on the main thread, with the coupon id in arg1. A positive what n
     * reports n-1 to the view and schedules n-1 one second later. A what of 0 reports 0 and
     * schedules -10 after ten seconds, which reports -11 and stops. For example, what 2 reports 1,
     * then 0, then 0 again from the zero branch, and -11 ten seconds later.
     */
    private Handler mTimeHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13103, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            if (msg.what == 0) {
                Message message = Message.obtain();
                message.what = -10;
                message.arg1 = msg.arg1;
                if (getView() != null) {
                    getView().upCouponView(msg.what, msg.arg1);
                }
                mTimeHandler.sendMessageDelayed(message, 10000);
            } else {
                if (getView() != null) {
                    getView().upCouponView(msg.what - 1, msg.arg1);
                }
                // A negative what, such as the -10 that the zero branch schedules, ends the chain
                // after a single report.
                if (msg.what < 0) {
                    return;
                }
                Message message = Message.obtain();
                message.what = msg.what - 1;
                message.arg1 = msg.arg1;
                mTimeHandler.sendMessageDelayed(message, 1000);
            }
        }
    };


    //---------------------------刷新-----------------------
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zero means no coupon was deferred for login, so a coupon with id 0 cannot be retried
        // this way. mReloadId is cleared before the request, so later calls do not ask again.
        if (mReloadId == 0) {
            return;
        }
        // Replays the coupon id that requestCoupon stored when it started login. requestCoupon
        // checks login again, so a user who is still logged out has the id stored once more.
        int reloadId = mReloadId;
        mReloadId = 0;
        requestCoupon(reloadId);
    }

}
