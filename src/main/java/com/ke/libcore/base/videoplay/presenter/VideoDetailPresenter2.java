/*
 * Loads the data for one video and drives the player and the page's state views. setVideoData
 * picks the source: a non-empty URL builds a local VideoDetailBean and plays at once in only-play
 * mode; otherwise a non-empty id calls refreshData, which requests details from the API. A usable
 * bean flows through refreshStateView, refreshContentView and initVideoPlayer. A 7001 code or a
 * bean without a URL shows the delete layout, and other failures show an error view whose click
 * reruns refreshData. Once the bean is stored, isDataReady is true and refreshData stops
 * requesting.
 */
package com.ke.libcore.base.videoplay.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.videoplay.player.JZMediaExo;
import com.ke.libcore.base.videoplay.player.JZMediaIjk;
import com.ke.libcore.base.videoplay.view.JzvdStdWrapperPlayer;
import com.ke.libcore.base.videoplay.view.PurVideoDetailErrorView;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoDetailPresenter2 extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be set through setLayoutVideoDelete before any path that can show it, because those
     * paths call it without a null check.
     */
    private View mLayoutVideoDelete;
    private JzvdStdWrapperPlayer myJzvdStd;
    /**
     * Null until data is known; isDataReady and refreshStateView treat a non-null value as ready.
     */
    private VideoDetailBean mVideoDetailBean;
    private String mVideoId;
    private String mVidoeUrl;
    private String mVideoCover;
    private Context mContext;

    /**
     * Retry handler for the error view: it reruns refreshData, which requests again because a
     * failed response never stores a bean.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2355, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            refreshData();
        }
    };

    public VideoDetailPresenter2(Context context, JzvdStdWrapperPlayer jZVideoPlayerStandard, ViewGroup rootView) {
        super(jZVideoPlayerStandard, rootView);
        this.myJzvdStd = jZVideoPlayerStandard;
        // mErrorView comes from the superclass; the retry listener is attached here and again in
        // showErrorView.
        mErrorView.setOnClickListener(mRetryClickListener);
        mContext = context;
    }

    public void setLayoutVideoDelete(View layoutDelete) {
        this.mLayoutVideoDelete = layoutDelete;
    }

    public void setVideoData(String videoUrl, String videoCover, String videoId) {
        if (PatchProxy.proxy(new Object[]{videoUrl, videoCover, videoId}, this, changeQuickRedirect, false, 2343, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoId = videoId;
        mVidoeUrl = videoUrl;
        mVideoCover = videoCover;
        // Start and stop clicks on the play button post tracking event 33075: action 1 with
        // is_pause 0 on start, action 2 with is_pause 1 on stop, and the id as content_id, or an
        // empty string when there is none.
        myJzvdStd.setPlayBtnClickCallback(new Jzvd.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2352, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //开始播放埋点
                new ModuleClickEvent("33075").action(1).put("is_pause", "0").put("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId).post();
            }

            @Override
            public void onStopClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2351, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //暂停播放埋点
                new ModuleClickEvent("33075").action(2).put("is_pause", "1").put("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId).post();
            }
        });
        // A URL takes priority over an id: when both are set, no request is made and the id is
        // used only for tracking. When neither is set, nothing is loaded.
        if (!TextUtils.isEmpty(videoUrl)) {
            myJzvdStd.setOnlyPlay(true);
            //没有videoId，自己组装
            mVideoDetailBean = new VideoDetailBean();
            mVideoDetailBean.videoInfo = new VideoDetailBean.VideoInfoBean();
            mVideoDetailBean.videoInfo.videoUrl = mVidoeUrl;
            mVideoDetailBean.videoInfo.videoCoverImageUrl = mVideoCover;
            // The bean is now non-null, so refreshStateView goes on to refreshContentView and
            // starts playback.
            refreshStateView(false);
        } else if (!TextUtils.isEmpty(videoId)) {
            myJzvdStd.setOnlyPlay(false);
            refreshData();
        }
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Once a bean exists it is reused, and no new request is made.
        if (isDataReady()) {
            refreshStateView(false);
        } else {
            ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
            apiService.getVideoDetailInfo(mVideoId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VideoDetailBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(BaseResultDataInfo<VideoDetailBean> response, Throwable t, LinkCall call) {
                    if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 2353, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The base adapter handles the response first, then the result is sorted into
                    // one of three outcomes.
                    super.onResponse(response, t, call);
                    // Success needs a non-null response, isSuccess and non-null data; only then is
                    // the bean stored, which makes later refreshData calls local.
                    if (response != null && response.isSuccess() && response.data != null) {
                        mVideoDetailBean = response.data;
                        refreshStateView(false);
                    } else if (response != null && response.code == 7001) {
                        mLayoutVideoDelete.setVisibility(View.VISIBLE);
                    } else {
                        // Any other result, including a null response, shows the error view with
                        // its retry click.
                        showErrorView();
                    }
                }
            });
        }
    }

    @Override
    public boolean isDataReady() {
        return mVideoDetailBean != null;
    }

    //刷新内容视图
    @Override
    public void refreshStateView(boolean isShowLoading) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isShowLoading ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2348, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass call runs first; content is filled only when a bean exists.
        super.refreshStateView(isShowLoading);
        if (mVideoDetailBean != null) {
            refreshContentView();
        }
    }

    // 刷新内容
    private void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A bean with no videoInfo or an empty URL is treated as a missing video and shows the
        // delete layout instead of the player.
        if (mVideoDetailBean == null || mVideoDetailBean.videoInfo == null || TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            mLayoutVideoDelete.setVisibility(View.VISIBLE);
            return;
        }
        initVideoPlayer();
    }

    // 初始化播放器
    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        myJzvdStd.setVisibility(View.VISIBLE);
        // One data source is built and kept final so that the retry callback can reuse it.
        final cn.jzvd.a_2 jzDataSource = new cn.jzvd.a_2(mVideoDetailBean.videoInfo.videoUrl, "");
        jzDataSource.cf = true;
        // Playback first uses the JZMediaExo engine.
        myJzvdStd.setUp(jzDataSource, 0, JZMediaExo.class);
        //ijk重连回调事件设置
        myJzvdStd.setRetryOnErrorCallback(new Jzvd.c() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2354, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On retry, every video is released and the same source is set up again on the
                // JZMediaIjk engine, then started.
                Jzvd.releaseAllVideos();
                myJzvdStd.setUp(jzDataSource, 0, JZMediaIjk.class);
                myJzvdStd.startVideo();
            }
        });
        Jzvd.setVideoImageDisplayType(0);
        myJzvdStd.startVideo();
        // The cover image is loaded into the player's poster view using the application context.
        LJImageLoader.with(MyApplication.getAppContext()).url(mVideoDetailBean.videoInfo.videoCoverImageUrl).into(myJzvdStd.posterImageView);
    }

    @Override
    public View createErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2349, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Built with the application context; mContext is not used here.
        return new PurVideoDetailErrorView(MyApplication.getAppContext());
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2350, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        // Set after super so that the view mErrorView holds once super returns will retry on
        // click.
        mErrorView.setOnClickListener(mRetryClickListener);
    }
}
