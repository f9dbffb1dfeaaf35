/*
 * Top bar over a new-house video that shows the like state and count for the bound
 * NewHouseVideoBean, and handles like, download and share taps. The presenter supplies the bean
 * through bindData, and one click listener routes taps to the like, download or share handlers. A
 * like or unlike goes through the API, and isPraise and praiseAmount change locally only after the
 * server reports success. Logged-out users are sent to login and needRefresh is set, so a later
 * checkRefreshData call refetches the bean. Double-tap likes arrive through a listener that the
 * host registers and unregisters with DoubleZanClickManager.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.video.top;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.video.VideoDownloader;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.jinggong.sdk.base.net.bean.videoplay.NewHouseVideoBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TopView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    public View ivBack;
    public ImageView mIvZan;
    public RelativeLayout mRootView;
    public TextView mZanView;
    public ImageView mIvDownload;
    private View mShareView;
    private NewHouseVideoBean mVideoDetailBean;
    /**
     * A new downloader replaces this on every download click.
     */
    private VideoDownloader videoDownloadManager;
    private LinearLayout mLayoutContent;
    /**
     * Set when a like or unlike had to send the user to login. checkRefreshData consumes the flag,
     * so only the first call after that refetches.
     */
    private boolean needRefresh = false;

    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null bean is ignored, so the data bound earlier stays on screen.
     */
    public void bindData(NewHouseVideoBean info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 16136, new Class[]{NewHouseVideoBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info != null) {
            mVideoDetailBean = info;
            refreshView();
        }
    }

    /**
     * Inflates the layout into this view and wires like, download and share to one shared
     * listener. mOnClickListener is a field initialiser, which runs after super and before the
     * constructor body calls init, so it is already non-null here.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.img_detail_top);
        View topLayout = View.inflate(getContext(), R.layout.newhouse_video_top, this);
        mRootView = (RelativeLayout) topLayout.findViewById(R.id.layout_top);
        ivBack = topLayout.findViewById(R.id.arrow_back);
        mZanView = (TextView) topLayout.findViewById(R.id.zan);
        mIvZan = (ImageView) topLayout.findViewById(R.id.iv_zan);
        mIvZan.setOnClickListener(mOnClickListener);
        mIvDownload = (ImageView) topLayout.findViewById(R.id.iv_download);
        mIvDownload.setOnClickListener(mOnClickListener);
        mShareView = topLayout.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);
        mLayoutContent = topLayout.findViewById(R.id.layout_content);
    }

    /**
     * The icon's selected state mirrors isPraise, and the count text comes from praiseAmount
     * through CountHelper.count2Str.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }
        mIvZan.setSelected(mVideoDetailBean.isPraise);
        mZanView.setText(CountHelper.count2Str(mVideoDetailBean.praiseAmount));
    }

    public void registDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Registers with the singleton manager. Pair each call with unregistDouble2ClickListener
        // so this view stops getting double taps when the host is done with it.
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    public void unregistDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        @Override
        public void onDouble2Zan(String id) {
            if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 16147, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The like animation plays on every double tap. The toggle runs only for the bound
            // video's id and only when the icon is unselected, so a double tap never unlikes and
            // taps on other videos are ignored.
            boolean isSelect = mIvZan.isSelected();
            //显示点赞效果
            DoubleZanClickManager.getInstance().showLottieZan();
            //已选中的不再点赞
            if (!isSelect && mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && TextUtils.equals(id, mVideoDetailBean.videoInfo.videoId)) {
                // This is the same toggle as an icon tap. Since the icon mirrors isPraise after
                // refreshView, it normally takes the like branch.
                onZanClick();
            }
        }

        @Override
        public void onLottieZanShow() {
        }
    };

    /**
     * Clicks that the analytics bridge reports as handled (returns 1) are dropped. Otherwise the
     * view is matched by identity, and only the like tap plays the press animation.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16148, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }

            if (v == mIvZan) {
                startAnimation(v);
                onZanClick();
            } else if (v == mIvDownload) {
                onDownloadClick();
            } else if (v == mShareView) {
                onShareClick();
            }
        }
    };


    /**
     * Toggles the like for the bound video: isPraise true sends an unlike, false sends a like, and
     * both carry the same source string. The click event is posted before the login check, so it
     * is logged even when the user is sent to login instead.
     */
    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null || mVideoDetailBean.videoInfo == null) {
            return;
        }
        new ModuleClickEvent("41233")
                .uicode("home/newhome/process/videorecord")
                .action(1)
                .put("link_url", mVideoDetailBean.videoInfo.videoUrl != null ? mVideoDetailBean.videoInfo.videoUrl : "")
                .post();
        if (mVideoDetailBean.isPraise) {

            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                // Marks the bean as stale so checkRefreshData refetches it after login. The toggle
                // itself is not replayed.
                needRefresh = true;
                return;
            } else {
                RetrofitFactory.createRetrofitService(JingGongApiService.class).newHouseVideoUnLike(mVideoDetailBean.videoInfo.videoId, "newHomeTime").enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> data, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, error, call}, this, changeQuickRedirect, false, 16149, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, error, call);
                        // Local state changes only after success; for example, praiseAmount 12
                        // becomes 11 and the icon deselects. On failure, the server message is
                        // shown, or a generic string when no response came back.
                        if (data != null && data.isSuccess()) {
                            mVideoDetailBean.isPraise = false;
                            mVideoDetailBean.praiseAmount--;
                            refreshView();

                        } else {
                            if (data != null) {
                                ToastUtil2.show(data.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);

                            }
                        }
                    }
                });

            }
        } else {
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                // Same login fallback as the unlike branch.
                needRefresh = true;
            } else {
                RetrofitFactory.createRetrofitService(JingGongApiService.class).videoLike(mVideoDetailBean.videoInfo.videoId, "newHomeTime").enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> data, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, error, call}, this, changeQuickRedirect, false, 16150, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, error, call);
                        if (data != null && data.isSuccess()) {
                            mVideoDetailBean.isPraise = true;
                            // A like success turns 12 into 13 and shows a success toast; the
                            // unlike branch shows no toast.
                            mVideoDetailBean.praiseAmount++;
                            refreshView();
                            ToastUtil2.show(R.string.praise_success);
                        } else {
                            if (data != null) {
                                ToastUtil2.show(data.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);

                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Does nothing unless there is a non-empty video URL. getContext() is cast to Activity, so
     * this view has to be inflated with an Activity context.
     */
    private void onDownloadClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && !TextUtils.isEmpty(mVideoDetailBean.videoInfo.videoUrl)) {
            new ModuleClickEvent("41234")
                    .uicode("home/newhome/process/videorecord")
                    .action(1)
                    .put("link_url", mVideoDetailBean.videoInfo.videoUrl != null ? mVideoDetailBean.videoInfo.videoUrl : "")
                    .post();
            videoDownloadManager = new VideoDownloader((Activity) getContext());

            // The file name is 14 digits of local time, down to the second.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            videoDownloadManager.setFileName(dateFormat.format(new Date()));
            videoDownloadManager.downloadVideo(mVideoDetailBean.videoInfo.videoUrl);
        }
    }

    /**
     * Needs shareInfo but not videoInfo. link_url is sent empty when the video info or its URL is
     * missing.
     */
    private void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null || mVideoDetailBean.shareInfo == null) {
            return;
        }
        new ModuleClickEvent("41235")
                .uicode("home/newhome/process/videorecord")
                .action(1)
                .put("link_url", mVideoDetailBean.videoInfo != null && mVideoDetailBean.videoInfo.videoUrl != null ? mVideoDetailBean.videoInfo.videoUrl : "")
                .post();
        BaseShareEntity entity = BaseShareEntity.create(mVideoDetailBean.shareInfo);
        ShareDialog dialog = new ShareDialog(getContext(), ShareType.getDefaultWebShare(), new ShareAction(entity));
        dialog.show();
    }


    private void startAnimation(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16144, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        // Press feedback: the view shrinks to 0.95 about its centre over 75 ms, then a second
        // scale by 1/0.95 starts at 75 ms. AnimationSet composes the two, so the final scale is
        // 0.95 × (1/0.95) = 1 and the view is back at full size after 150 ms.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(75);
        animationSet.addAnimation(scaleAnimation1);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.0f, 1.0f / 0.95f, 1.0f, 1.0f / 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(75);
        scaleAnimation2.setStartOffset(75);
        animationSet.addAnimation(scaleAnimation2);
        v.startAnimation(animationSet);
    }

    /**
     * INVISIBLE hides the content but keeps its space in the layout.
     */
    public void hideContentLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing unless a login prompt was shown since the last call. The flag is cleared as
     * soon as the request is queued, not when it answers, so a failed refetch is not retried and
     * leaves the old bean bound.
     */
    public void checkRefreshData(String videoId) {
        if (PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 16146, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!needRefresh) {
            return;
        }

        RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHouseVideoDetailInfo(videoId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<NewHouseVideoBean>>() {

                    @Override
                    public void onResponse(BaseResultDataInfo<NewHouseVideoBean> data, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, error, call}, this, changeQuickRedirect, false, 16151, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, error, call);
                        // Only a full success replaces the bean; bindData then refreshes the icon
                        // and the count.
                        if (data != null && data.isSuccess() && data.data != null) {
                            mVideoDetailBean = data.data;
                            bindData(mVideoDetailBean);
                        }
                    }
                });
        needRefresh = false;
    }
}
