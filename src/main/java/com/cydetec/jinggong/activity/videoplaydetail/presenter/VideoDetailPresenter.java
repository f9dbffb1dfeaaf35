/*
 * Drives a video detail screen, loading its data either from a URL handed in directly or by
 * fetching details for a video id, then playing the video and filling the top, bottom and
 * description views. setVideoData picks the path. The id path goes through refreshData, whose
 * network callback stores the bean and calls refreshStateView. refreshStateView binds the top view
 * and then, through refreshContentView and initVideoPlayer, starts playback or shows the
 * deleted-video layout. The cached mVideoDetailBean is the shared state, and isDataReady, retry
 * and every rendering step read it.
 */
package com.cydetec.jinggong.activity.videoplaydetail.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.Jzvd;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.d.b.a_2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.activity.videoplaydetail.bottom.VideoDetailBottomView;
import com.cydetec.jinggong.activity.videoplaydetail.player.JZMediaExo;
import com.cydetec.jinggong.activity.videoplaydetail.player.JZMediaIjk;
import com.cydetec.jinggong.activity.videoplaydetail.top.TopView;
import com.cydetec.jinggong.activity.videoplaydetail.view.JzvdStdWrapperPlayer;
import com.cydetec.jinggong.activity.videoplaydetail.view.VideoDetailErrorView;
import com.cydetec.jinggong.activity.videoplaydetail.view.VideoDetailOpenDescView;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Each method first asks PatchProxy whether to intercept, and returns early when the result is
 * supported, so none of the body below runs.
 */
