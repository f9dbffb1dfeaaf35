/*
 * Shared presenter logic for the live-room screens. init reads the room id from the Intent and
 * clears the previous room's listeners, controller and cached data. startRequest then sends two
 * network calls: one for the user's token info and one for the room's business info. Each callback
 * drops its result if the room changed meanwhile, and checkData continues only once both results
 * are present, storing them in DataManager and notifying netDataResult and the view.
 * initLiveControl needs the token info; it builds the LiveController and registers the video and
 * message listeners under the room id. onDestroy cancels pending work, stops the controller and
 * unregisters everything.
 */
package com.cydetec.jglive.activity.base.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ke.live.controller.LiveController;
import com.ke.live.controller.SimpleLiveNodeImpl;
import com.ke.live.controller.VideoCoreParams;
import com.ke.live.controller.im.MessageManager;
import com.ke.live.controller.im.SimpleMessageImpl;
import com.ke.live.controller.im.entity.Message;
import com.ke.live.controller.im.entity.ReceiveMessage;
import com.ke.live.controller.network.LiveServiceGeneratorManager;
import com.ke.live.controller.utils.MainThreadHandler;
import com.ke.live.controller.video.ICloudView;
import com.ke.live.framework.core.video.SimpleCloudImpl;
import com.ke.live.framework.core.video.VideoManager;
import com.cydetec.jglive.activity.base.BaseLiveActivity;
import com.cydetec.jglive.activity.base.view.IBaseLiveView;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.api.APIService;
import com.cydetec.jglive.net.api.bean.BaseResultDataInfo;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.net.api.bean.UserTokenInfo;
import com.cydetec.jglive.net.api.request.LinkCall;
import com.cydetec.jglive.net.api.response.LinkCallbackAdapter;
import com.cydetec.jglive.net.factory.RetrofitFactory;
import com.cydetec.jglive.utils.ToastUtils;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有页面公用的presenter
 */
@SuppressWarnings("unchecked")
public abstract class BaseLivePresenterImpl<V extends IBaseLiveView> implements IBaseLivePresenter {

    /**
     * Room id from the launching Intent. It is the key under which the node, cloud and message
     * listeners are registered and removed, and the value stale network callbacks compare against.
     */
    protected String mRoomId;
    protected UserTokenInfo mUserTokenInfo;
    protected LiveBusinessBean mLiveBusinessBean;
    /**
     * Network calls started by startRequest, kept so onDestroy can cancel any still in flight;
     * entries are removed only when onDestroy clears the list.
     */
    private List<LinkCall> calls = new ArrayList<>();
    /**
     * Held weakly so the presenter does not keep the view alive; getView returns null once the
     * view is collected, so every view access is null-checked.
     */
    protected WeakReference<V> mView;
    /**
     * Created only by initLiveControl and null until then; init releases and clears it when a new
     * room is set up.
     */
    protected LiveController mController;

    public BaseLivePresenterImpl(V view) {
        this.mView = new WeakReference<V>(view);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Cancels main-thread runnables posted under this presenter's tag first, so none of them
        // run against a released controller.
        MainThreadHandler.cancelAllRunnables(getTaskTag());
        for (LinkCall call : calls) {
            call.cancel();
        }
        calls.clear();
        if (mController != null) {
            mController.stop();
            mController.onRelease();
        }
        unRegisterConfig();
        LiveControllerManager.getInstance().removeController();
    }

    /**
     * 取消直播间注册
     */
    private void unRegisterConfig() {
        //移除所有listener
        LiveController.unregisterLiveNodeListener(mRoomId);
        VideoManager.getInstance().unRegisterCloudListener(mRoomId);
        MessageManager.getInstance().unRegisterMessageListener(mRoomId);
    }

    public abstract void exit(Context context);

    @Override
    public void requestEnterRoomInfo() {
        if (mController != null) {
            mController.requestEnterRoom();
        }
    }

