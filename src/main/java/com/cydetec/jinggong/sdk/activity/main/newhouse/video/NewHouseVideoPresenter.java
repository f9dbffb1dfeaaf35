/*
 * Loads the detail record for one new-house video and drives the player, a top bar and an error
 * view from it. setVideoData stores the id and, when it is non-empty, calls refreshData.
 * refreshData either reuses an already loaded NewHouseVideoBean or fetches it through the API
 * service; a successful response is stored in mVideoDetailBean and passed through refreshStateView
 * into the TopView and the player. A failed response shows either the deleted-video layout or an
 * error view whose click runs refreshData again. attatchView must run before any response arrives,
 * because the callbacks use mTopView and mLayoutVideoDelete without null checks.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.activity.main.newhouse.video.top.TopView;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.view.VideoDetailErrorView;
import com.cydetec.jinggong.sdk.base.net.bean.videoplay.NewHouseVideoBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NewHouseVideoPresenter extends StateViewController {

    /**
     * Patch hook checked at the start of each method. When PatchProxy reports a call as supported,
     * the method returns at once, or returns the proxy's result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private JzvdStdWrapperPlayer myJzvdStd;
    private Context mContext;
    private View mLayoutVideoDelete;
    private TopView mTopView;
    private String mVideoId;
    private String mVidoeUrl;
    private String mVideoCover;
    private NewHouseVideoBean mVideoDetailBean;
    /**
     * Retry handler for the error view. A click that the analytics bridge reports as handled
     * (returns 1) is dropped. Otherwise refreshData runs, which refetches only while no bean has
     * been loaded.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16135, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {

                return;
            }
            refreshData();
        }
    };

    /**
     * The player is handed to the base state controller as the content view, along with
     * errorContainer. mErrorView is read straight after super returns, so it has to be set up
     * during base construction.
     */
    public NewHouseVideoPresenter(Context context, JzvdStdWrapperPlayer videoDetailJzvdStd, ViewGroup errorContainer) {
        super(videoDetailJzvdStd, errorContainer);
        myJzvdStd = videoDetailJzvdStd;
        mErrorView.setOnClickListener(mRetryClickListener);
        mContext = context;
    }

    /**
     * Stores the top bar and the deleted-video layout that the response and refresh paths use.
     */
    public void attatchView(TopView topView, View layoutVideoDelete) {
        mTopView = topView;
        mLayoutVideoDelete = layoutVideoDelete;
    }

    /**
     * url and cover are only stored here. The player is later fed from the fetched bean's videoUrl
     * instead, and both play-button callbacks are empty.
     */
    public void setVideoData(String url, String cover, String videoId) {
        if (PatchProxy.proxy(new Object[]{url, cover, videoId}, this, changeQuickRedirect, false, 16124, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoId = videoId;
        mVidoeUrl = url;
        mVideoCover = cover;
        Jzvd.setVideoImageDisplayType(0);
        myJzvdStd.setPlayBtnClickCallback(new Jzvd.a_2() {

            @Override
            public void onStartClick() {
            }

            @Override
            public void onStopClick() {

            }
        });

        // A null or empty id skips both setOnlyPlay and the fetch, leaving the player untouched.
        if (!TextUtils.isEmpty(videoId)) {
            myJzvdStd.setOnlyPlay(false);
            refreshData();
        }

    }

    /**
     * Once a bean is loaded, this only redraws the views. Otherwise it requests the detail for
     * mVideoId asynchronously and handles the result in the callback.
     */
    private void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16125, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isDataReady()) {
            refreshStateView(false);
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHouseVideoDetailInfo(mVideoId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseVideoBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<NewHouseVideoBean> data, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, error, call}, this, changeQuickRedirect, false, 16132, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, error, call);
                        // A response counts as success only when it is non-null, reports success
                        // and carries data. Anything else falls to the error branches.
                        if (data != null && data.isSuccess() && data.data != null) {
                            mVideoDetailBean = data.data;
                            refreshStateView(false);
                        } else {

                            if ((data != null) && (data.code == 7001)) {//视频已删除
                                // The deleted case hides the top bar's content and shows the
                                // deleted layout, with no retry view.
                                mTopView.hideContentLayout();
                                mLayoutVideoDelete.setVisibility(View.VISIBLE);
                                return;
                            }
                            // Any other failure, including a null response, shows the retry error
                            // view.
                            showErrorView();
                        }
                    }
                });
    }

    /**
     * Returns the fetched video URL. While no bean, no video info or no URL is present, it returns
     * an empty string, never null.
     */
    public String getVideoUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16126, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            return mVideoDetailBean.videoInfo.videoUrl;
        }
        return "";
    }

    /**
     * Plays only when the bean has a non-empty video URL. A bean without one is shown with the
     * same deleted layout as the server's deleted response.
     */
    private void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            initVideoPlayer();
        } else {
            mLayoutVideoDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Relies on mVideoDetailBean and its videoInfo being non-null, which refreshContentView checks
     * before calling.
     */
    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        myJzvdStd.setVisibility(View.VISIBLE);
        final JZDataSource jzDataSource = new JZDataSource(mVideoDetailBean.videoInfo.videoUrl, "");
        jzDataSource.cf = true;
        // The first attempt plays through the JZMediaExo engine.
        myJzvdStd.setUp(jzDataSource, 0
                , JZMediaExo.class);
        // On a playback error, the retry callback releases all players and sets the same data
        // source up again with JZMediaIjk. A retry therefore switches engines instead of repeating
        // the one that failed.
        myJzvdStd.setRetryOnErrorCallback(new Jzvd.c() {
            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16133, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Jzvd.releaseAllVideos();
                myJzvdStd.setUp(jzDataSource, 0
                        , JZMediaIjk.class);
                myJzvdStd.startVideo();
            }
        });
        myJzvdStd.startVideo();
        LJImageLoader.with(MyApplication.getInstance()).url(mVideoDetailBean.videoInfo.videoCoverImageUrl).into(myJzvdStd.posterImageView);
        // A double tap hands the video id to DoubleZanClickManager, the same singleton that
        // TopView registers its double-tap listener with.
        myJzvdStd.setVideoDoubleClickListener(new JzvdStd.b_2() {
            @Override
            public void onVideoDoubleClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16134, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null) {
                    DoubleZanClickManager.getInstance().double2Zan(mVideoDetailBean.videoInfo.videoId);
                }
            }
        });
    }

    /**
     * The base class updates its state first. If a bean is present, it is then bound to the top
     * bar and the player is set up; with no bean, only the base update happens. Both branches of
     * refreshData call this with false.
     */
    @Override
    public void refreshStateView(boolean init) {
        if (PatchProxy.proxy(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16129, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshStateView(init);
        if (mVideoDetailBean != null) {
            mTopView.bindData(mVideoDetailBean);
            refreshContentView();
        }

    }


    /**
     * The error view is built with the application context rather than mContext.
     */
    @Override
    public View createErrorView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16130, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        return new VideoDetailErrorView(MyApplication.getInstance());
    }

    /**
     * The retry listener is reattached each time the error view is shown, after the base class has
     * displayed it.
     */
    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    /**
     * Ready means a bean has been fetched once. This class never clears mVideoDetailBean, so later
     * refreshData calls redraw the views instead of refetching.
     */
    @Override
    public boolean isDataReady() {
        return mVideoDetailBean != null;
    }


}
