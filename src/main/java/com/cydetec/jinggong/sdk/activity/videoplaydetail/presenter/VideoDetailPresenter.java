/*
 * Loads one video for the detail screen, plays it, and fills the views around it. setVideoData
 * picks one of two paths. A given URL builds a minimal bean and plays it in play-only mode. A bare
 * id fetches the full details through refreshData. On either path, refreshStateView binds the top
 * view, and refreshContentView then starts the player and binds the bottom and open-description
 * views. A failed fetch shows an error view whose tap calls refreshData again. attatchView must be
 * called before data arrives, because the fetch and content paths use the top view and the delete
 * layout without null checks.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.dig.event.ViewEvent;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.top.TopView;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.view.VideoDetailErrorView;
import com.cydetec.jinggong.sdk.activity.videoplaydetail.view.VideoDetailOpenDescView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 视频详情页面板块
 */
public class VideoDetailPresenter extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same player is also passed to the base class as its content view, and it is kept here
     * with its concrete type for the player calls.
     */
    private JzvdStdWrapperPlayer myJzvdStd;

    /**
     * Null until data is ready. isDataReady depends only on this field, so it decides whether
     * refreshData fetches.
     */
    private VideoDetailBean mVideoDetailBean;
    private VideoDetailBottomView mVideoDetailBottomView;
    private VideoDetailOpenDescView mDescLayoutOpen;
    /**
     * Holds the inputs from setVideoData. mVideoId is also read at click time by the play and
     * pause events.
     */
    private String mVidoeUrl;
    private String mVideoId;
    private String mVideoCover;
    private TopView mTopView;
    private View mLayoutVideoDelete;
    private Context mContext;

    public VideoDetailPresenter(Context context, JzvdStdWrapperPlayer videoView,
                                ViewGroup parentViewGroup, VideoDetailBottomView videoDetailBottomView,
                                VideoDetailOpenDescView videoDetailOpenDescView) {
        super(videoView, parentViewGroup);
        myJzvdStd = videoView;
        // mErrorView already exists once the base constructor returns. The retry listener is
        // attached here and again in showErrorView.
        mErrorView.setOnClickListener(mRetryClickListener);

        mContext = context;
        // 关联UI View
        mVideoDetailBottomView = videoDetailBottomView;
        mDescLayoutOpen = videoDetailOpenDescView;
    }

    /**
     * Must be called before setVideoData and before any fetch result arrives, because
     * refreshStateView and the fetch callback use both views without null checks.
     */
    public void attatchView(TopView topView, View layoutVideoDelete) {
        mTopView = topView;
        mLayoutVideoDelete = layoutVideoDelete;
    }

    public void setVideoData(String videoUrl, String videoCoverImageUrl, String videoId) {
        if (PatchProxy.proxy(new Object[]{videoUrl,videoCoverImageUrl,videoId}, this, changeQuickRedirect, false,19523,
                new Class[]{String.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoId = videoId;
        mVidoeUrl = videoUrl;
        mVideoCover = videoCoverImageUrl;
        // The callback is replaced on each call. Both events read mVideoId when the click happens
        // and send an empty string when it has no value.
        myJzvdStd.setPlayBtnClickCallback(new Jzvd.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStopClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19531,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                new ModuleClickEvent("33075")
                        .action(2)
                        .addParam("is_pause", "1")
                        .addParam("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId)
                        .post();
            }

            @Override
            public void onStartClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19532,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                new ModuleClickEvent("33075")
                        .action(1)
                        .addParam("is_pause", "0")
                        .addParam("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId)
                        .post();
            }
        });
        // A URL takes priority over an id. When both are empty, nothing loads, although the
        // play-button callback has already been set.
        if (!TextUtils.isEmpty(mVidoeUrl)) { // 外部提供了视频路径，只给播放
            myJzvdStd.setOnlyPlay(true);
            // The built bean carries only the URL and the cover, so the bottom view later hides
            // its author row and description. Because the bean is now non-null, later refreshData
            // calls never fetch.
            mVideoDetailBean = new VideoDetailBean();
            mVideoDetailBean.videoInfo = new VideoDetailBean.VideoInfoBean();
            mVideoDetailBean.videoInfo.videoUrl = mVidoeUrl;
            mVideoDetailBean.videoInfo.videoCoverImageUrl = mVideoCover;

            if (mTopView != null) {
                // The top view hides its content and disables praise, since no full details exist
                // on this path.
                mTopView.hideContentLayout();
                mTopView.setCanPrise(false);
            }
            refreshStateView(false);
        } else if (!TextUtils.isEmpty(mVideoId)) { // 外部没有提供视频路径，通过id拉取
            myJzvdStd.setOnlyPlay(false);
            refreshData();
        }
    }


    /**
     * When a bean is already stored, this only rebinds the views; otherwise it fetches by
     * mVideoId. So a retry after a URL-based load never reaches the network.
     */
    public void refreshData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19524,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (isDataReady()) {
            refreshStateView(false);
        } else {
            RetrofitFactory.createRetrofitService(ApiService.class).getVideoDetailInfo(mVideoId)
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VideoDetailBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<VideoDetailBean> data, Throwable error, LinkCall origin) {
                    if (PatchProxy.proxy(new Object[]{data,error,origin}, this, changeQuickRedirect, false,19533,new Class[]{BaseResultDataInfo.class,Throwable.class,LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResponse(data, error, origin);
                    // A fetch succeeds only when the result is non-null, reports success and
                    // carries data. Code 7001 switches to the delete layout, and every other
                    // failure, including a null result, shows the retry error view.
                    if (data != null && data.isSuccess() && data.data != null) {
                        //解析处理数据到mvideoDetailBean
                        mVideoDetailBean = data.data;
                        refreshStateView(false);
                    } else {
                        if (data != null && data.code == 7001) {//视频已删除
                            mTopView.hideContentLayout();
                            mLayoutVideoDelete.setVisibility(View.VISIBLE);
                        } else {
                            showErrorView();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the empty string rather than null when there is no bean, no videoInfo, or no URL.
     */
    public String getVideoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19525,
                new Class[]{}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            return mVideoDetailBean.videoInfo.videoUrl;
        }
        return "";
    }

    private void refreshContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19526,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Details that arrive without a video URL are shown with the delete layout instead of an
        // empty player.
        if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            initVideoPlayer();
        } else {
            mLayoutVideoDelete.setVisibility(View.VISIBLE);
        }
    }


    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19527,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        myJzvdStd.setVisibility(View.VISIBLE);


        // The data source is built once and captured by the retry callback, so the retry replays
        // exactly the same URL.
        final JZDataSource jzDataSource = new JZDataSource(mVideoDetailBean.videoInfo.videoUrl, "");
        jzDataSource.cf = true;

        // Playback starts with JZMediaExo. The retry callback first releases all videos so that
        // only the JZMediaIjk restart of this source is left running.
        myJzvdStd.setUp(jzDataSource, 0, JZMediaExo.class);
        // 播放出错时改用 ijk 内核重试
        myJzvdStd.setRetryOnErrorCallback(new Jzvd.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19534,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                Jzvd.releaseAllVideos();
                myJzvdStd.setUp(jzDataSource, 0, JZMediaIjk.class);
                myJzvdStd.startVideo();
            }
        });
        Jzvd.setVideoImageDisplayType(0);
        myJzvdStd.startVideo();


        //对视频播放曝光
        ExposureTags.setExposureTag(myJzvdStd, 0, new ViewEvent("46946")
                .uicode("video/detail")
                .action(1)
                .addParam("content_id", !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoId) ? mVideoDetailBean.videoInfo.videoId : "")
                .build()
        );
        // The poster image is loaded with the application context.
        LJImageLoader.with(MyApplication.getAppContext()).url(mVideoDetailBean.videoInfo.videoCoverImageUrl).into(myJzvdStd.posterImageView);
        // The bottom and open-description views are bound only here, so they stay unfilled
        // whenever no playable URL exists.
        mVideoDetailBottomView.bindData(mVideoDetailBean);
        mDescLayoutOpen.bindData(mVideoDetailBean);
        /**
         * 视频双击点赞interface
         */
        myJzvdStd.setVideoDoubleClickListener(new JzvdStd.b_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onVideoDoubleClick() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19535,
                        new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // A double tap is ignored when there is no video info. Otherwise the like is sent
                // with the video's id.
                if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null) {
                    DoubleZanClickManager.getInstance().double2Zan(mVideoDetailBean.videoInfo.videoId);
                }
            }
        });
    }


    @Override
    public void refreshStateView(boolean forced) {
        if (PatchProxy.proxy(new Object[]{new Byte(forced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,19528,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshStateView(forced);
        if (mVideoDetailBean != null) {
            mTopView.bindData(mVideoDetailBean);
            refreshContentView();
        }
    }

    @Override
    public View createErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19529,
                new Class[]{}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The error view is built with the application context, not the context passed to the
        // constructor.
        return new VideoDetailErrorView(MyApplication.getAppContext());
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,19530,
                new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        // The retry listener is attached on every show. A tap reruns refreshData, which fetches
        // again while the bean is still null.
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    @Override
    public boolean isDataReady() {
        return mVideoDetailBean != null;
    }

    /**
     * The retry listener runs the same PatchProxy check and analytics check as the other click
     * handlers before calling refreshData.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19536,
                    new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            refreshData();
        }
    };

}