    private void addCall(LinkCall call) {
        if (call != null) {
            calls.add(call);
        }
    }

    public void init(Intent intent) {
        // On a repeated init the old room's listeners are removed first; on the first call mRoomId
        // is null and nothing is unregistered.
        if (mRoomId != null) {
            VideoManager.getInstance().unRegisterCloudListener(mRoomId);
            MessageManager.getInstance().unRegisterMessageListener(mRoomId);
            LiveController.unregisterLiveNodeListener(mRoomId);
        }
        //重置
        LiveControllerManager.getInstance().upLiveStatus(false);
        mRoomId = intent.getStringExtra("roomId");
        // Both results are cleared so startRequest fetches both again for the new room instead of
        // reusing the previous room's data.
        mLiveBusinessBean = null;
        mUserTokenInfo = null;
        if (mController != null) {
            mController.onRelease();
            mController = null;
        }
        // The node listener is registered before any data arrives, so an enter-room error can
        // finish the activity; cloud and message listeners wait for initLiveControl.
        LiveController.registerLiveNodeListener(mRoomId, mSimpleLiveNode);
        LiveControllerManager.getInstance().removeController();
        DataManager.getInstance().clear();
        startRequest();
    }

    public void startRequest() {
        // Captures the room id at request time so each callback can detect a room switch. Example:
        // init for room A, then init for room B before A's reply arrives; A's reply is ignored.
        final String roomId = mRoomId;
        // Only a missing result is requested, so calling startRequest again after a failure
        // repeats just the call that did not succeed.
        if (mUserTokenInfo == null) {
            LinkCall<BaseResultDataInfo<UserTokenInfo>> call = RetrofitFactory.createRetrofitService(APIService.class).prepareEnterRoomInfo(mRoomId);
            addCall(call);
            call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UserTokenInfo>>() {
                @Override
                public void onResponse(BaseResultDataInfo<UserTokenInfo> response, Throwable error, LinkCall call) {
                    if (!TextUtils.equals(roomId, mRoomId)) {
                        return;
                    }
                    // A null response, null data or a non-success flag shows the network error; a
                    // result already received from the other request is kept.
                    if (response == null || response.data == null || !response.isSuccess()) {
                        showNetError();
                    } else {
                        mUserTokenInfo = response.data;
                        checkData();
                    }
                }
            });
        }
        if (mLiveBusinessBean == null) {
            LinkCall<BaseResultDataInfo<LiveBusinessBean>> businessInfo = RetrofitFactory.createRetrofitService(APIService.class).getBusinessInfo(mRoomId);
            addCall(businessInfo);
            businessInfo.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<LiveBusinessBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<LiveBusinessBean> response, Throwable error, LinkCall call) {
                    if (!TextUtils.equals(roomId, mRoomId)) {
                        return;
                    }
                    if (response == null || response.data == null || !response.isSuccess()) {
                        showNetError();
                    } else {
                        mLiveBusinessBean = response.data;
                        checkData();
                    }
                }
            });
        }
    }

    private void showNetError() {
        if (getView() != null) {
            getView().showNetErro();
        }
    }

    /**
     * Proceeds only when both results are present, so the order of the two responses does not
     * matter: whichever arrives second passes both checks.
     */
    private void checkData() {
        if (mLiveBusinessBean == null) {
            return;
        }
        if (mUserTokenInfo == null) {
            return;
        }
        DataManager.getInstance().setBusinessBean(mLiveBusinessBean);
        DataManager.getInstance().setUserTokenInfo(mUserTokenInfo);
        // The presenter's own hook runs before the view is notified.
        netDataResult();
        if (getView() != null) {
            getView().netDataResult();
        }
    }

    @Override
    public void netDataResult() {
    }

    @Override
    public LiveController getLiveController() {
        return mController;
    }

    /**
     * Does nothing without token info, so it must follow a successful checkData.
     */
    public void initLiveControl() {
        if (mUserTokenInfo == null) {
            return;
        }
        // Passes the token fields and room id to the live service network layer before the
        // controller is built.
        LiveServiceGeneratorManager.getInstance().setToken(mUserTokenInfo.appKey, mUserTokenInfo.userToken, mUserTokenInfo.userId, mRoomId);
        //接收所有远端语音
        VideoManager.getInstance().muteAllRemoteAudio(false);
        VideoCoreParams videoCoreParams = new VideoCoreParams();
        videoCoreParams.userRole = mUserTokenInfo.role;
        videoCoreParams.nickName = mUserTokenInfo.nickName;
        videoCoreParams.avatar = mUserTokenInfo.avatar;
        videoCoreParams.appScene = 1;
        // mRoomId must be a decimal integer string, or Integer.parseInt throws
        // NumberFormatException here.
        videoCoreParams.roomId = Integer.parseInt(mRoomId);
        videoCoreParams.userId = mUserTokenInfo.userId;
        // The controller asks for a video view per stream id through this callback, which returns
        // null once the view is gone.
        mController = new LiveController(getActivity(), videoCoreParams, new ICloudView() {
            @Override
            public TXCloudVideoView getCloudVideoView(String streamId) {
                if (getView() != null) {
                    return getView().getCloudVideoView(streamId);
                }
                return null;
            }
        });
        // Shared through LiveControllerManager; init and onDestroy both call removeController on
        // that manager.
        LiveControllerManager.getInstance().setLiveController(mController);
        VideoManager.getInstance().registerCloudListener(mRoomId, mSimpleCloud);
        MessageManager.getInstance().registerMessageListener(mRoomId, mSimpleMessage);
    }

    /**
     * Video cloud listener registered by initLiveControl; both callbacks show the same network
     * toast, and only while the view is still alive.
     */
    private SimpleCloudImpl mSimpleCloud = new SimpleCloudImpl() {

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (getView() != null) {
                ToastUtils.showNetInfo("网络不佳");
            }
        }

        // Only the local quality value is checked; the remote list in arrayList is ignored.
        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            //当前视频网络不佳
            if (5 <= trtcQuality.quality) {
                if (getView() != null) {
                    ToastUtils.showNetInfo("网络不佳");
                }
            }
        }
    };

    private SimpleMessageImpl mSimpleMessage = new SimpleMessageImpl() {
        @Override
        public void onMsgUserOffLine(ReceiveMessage message, Message.ControlContent controlContent) {
            super.onMsgUserOffLine(message, controlContent);
            //主播自己不提示
            if (mUserTokenInfo.role == 1) {
                return;
            }
            // Compares the offline message's sender with the anchor id from the business info;
            // offline messages from other users are ignored.
            if (message != null && mLiveBusinessBean != null
                    && mLiveBusinessBean.anchor != null
                    && TextUtils.equals(message.fromUserId, mLiveBusinessBean.anchor.userId)) {
                if (getView() != null) {
                    getView().showLiveError("主播暂时离开\n请稍等片刻");
                }
            }
        }
    };

    public V getView() {
        if (mView == null) {
            return null;
        }
        return mView.get();
    }

    /**
     * Built from the class name and the hash code in hex, so each presenter instance gets its own
     * key. It is final so that posting and cancelling in subclasses use the same key.
     */
    public final Object getTaskTag() {
        return String.valueOf(getClass()) + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Node listener registered in init; an enter-room error finishes the hosting activity if the
     * view is still present.
     */
    private SimpleLiveNodeImpl mSimpleLiveNode = new SimpleLiveNodeImpl() {
        @Override
        public void onEnterRoomError(int code, String msg) {
            super.onEnterRoomError(code, msg);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    };

    /**
     * Returns null whenever the view has been collected, so callers must check the result.
     */
    public BaseLiveActivity getActivity() {
        V view = getView();
        if (view == null) {
            return null;
        }
        return view.getActivity();
    }
}
