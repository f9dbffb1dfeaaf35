/*
 * Draws the top bar of an image detail page and turns taps on its like, collect and share controls
 * into server requests. bindData stores an ImgDetailBean, and refreshView copies its praise and
 * collect flags and counts into the icons and labels; each successful request changes that same
 * bean and calls refreshView again. Like and collect each keep a loading flag that blocks a second
 * request until the first callback arrives, and a tap made while logged out starts a login instead
 * of a request. Collecting goes straight to the server when the folder list is empty; otherwise it
 * first opens a folder picker. Double taps reported through DoubleZanClickManager reuse the like
 * path once registDouble2ClickListener has been called.
 */
package com.cydetec.jinggong.sdk.activity.picture.imgdetail.top;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.DoubleZanClickManager;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.pager.observer.OnDoubleZanClickListener;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.jinggong.sdk.base.net.bean.picture.img.ImgDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Every method below that starts with PatchProxy.proxy returns at once, skipping its own body,
 * when that call reports the invocation as supported through changeQuickRedirect.
 */
public class TopView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RelativeLayout mRootView; // 根布局
    public View mArrowBack; // 返回至列表
    public View mArrowDown; // 下滑关闭
    /**
     * Holds the like, collect and share controls; showToolIcon shows or hides it as one block.
     */
    private View mContentLayout;
    private TextView mZanView; // 点赞数量
    /**
     * Set just before a like or unlike request is sent and cleared as the first step of its
     * callback, so it is cleared on success, server error and null response alike.
     */
    private boolean isZanLoading; // 点赞网络请求是否执行中
    private ImageView mIvZan; // 点赞
    private TextView mStarView; // 收藏数量
    /**
     * Shared by collect, uncollect and folder-picker requests, so at most one of them is in flight
     * from this view at a time.
     */
    private boolean isStarLoading; // 收藏网络请求是否执行中
    private ImageView mIvStar; // 收藏
    private View mShareView; // 分享
    /**
     * Stays null until bindData gets a non-null bean; every click handler returns early while it
     * is null. Callbacks change its fields in place, so whoever passed the bean in sees the new
     * flags and counts.
     */
    private ImgDetailBean mImgDetailBean;
    private Success2FolderWindow mSuccess2FolderWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    private FolderListWindow mFolderListWindow;
    /**
     * Handed to LoginManager each time a tap needs a login; it is not stored anywhere else here.
     */
    private LoginManager.LoginCallback mOnOneLoginListener;

    /**
     * Becomes true after any successful collect or uncollect and is never reset, so collecting and
     * then uncollecting still reads as changed.
     */
    private boolean mHasClickedStarBtn = false; // 本次操作是否已经执行了点击收藏动作

    /**
     * Lets a double tap on the image act as a like. It can only like, never unlike, and it is
     * reached only while registered with DoubleZanClickManager.
     */
    public OnDoubleZanClickListener mDoubleZanClickListener = new OnDoubleZanClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLottieZanShow() {

        }

        @Override
        public void onDouble2Zan(String id) {
            if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 17927, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The icon's selected state mirrors mImgDetailBean.isPraise, because refreshView sets
            // both together.
            boolean isPraise = mIvZan.isSelected();
            // The like animation is asked for on every double tap, even when the image is already
            // liked or the id belongs to another image.
            DoubleZanClickManager.getInstance().showLottieZan();
            if (!isPraise && mImgDetailBean != null) {
                // The manager can report double taps for other images; only the one matching the
                // bound albumImageId triggers a like here.
                if (TextUtils.equals(id, mImgDetailBean.albumImageId)) {
                    onZanClick();
                }
            }
        }
    };

    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A null bean is ignored and the previously bound bean and display stay in place.
     */
    public void bindData(ImgDetailBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 17913, new Class[]{ImgDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean != null) {
            mImgDetailBean = bean;
            refreshView();
        }
    }

    public void setOnOneLoginListener(LoginManager.LoginCallback listener) {
        mOnOneLoginListener = listener;
    }

    /**
     * Call this together with unregistDouble2ClickListener; while registered, the manager holds a
     * listener that refers back to this view.
     */
    public void registDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17914, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DoubleZanClickManager.getInstance().register(mDoubleZanClickListener);
    }

    public void unregistDouble2ClickListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17915, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        DoubleZanClickManager.getInstance().unregister(mDoubleZanClickListener);
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17916, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(R.drawable.img_detail_top);
        // Inflates into this view itself, so the ids below are found within this view's own
        // children.
        View contentView = View.inflate(getContext(), R.layout.img_detail_top, this);
        //顶部根布局
        mRootView = (RelativeLayout) contentView.findViewById(R.id.root_view);
        //箭头：向左
        mArrowBack = contentView.findViewById(R.id.arrow_back);
        //箭头：向下
        mArrowDown = contentView.findViewById(R.id.arrow_down);
        mContentLayout = contentView.findViewById(R.id.layout_content);
        //赞数量
        mZanView = (TextView) contentView.findViewById(R.id.zan);
        isZanLoading = false;
        //点赞
        mIvZan = (ImageView) contentView.findViewById(R.id.iv_zan);
        mIvZan.setOnClickListener(mOnClickListener);
        //星数量
        mStarView = (TextView) contentView.findViewById(R.id.star);
        isStarLoading = false;
        //收藏
        mIvStar = (ImageView) contentView.findViewById(R.id.iv_star);
        mIvStar.setOnClickListener(mOnClickListener);
        //分享
        mShareView = contentView.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);
    }

    /**
     * One listener serves the three controls and tells them apart by identity.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17934, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1 the click is treated as consumed and none of the
            // handlers below run.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
            if (v == mIvZan) {
                // Like and collect taps get the press animation even when the request is then
                // blocked by loading, login or a missing bean; share does not animate.
                startAnimation(v);
                onZanClick();
            } else if (v == mIvStar) {
                startAnimation(v);
                onStarClick();
            } else if (v == mShareView) {
                onShareClick();
            }
        }
    };

    /**
     * Counts go through CountHelper.count2Str for display, while the raw numbers stay in the bean
     * for later increments and decrements.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17917, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        mIvZan.setSelected(mImgDetailBean.isPraise);
        mZanView.setText(CountHelper.count2Str(mImgDetailBean.praiseAmount));
        mIvStar.setSelected(mImgDetailBean.isCollected);
        mStarView.setText(CountHelper.count2Str(mImgDetailBean.collectAmount));
    }

    private void onZanClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17918, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        // Returning before the click event is posted means repeated taps while a request is
        // pending are neither sent nor counted.
        if (isZanLoading) return;

        // 大数据-点击事件
        new ModuleClickEvent("37785")
                .uicode("picture/detail")
                .action(0)
                .post();

        // The current flag in the bean picks the request: isPraise true sends imgUnlike, false
        // sends imgLike.
        if (mImgDetailBean.isPraise) {
            // 已赞，点击后为取消点赞
            if (!LoginManager.getInstance().isLogin()) {
                // The tap itself is dropped; nothing here queues the like to be retried once login
                // completes.
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                isZanLoading = true;
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .imgUnlike(mImgDetailBean.albumImageId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(BaseResultDataInfo<Void> bean, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{bean, error, call}, this, changeQuickRedirect, false, 17928, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Cleared before the result is examined so that a failed or null
                                // response does not leave liking blocked.
                                isZanLoading = false;

                                super.onResponse(bean, error, call);
                                if (bean != null && bean.isSuccess()) {
                                    mImgDetailBean.isPraise = false;
                                    // Example: praiseAmount 10 becomes 9 and refreshView shows the
                                    // new count with the icon unselected.
                                    mImgDetailBean.praiseAmount--;
                                    refreshView();
                                } else if (bean != null) {
                                    // A non-null response that is not a success shows the server's
                                    // message; a null response shows the generic error string.
                                    ToastUtil2.show(bean.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        } else {
            // 未赞，点击后为点赞
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                isZanLoading = true;
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .imgLike(mImgDetailBean.albumImageId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(BaseResultDataInfo<Void> bean, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{bean, error, call}, this, changeQuickRedirect, false, 17929, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                isZanLoading = false;

                                super.onResponse(bean, error, call);
                                if (bean != null && bean.isSuccess()) {
                                    mImgDetailBean.isPraise = true;
                                    // Example: praiseAmount 9 becomes 10; unlike the unlike path,
                                    // success here also shows a toast.
                                    mImgDetailBean.praiseAmount++;
                                    refreshView();
                                    ToastUtil2.show(R.string.praise_success);
                                } else if (bean != null) {
                                    ToastUtil2.show(bean.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Mirrors onZanClick, but the actual requests live in execStar and execUnstar so collecting
     * can branch on the folder list.
     */
    private void onStarClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17919, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        // Checked again in the folder picker, because isStarLoading is not set while the picker is
        // merely open.
        if (isStarLoading) return;

        // 大数据-点击事件
        new ModuleClickEvent("37784")
                .uicode("picture/detail")
                .action(0)
                .post();

        if (mImgDetailBean.isCollected) {
            // 已收藏，点击后为取消收藏
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                execUnstar();
            }
        } else {
            // 未收藏，点击后为收藏
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                execStar();
            }
        }
    }

    /**
     * Used when FolderListManager reports no folders: the image is collected with an empty folder
     * id and a window offering a new folder is shown.
     */
    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17920, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        isStarLoading = true;
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .imgStar(mImgDetailBean.albumImageId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> bean, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{bean, error, call}, this, changeQuickRedirect, false, 17930, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        isStarLoading = false;

                        super.onResponse(bean, error, call);
                        if (bean != null && bean.isSuccess()) {
                            if (mSuccess2FolderWindow == null) {
                                mSuccess2FolderWindow = new Success2FolderWindow();// 新建公共收藏夹成功
                            }
                            // The popup is shown before the bean is updated, so it receives the
                            // bean while isCollected is still false and collectAmount has not yet
                            // been incremented.
                            mSuccess2FolderWindow.showPopupWindow(TopView.this, mImgDetailBean, null);
                            mImgDetailBean.isCollected = true;
                            mHasClickedStarBtn = true;
                            mImgDetailBean.collectAmount++;
                            refreshView();
                        } else if (bean != null) {
                            ToastUtil2.show(bean.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });

    }

    /**
     * Opens the folder picker; no request is sent until a folder is tapped, and mImgDetailBean is
     * read at that moment, so a bean bound meanwhile is the one collected.
     */
    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17921, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        mFolderListWindow.show(this);// 展开收藏夹列表
        // A new listener object is built on every call, after the window has been shown.
        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFolderClick(final StarFolderListBean.StarFolder folder) {
                if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 17931, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                //点击收藏夹item
                if (isStarLoading) return;
                // Guards against a second folder tap sending another request before the first
                // answers.
                isStarLoading = true;
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .imgStar(mImgDetailBean.albumImageId, folder.favoritesId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> bean, Throwable error, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{bean, error, call}, this, changeQuickRedirect, false, 17932, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                isStarLoading = false;

                                super.onResponse(bean, error, call);
                                if (bean != null && bean.isSuccess()) {
                                    // The picker stays open on failure so another folder can be
                                    // chosen after the toast.
                                    mFolderListWindow.dismissPopupWindow();// 关闭收藏夹列表
                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();// 收藏案例成功
                                    }
                                    // The success window gets the chosen folder and the server's
                                    // StarResultBean from bean.data.
                                    mSuccess2FavoriteWindow.showPopupWindow(TopView.this, folder, bean.data);
                                    mImgDetailBean.isCollected = true;
                                    mHasClickedStarBtn = true;
                                    mImgDetailBean.collectAmount++;
                                    refreshView();
                                } else if (bean != null) {
                                    ToastUtil2.show(bean.message);
                                } else {
                                    ToastUtil2.show(R.string.something_wrong);
                                }

                            }
                        });
            }
        });
    }

    private void execStar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17922, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        // The folder list held by FolderListManager decides between collecting without a folder
        // and showing the picker.
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    /**
     * Unlike collecting, uncollecting needs no folder and goes straight to imgUnstar.
     */
    private void execUnstar() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17923, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mImgDetailBean == null) return;
        isStarLoading = true;
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .imgUnstar(mImgDetailBean.albumImageId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<Void> bean, Throwable error, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{bean, error, call}, this, changeQuickRedirect, false, 17933, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        isStarLoading = false;

                        super.onResponse(bean, error, call);
                        if (bean != null && bean.isSuccess()) {
                            mImgDetailBean.isCollected = false;
                            // Counts as a change for isStarStatusChanged just as a collect does.
                            mHasClickedStarBtn = true;
                            // Example: collectAmount 5 becomes 4 and the star icon is drawn
                            // unselected.
                            mImgDetailBean.collectAmount--;
                            refreshView();
                        } else if (bean != null) {
                            ToastUtil2.show(bean.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }

                    }
                });
    }

    private void onShareClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 17924, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without share info the tap does nothing and posts no click event.
        if (mImgDetailBean == null) return;
        if (mImgDetailBean.shareInfo == null) return;

        // 大数据-点击事件
        new ModuleClickEvent("37786")
                .uicode("picture/detail")
                .action(0)
                .post();

        ShareBean shareInfo = mImgDetailBean.shareInfo;
        ShareHelper.share(getContext(), shareInfo);
    }

    /**
     * Gives a quick press effect: the view shrinks around its centre, then grows back.
     */
    private void startAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17925, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) return;
        AnimationSet as = new AnimationSet(true);
        //缩小
        ScaleAnimation sa = new ScaleAnimation(1f, 0.95f, 1f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // The shrink runs from 0 to 75 ms, taking the view from full size to 95 percent.
        sa.setDuration(75);
        as.addAnimation(sa);

        //放大
        // The set multiplies its scales and the shrink holds 95%, so this grows by 1 / 0.95.
        ScaleAnimation sa2 = new ScaleAnimation(1f, 1f / 0.95f, 1f, 1f / 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        sa2.setDuration(75);
        // Starting at 75 ms, the growth runs to 150 ms; 0.95 times 1 / 0.95 is 1, so the view ends
        // at its original size.
        sa2.setStartOffset(75);
        as.addAnimation(sa2);

        view.startAnimation(as);
    }

    /**
     * Reports whether any collect or uncollect succeeded since this view was created.
     */
    public boolean isStarStatusChanged() {
        return mHasClickedStarBtn;
    }

    public void showToolIcon(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 17926, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden controls also stop taking up layout space.
        int visible = show ? View.VISIBLE : View.GONE;
        mContentLayout.setVisibility(visible);
    }
}
