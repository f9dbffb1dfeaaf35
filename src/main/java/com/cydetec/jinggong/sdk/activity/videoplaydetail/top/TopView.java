/*
 * A header bar for a video detail page: it shows praise and collect counts with their on/off
 * state, and a share button, for a VideoDetailBean passed in through bindData. Tapping the praise
 * or collect icon plays a short press animation and then checks login. For a logged-in user it
 * sends a request, and the success callback flips the bean's flag, moves its count by one and
 * redraws through refreshView. A logged-out user is sent to login and needRefresh is set, so a
 * later checkRefreshData call reloads the detail. Double-tap praise arrives through a listener
 * that the host registers on and unregisters from DoubleZanClickManager.
 */
package com.cydetec.jinggong.sdk.activity.videoplaydetail.top;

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
import com.ke.libcore.base.support.net.bean.videoplay.VideoDetailBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TopView extends FrameLayout {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard reports the call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gates double-tap praise only; the praise icon's click path in mOnClickListener never reads
     * it. Changed through setCanPrise.
     */
    private boolean canPrise = true;

    public RelativeLayout mRootView;

    public View mArrowBack;
    public View mArrowDown;
    private TextView mZanView;
    private ImageView mIvZan;
    private TextView mStarView;
    private ImageView mIvStar;

    /**
     * Set whenever a praise or collect tap reaches a logged-out user. checkRefreshData reads it
     * and clears it.
     */
    private boolean needRefresh = false;

    /*分享*/
    private View mShareView;
    /*网络数据*/
    private VideoDetailBean mVideoDetailBean;
    /*其他*/
    private FolderListWindow mFolderListWindow;// 收藏夹列表弹窗

    private Success2FolderWindow mSuccess2FolderWindow;// 收藏到”默认“文件夹的弹窗
    private Success2FavoriteWindow mSuccess2FavoriteWindow;//收藏成功弹窗
    //回调
    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        @Override
        public void onLottieZanShow() {

        }

        // Called by DoubleZanClickManager with the id of the double-tapped video, which may belong
        // to a different TopView's video.
        @Override
        public void onDouble2Zan(String videoId) {
            if (PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 19552, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!canPrise){
                return;
            }
            boolean selected = mIvZan.isSelected();
            // The Lottie praise animation is requested on every double tap that passes canPrise,
            // even when no request follows.
            DoubleZanClickManager.getInstance().showLottieZan();
            // A request is made only if the icon is not yet selected and the id matches the bound
            // video. So a double tap never removes a praise, and taps on another video are
            // ignored.
            if (!selected && mVideoDetailBean != null && mVideoDetailBean.videoInfo != null && TextUtils.equals(videoId, mVideoDetailBean.videoInfo.videoId)) {
                onZanClick();
            }
        }
    };
    /**
     * Becomes true after any successful collect or uncollect and is never reset here. A collect
     * followed by an uncollect therefore still reports a change through isStarStatusChanged.
     */
    private boolean mHasClickedStarBtn = false;
    //点击事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19559, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click is treated as consumed and none of
            // the actions below run.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // Views are compared by identity with the fields set in init, so only those three
            // views trigger actions.
            if (v == mIvZan) {//点赞
                startAnimation(v);
                onZanClick();
            } else if (v == mIvStar) {//收藏
                startAnimation(v);
                onStarClick();
            } else if (v == mShareView) {//分享
                onShareClick();
            }
        }
    };

    /**
     * Both constructors run init, so the layout is always inflated at construction time, before
     * bindData.
     */
    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 绑定数据
     */
    public void bindData(VideoDetailBean videoDetailBean) {
        if (PatchProxy.proxy(new Object[]{videoDetailBean}, this, changeQuickRedirect, false, 19537, new Class[]{VideoDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (videoDetailBean != null) {
            mVideoDetailBean = videoDetailBean;
            refreshView();
        }
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19538, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the root attaches the inflated layout to this FrameLayout. The lookups
        // below therefore search its new children.
        setBackgroundResource(R.drawable.img_detail_top);
        View view = inflate(getContext(), R.layout.img_detail_top, this);
        mRootView = view.findViewById(R.id.root_view);
        mArrowBack = view.findViewById(R.id.arrow_back);
        mArrowDown = view.findViewById(R.id.arrow_down);
        /**点赞*/
        mZanView = view.findViewById(R.id.zan);
        mIvZan = view.findViewById(R.id.iv_zan);
        mIvZan.setOnClickListener(mOnClickListener);
        /**收藏*/
        mStarView = view.findViewById(R.id.star);
        mIvStar = view.findViewById(R.id.iv_star);
        mIvStar.setOnClickListener(mOnClickListener);
        /**分享*/
        mShareView = view.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);
        // mLayoutContent is declared near the end of the class, but it is filled here;
        // hideContentLayout depends on this lookup.
        mLayoutContent = view.findViewById(R.id.layout_content);

    }

    /**
     * Copies the bean's praise and collect flags into the icons' selected state and formats both
     * counts with CountHelper.count2Str. Every successful toggle calls it after changing the bean.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19539, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }

        /**点赞*/
        mIvZan.setSelected(mVideoDetailBean.isPraise);
        mZanView.setText(CountHelper.count2Str(mVideoDetailBean.praiseAmount));
        /**收藏*/
        mIvStar.setSelected(mVideoDetailBean.isCollected);
        mStarView.setText(CountHelper.count2Str(mVideoDetailBean.collectAmount));
    }

    /**
     * 双击动画显示
     */
    public void registDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must be paired with unregistDouble2ClickListener. Until then the manager keeps a
        // reference to this view's listener and keeps calling onDouble2Zan.
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    /**
     * 取消双击动画显示监听
     */
    public void unregistDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19541, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    /**
     * 点击点赞按钮回调
     */
    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19542, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null) {
            return;
        }

        // The click event is posted before the login check, so it is recorded even when the user
        // is logged out.
        new ModuleClickEvent("37785")
                .uicode("video/detail").action(0).post();

        if (mVideoDetailBean.isPraise) {// 取消赞当前图片

            // Logged out: no request is sent, and the user is routed to login. needRefresh makes
            // checkRefreshData reload the true state afterwards.
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                needRefresh = true;
            } else {
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .videoUnLike(mVideoDetailBean.videoInfo.videoId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> data, Throwable t, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{data, t, call}, this, changeQuickRedirect, false, 19553, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // The adapter's own onResponse runs first, before this page's
                                // handling.
                                super.onResponse(data, t, call);
                                // Success changes the bean only after the server confirms, for
                                // example praiseAmount 10 becomes 9 and the icon is deselected. A
                                // failure with a body shows the server message; a null body shows
                                // the generic error string, and nothing changes.
                                if (data != null && data.isSuccess()) {
                                    mVideoDetailBean.isPraise = false;
                                    mVideoDetailBean.praiseAmount--;
                                    refreshView();
                                } else if (data != null) {
                                    ToastUtil2.show(data.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }

                            }
                        });
            }
        } else {// 进行赞操作
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                needRefresh = true;
            } else {
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .videoLike(mVideoDetailBean.videoInfo.videoId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<Void> data, Throwable t, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{data, t, call}, this, changeQuickRedirect, false, 19554, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(data, t, call);
                                // Same result handling as the unlike path but in the other
                                // direction, for example 9 becomes 10. A praise success toast is
                                // also shown.
                                if (data != null && data.isSuccess()) {
                                    mVideoDetailBean.isPraise = true;
                                    mVideoDetailBean.praiseAmount++;
                                    refreshView();
                                    ToastUtil2.show(R.string.praise_success);
                                } else if (data != null) {
                                    ToastUtil2.show(data.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        }

    }

    /**
     * 点击收藏按钮回调
     */
    private void onStarClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mVideoDetailBean == null) {
            return;
        }

        new ModuleClickEvent("37784").uicode("video/detail").action(0).post();
        if (mVideoDetailBean.isCollected) {
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                needRefresh = true;
            } else {
                execUnstar();
            }
        } else {
            if (!LoginManager.getInstance().isLogin()) {
                OneLoginHelper2.startLogin(getContext());
                needRefresh = true;
            } else {
                execStar();
            }
        }
    }

    /**
     * 执行收藏
     */
    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19544, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null) {
            return;
        }

        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .videoStar(mVideoDetailBean.videoInfo.videoId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> m, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{m, t, call}, this, changeQuickRedirect, false, 19555, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(m, t, call);
                        // The success popup is created on first use and reused afterwards. It is
                        // anchored to this view with no folder or result data.
                        if (m != null && m.isSuccess()) {// 收藏到“默认”文件夹
                            if (mSuccess2FolderWindow == null) {
                                mSuccess2FolderWindow = new Success2FolderWindow();
                            }
                            mSuccess2FolderWindow.showPopupWindow(TopView.this, null, null);

                            mVideoDetailBean.isCollected = true;
                            // Here, and in the other star callbacks, the flag and count change
                            // only after a successful response. The change flag is also raised for
                            // isStarStatusChanged.
                            mHasClickedStarBtn = true;
                            mVideoDetailBean.collectAmount++;
                            refreshView();
                        } else if (m != null) {
                            ToastUtil2.show(m.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });

    }
    /**
     * 执行收藏
     */
    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19545, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null) {
            return;
        }

        /*收藏弹窗*/
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        // The window is shown before the listener is set. Each call replaces the listener, so only
        // the newest callback handles picks.
        mFolderListWindow.show(this);
        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(StarFolderListBean.StarFolder folder) {
                if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 19556, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .videoStar(mVideoDetailBean.videoInfo.videoId, folder.favoritesId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> m, Throwable t, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{m, t, call}, this, changeQuickRedirect, false, 19557, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(m, t, call);
                                if (m != null && m.isSuccess()) {// 收藏到非”默认“文件夹弹窗

                                    // The picker is closed only on success. After a failure it
                                    // stays open, so the user can pick again.
                                    mFolderListWindow.dismissPopupWindow();

                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    // Unlike the empty-folder path, the success popup gets the
                                    // chosen folder and the server's StarResultBean.
                                    mSuccess2FavoriteWindow.showPopupWindow(TopView.this, folder, m.data);

                                    mVideoDetailBean.isCollected = true;
                                    mHasClickedStarBtn = true;
                                    mVideoDetailBean.collectAmount++;
                                    refreshView();
                                } else if (m != null) {
                                    ToastUtil2.show(m.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        });
    }


    /**
     * 执行收藏
     */
    private void execStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19546, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null) {
            return;
        }
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }

    }

    /**
     * 执行取消收藏操作
     */
    private void execUnstar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19547, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .vidoeUnstar(mVideoDetailBean.videoInfo.videoId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> data, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{data, t, call}, this, changeQuickRedirect, false, 19558, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(data, t, call);
                        if (data != null && data.isSuccess()) {
                            mVideoDetailBean.isCollected = false;
                            mHasClickedStarBtn = true;
                            mVideoDetailBean.collectAmount--;
                            refreshView();
                        } else if (data != null) {
                            ToastUtil2.show(data.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
    }

    /**
     * 点击分享按钮回调
     */
    private void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19548, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mVideoDetailBean == null || mVideoDetailBean.shareInfo == null) {
            return;
        }

        new ModuleClickEvent("37786")
                .uicode("video/detail").action(0).post();
        ShareBean shareBean = mVideoDetailBean.shareInfo;
        // Title, schema, image URL and description are copied from the bean's ShareBean into the
        // entity passed to the share dialog.
        BaseShareEntity entity = new BaseShareEntity(shareBean.title, shareBean.schema, shareBean.imageUrl, shareBean.description, 0);
        // The dialog offers the default web share targets and is built fresh on every tap.
        new ShareDialog(getContext(), ShareType.getDefaultWebShare(), new ShareAction(entity)).show();
    }

    /**
     * 缩放动画
     */
    private void startAnimation(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19549, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        // First step: scales to 95% about the view's centre over 75 ms.
        Animation a1 = new ScaleAnimation(1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a1.setDuration(75);
        set.addAnimation(a1);
        // Second step: starts at 75 ms and scales by 1/0.95, about 1.053, over the next 75 ms. The
        // whole set runs for 150 ms.
        Animation a2 = new ScaleAnimation(1.0f, 1.0f / 0.95f, 1.0f, 1.0f / 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a2.setDuration(75);
        a2.setStartOffset(75);
        set.addAnimation(a2);

        v.startAnimation(set);
    }
    //隐藏收藏点赞分享
    private LinearLayout mLayoutContent;
    /**
     * INVISIBLE hides the praise, collect and share row but keeps its space in the layout. The
     * call is skipped if the row was not found.
     */
    public void hideContentLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLayoutContent != null) {
            mLayoutContent.setVisibility(INVISIBLE);
        }
    }

    /**
     * Does nothing unless an earlier tap hit a logged-out user. The given videoId is used instead
     * of the bound bean's id.
     */
    public void checkRefreshData(String videoId) {
        if (PatchProxy.proxy(new Object[]{videoId}, this, changeQuickRedirect, false, 19551, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!needRefresh) return;
        // On success the fetched bean replaces the current one, and bindData redraws. The counts
        // and flags then show the server's state after login.
        RetrofitFactory.createRetrofitService(ApiService.class).getVideoDetailInfo(videoId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<VideoDetailBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<VideoDetailBean> m, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{m, t, call}, this, changeQuickRedirect, false, 19560, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(m, t, call);
                if (m != null && m.isSuccess() && m.data != null) {
                    mVideoDetailBean = m.data;
                    bindData(mVideoDetailBean);
                }

            }
        });
        // Cleared right after the request is queued, not in the callback. A failed reload is
        // therefore not retried by a later call.
        needRefresh = false;
    }

    /**
     * Lets the host know whether a collect or uncollect ever succeeded while this view existed.
     */
    public boolean isStarStatusChanged() {
        return mHasClickedStarBtn;
    }

    /**
     * Affects only double-tap praise through mDoubleZanClickListener; the praise icon still works
     * when this is false.
     */
    public void setCanPrise(boolean canPrise) {
        this.canPrise = canPrise;
    }
}
