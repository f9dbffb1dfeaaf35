/*
 * Drives a video-playback child view. It forwards seek, play/pause and stop to the VOD player
 * controller held by LiveControllerManager, and turns player events into progress and status
 * updates on the view. initListener must run after that controller exists, because every player
 * action does nothing while it is null. It also opens designer and goods popups from the business
 * data in DataManager, and routes link and share actions through the RouterMethod registered with
 * DecorateCallBackManager. bindRoomId closes any open popup when the room changes.
 */
package com.cydetec.jglive.activity.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ke.live.framework.core.video.player.VodPlayerController;
import com.cydetec.jglive.R;
import com.cydetec.jglive.activity.anchor.view.AnchorVideoView;
import com.cydetec.jglive.activity.base.presenter.child.BaseChildViewPresenter;
import com.cydetec.jglive.activity.base.view.childview.BaseVideoView;
import com.cydetec.jglive.listener.RouterMethod;
import com.cydetec.jglive.manager.DataManager;
import com.cydetec.jglive.manager.DecorateCallBackManager;
import com.cydetec.jglive.manager.LiveControllerManager;
import com.cydetec.jglive.net.api.bean.LiveBusinessBean;
import com.cydetec.jglive.popwindow.designer.DesignerPopWindow;
import com.cydetec.jglive.popwindow.goods.HotGoodsPopWindow;
import com.cydetec.jglive.utils.JsonUtil;
import com.cydetec.jglive.utils.ToastUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频播放处理
 */
public class VideoPresenter extends BaseChildViewPresenter<BaseVideoView> {

    /**
     * Kept so bindRoomId can dismiss them; each show call replaces the field with a new window.
     */
    private DesignerPopWindow mDesignerPopWindow;
    private HotGoodsPopWindow mHotGoodsPopWindow;

    public VideoPresenter(BaseVideoView view) {
        super(view);
    }

    @Override
    public void bindRoomId(String roomId) {
        // The popups were opened with the previous room id, so they are closed and dropped when a
        // new one is bound.
        super.bindRoomId(roomId);
        //退出弹窗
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
     * 拖动
     *
     * @param seek
     */
    public void seek(float seek) {
        // The seek value is passed on unchanged; this is a no-op when there is no player
        // controller.
        if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
            LiveControllerManager.getInstance().getVodPlayerController().seek(seek);
        }
    }

    /**
     * Shows the view and attaches the event listener only if a player controller already exists;
     * otherwise the view's visibility is left unchanged.
     */
    public void initListener() {
        if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            LiveControllerManager.getInstance().getVodPlayerController().setVodListener(iTxVodPlayListener);
        }
    }

    private ITXVodPlayListener iTxVodPlayListener = new ITXVodPlayListener() {
        @Override
        public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
            // For this event the bundle's progress, duration and playable-duration values, in
            // milliseconds, are passed to the seek view.
            if (event == 2005) {
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                int playable = param.getInt("EVT_PLAYABLE_DURATION_MS");
                if (getView() != null) {
                    getView().upSeekView(progress, duration, playable);
                }
            } else if (event == -2301
                    || event == 2006
                    || event == -2303) {
                //视频出现问题停止
                if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
                    // For these three events playback is paused and the view's status refreshed;
                    // only -2301 also shows the network toast.
                    LiveControllerManager.getInstance().getVodPlayerController().pause();
                    if (getView() != null) {
                        getView().upStatus();
                    }
                    if (event == -2301) {
                        ToastUtils.showNetInfo("网络不佳");
                    }
                }
            } else if (event == -2305) {
                //停止
                if (LiveControllerManager.getInstance().getVodPlayerController() != null) {
                    // Event -2305 stops playback with stopPlay(true) instead of pausing.
                    LiveControllerManager.getInstance().getVodPlayerController().stopPlay(true);
                }
            }
        }

        // Network status reports are ignored.
        @Override
        public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

        }
    };

    public void routeMehod(View view, String uri, Context context, String data) {
        if (DecorateCallBackManager.getInstance().getRouterMethod() != null) {
            DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(view, uri, context, data);
        }
    }

    public void showDesignerInfo(Context context, View view) {
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (liveBusinessBean == null || liveBusinessBean.anchor == null) {
            return;
        }
        // The second argument is true unless the view is an AnchorVideoView. The anchor id comes
        // from the cached business info, and without an anchor no popup is shown.
        mDesignerPopWindow = new DesignerPopWindow(context, !(getView() instanceof AnchorVideoView), mRoomId, liveBusinessBean.scene, liveBusinessBean.anchor.userId);
        mDesignerPopWindow.showPopupWindow(view);
    }

    public void showBusiness(Context context, View view) {
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        if (liveBusinessBean != null) {
            // Passes false as the second argument for every view type, unlike the designer popup.
            mHotGoodsPopWindow = new HotGoodsPopWindow(context, false, mRoomId, liveBusinessBean.scene);
            mHotGoodsPopWindow.showPopupWindow(view);
        }
    }


    public void finish(Context context) {
        // Contexts that are not an Activity are ignored.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public void share(View v, Context activity) {
        RouterMethod routerMethod = DecorateCallBackManager.getInstance().getRouterMethod();
        LiveBusinessBean liveBusinessBean = DataManager.getInstance().getBusinessBean();
        // Needs a router, business data and share info; shareSchema is used as the route and
        // shareInfo is sent as a JSON string.
        if (routerMethod != null && liveBusinessBean != null && liveBusinessBean.shareInfo != null) {
            DataManager.getInstance().getBusinessBean();
            DecorateCallBackManager.getInstance().getRouterMethod().routerMethod(v, liveBusinessBean.shareSchema, activity,
                    JsonUtil.toJsonStr(liveBusinessBean.shareInfo));
        }
    }

    /**
     * 播放
     *
     * @param imageView
     */
    public void play(ImageView imageView) {
        VodPlayerController vodPlayerController = LiveControllerManager.getInstance().getVodPlayerController();
        if (vodPlayerController == null)
            return;
        // Toggles playback: if playing it pauses and shows the play icon, otherwise it resumes and
        // shows the stop icon.
        if (vodPlayerController.isPlaying()) {
            vodPlayerController.pause();
            imageView.setImageResource(R.drawable.live_play_icon);
        } else {
            vodPlayerController.resume();
            imageView.setImageResource(R.drawable.live_stop_icon);
        }
    }
}