public class VideoDetailPresenter extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TopView mTopView;
    /**
     * Used as the request id on the fetch path, and as content_id in play and pause events, where
     * empty becomes "".
     */
    private String mVideoId;
    //视频bean
    private VideoDetailBean mVideoDetailBean;
    //视频player
    private JzvdStdWrapperPlayer myJzvdStd;
    //底部view
    private VideoDetailBottomView mVideoDetailBottomView;
    private VideoDetailOpenDescView mDescLayoutOpen;
    //视频封面
    private String mVideoCover;
    //视频url
    private String mVidoeUrl;
    //视频缺失
    private View mLayoutVideoDelete;
    //context
    private Context mContext;
    /**
     * Retry handler for the error view, which reruns refreshData. Because refreshData returns
     * early once a bean is cached, a retry only requests again while no data has arrived.
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            // When the analytics bridge reports the click as handled by returning 1, the retry is
            // skipped.
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11540, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            refreshData();
        }
    };

    //构造函数
    public VideoDetailPresenter(Context context, JzvdStdWrapperPlayer jzVideoPlayer,
                                ViewGroup viewGroup, VideoDetailBottomView bottomView, VideoDetailOpenDescView descLayoutOpen) {
        super(jzVideoPlayer, viewGroup);
        myJzvdStd = jzVideoPlayer;
        // mErrorView comes from the superclass, so the retry listener is attached as soon as the
        // base class has built its views.
        mErrorView.setOnClickListener(mRetryClickListener);
        mContext = context;
        mVideoDetailBottomView = bottomView;
        mDescLayoutOpen = descLayoutOpen;
    }

    /**
     * Must be called before data is shown, because refreshStateView and the fetch callback use
     * mTopView and mLayoutVideoDelete without a null check.
     */
    public void attatchView(TopView topView, View view) {
        mTopView = topView;
        mLayoutVideoDelete = view;
    }

    /**
     * A non-empty videoUrl wins over videoId; with both empty, only the fields and the play-button
     * callback are set and nothing is rendered.
     */
    public void setVideoData(String videoUrl, String coverImageUrl, String videoId) {
        if (PatchProxy.proxy(new Object[]{videoUrl, coverImageUrl, videoId}, this, changeQuickRedirect, false, 11529, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mVideoId = videoId;
        mVidoeUrl = videoUrl;
        mVideoCover = coverImageUrl;
        // Reports play and pause taps; start sends is_pause "0" and stop sends is_pause "1".
        myJzvdStd.setPlayBtnClickCallback(new Jzvd.a_2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStopClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11536, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //埋点
                new a_2("33075")
                        .V(2)
                        .u("is_pause", "1")
                        .u("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId)
                        .post();
            }

            @Override
            public void onStartClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11537, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //埋点
                new a_2("33075")
                        .V(1)
                        .u("is_pause", "0")
                        .u("content_id", TextUtils.isEmpty(mVideoId) ? "" : mVideoId)
                        .post();
            }
        });
        //直接播放
        if (!TextUtils.isEmpty(videoUrl)) {
            myJzvdStd.setOnlyPlay(true);
            // A local bean holding only the URL and cover makes isDataReady true, so the page
            // renders without a request. For example, a URL "u" with an empty id skips the fetch
            // entirely.
            mVideoDetailBean = new VideoDetailBean();
            mVideoDetailBean.videoInfo = new VideoDetailBean.VideoInfoBean();
            mVideoDetailBean.videoInfo.videoUrl = mVidoeUrl;
            mVideoDetailBean.videoInfo.videoCoverImageUrl = mVideoCover;
            if (mTopView != null)
                mTopView.hideContentLayout();
            refreshStateView(false);
        } else if (!TextUtils.isEmpty(mVideoId)) {
            myJzvdStd.setOnlyPlay(false);
            refreshData();
        }
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Renders the cached bean instead of requesting again, for example when retry is tapped
        // after a successful load.
        if (isDataReady()) {
            refreshStateView(false);
            return;
        }
        // The result arrives asynchronously, and the view is updated only inside the callback.
        RetrofitFactory.createRetrofitService(ApiService.class).getVideoDetailInfo(mVideoId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VideoDetailBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<VideoDetailBean> response, Throwable bizError, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, bizError, call}, this, changeQuickRedirect, false, 11538, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, bizError, call);
                // A null response, a failed status, or missing data all count as failure; only
                // code 7001 switches to the deleted layout, and every other failure shows the
                // error view.
                if (response == null || !response.isSuccess() || response.data == null) {
                    if (response != null && response.code == 7001) { //视频所有者把视频删掉了
                        mTopView.hideContentLayout();
                        mLayoutVideoDelete.setVisibility(View.VISIBLE);
                    } else
                        VideoDetailPresenter.this.showErrorView();
                    return;
                }
                // Caching the bean here makes later refreshData calls skip the network.
                mVideoDetailBean = response.data;
                refreshStateView(false);
            }
        });
    }

    /**
     * 视频播放页面刷新
     */
    private void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11531, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A bean without videoInfo or without a URL is treated like a removed video, and the
        // player is never set up.
        if (mVideoDetailBean == null || mVideoDetailBean.videoInfo == null || TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            mLayoutVideoDelete.setVisibility(View.VISIBLE);
        } else {
            initVideoPlayer();
        }
    }

    private void initVideoPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        myJzvdStd.setVisibility(View.VISIBLE);
        // Declared final so the retry callback below can reuse the same source for the second
        // engine.
        final cn.jzvd.a_2 jzDataSource = new cn.jzvd.a_2(mVideoDetailBean.videoInfo.videoUrl, "");
        jzDataSource.cf = true;
        // The first attempt plays through JZMediaExo with the same data source.
        myJzvdStd.setUp(jzDataSource, 0, JZMediaExo.class);
        // 播放出错时释放后改用Ijk内核重试
        myJzvdStd.setRetryOnErrorCallback(new Jzvd.c() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void retry() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11539, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Releasing every player before setUp keeps the failed engine from staying active
                // while the new one starts.
                Jzvd.releaseAllVideos();
                myJzvdStd.setUp(jzDataSource, 0, JZMediaIjk.class);
                myJzvdStd.startVideo();
            }
        });
        myJzvdStd.startVideo();
        // The cover loads with the application context into the player's poster image, independent
        // of playback state.
        LJImageLoader.with(MyApplication.getInstance())
                .url(mVideoDetailBean.videoInfo.videoCoverImageUrl)
                .into(myJzvdStd.posterImageView);
        mVideoDetailBottomView.bindData(mVideoDetailBean);
        mDescLayoutOpen.bindData(mVideoDetailBean);
    }

    @Override
    public void refreshStateView(boolean isError) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) to build PatchProxy's argument
        // array, while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isError ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11533, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass updates its state views first. Top and content views are bound only when
        // a bean exists, so a refresh before any data arrives changes only the base state.
        super.refreshStateView(isError);
        if (mVideoDetailBean != null) {
            mTopView.bindData(mVideoDetailBean);
            refreshContentView();
        }
    }

    @Override
    public View createErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11534, new Class[0], View.class);
        // When not intercepted, a new VideoDetailErrorView is built on the application context.
        return proxy.isSupported ? (View) proxy.result : new VideoDetailErrorView(MyApplication.getInstance());
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        // The retry listener is set again each time the error view is shown, so tapping it calls
        // refreshData.
        mErrorView.setOnClickListener(mRetryClickListener);
    }

    @Override
    public boolean isDataReady() {
        // Ready exactly when a bean is cached, either built on the direct-URL path or taken from a
        // successful response.
        return (this.mVideoDetailBean == null) ? false : true;
    }
}
