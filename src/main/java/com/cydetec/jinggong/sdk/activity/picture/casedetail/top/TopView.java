/*
 * Builds the top bar of a case detail screen, with back, like, favorite and share icons over a
 * CaseDetailBean passed to bindData. Taps go through one shared click listener. For like and star
 * it plays a short press pulse and then, if the user is logged in, calls the like, unlike, star or
 * unstar endpoint. Each success edits the bean's flag and count in place and redraws through
 * refreshView. Starring either sends a request at once or opens a folder picker, depending on
 * whether FolderListManager reports no folders, and the popups shown along the way share one
 * listener that opens an IM prompt. isStarStatusChanged lets the host learn whether favorite state
 * was changed here.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.StartEndListener;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarFolderListBean;
import com.cydetec.jinggong.sdk.base.net.bean.picture.star.StarResultBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts the inflated case_detail_top layout as its own child. Every method starts with a
 * PatchProxy check and returns at once when that check reports the call as supported.
 */
public class TopView extends FrameLayout {
    /**
     * Static, so one value is shared by all instances, and it is passed to every PatchProxy check
     * in this class and its inner callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Style codes for updateStyle. STYLE_WHITE selects the white bar with dark icons, and any
     * other value, STYLE_TRANSPARENT included, selects the drawable background with white icons.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    private ImageView mBackView;
    /**
     * mZanView and mStarView show the formatted like and favorite counts, while mIvZan and mIvStar
     * take the taps and show the selected state.
     */
    private TextView mZanView;
    private ImageView mIvZan;
    private TextView mStarView;
    private ImageView mIvStar;
    private ImageView mShareView;

    /**
     * Null until bindData gets a non-null bean, and the click handlers return early while it is
     * null. Requests change its isPraise, praiseAmount, isCollected and collectAmount in place, so
     * whoever passed the bean in holds the same updated object.
     */
    private CaseDetailBean mCaseDetailBean;
    /**
     * mFolderListWindow and the two success windows are created on first need and reused after
     * that. mImBottomPopWindow is rebuilt whenever it is null or not showing.
     */
    private FolderListWindow mFolderListWindow;
    private IMBottomPopWindow mImBottomPopWindow;
    private Success2FolderWindow mSuccess2FolderWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    /**
     * Handed to LoginManager as its login callback each time a tap needs a logged-in user. It
     * stays null if setOnOneLoginListener was never called.
     */
    private LoginManager.LoginCallback mOnOneLoginListener;
    /**
     * Set to true after any successful star or unstar and never reset. It reports that favorite
     * state changed at least once, even if a later request reversed it.
     */
    private boolean mHasClickedStarBtn = false;

    /**
     * Both constructors go through init, so building the view in code or from XML gives the same
     * view tree.
     */
    public TopView(Context context) {
        super(context);
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnOneLoginListener(LoginManager.LoginCallback onOneLoginListener) {
        mOnOneLoginListener = onOneLoginListener;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17496, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as the parent attaches the inflated tree, and root is this same view, so
        // the lookups below search the inflated children.
        View root = View.inflate(getContext(), R.layout.case_detail_top, this);
        RelativeLayout topLayout = root.findViewById(R.id.top_layout);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(getContext());
        // The cast holds only because top_layout sits directly inside this FrameLayout. Its top
        // margin equals the status bar height, so the icons sit below the status bar while this
        // view's background still spans it.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) topLayout.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        topLayout.setLayoutParams(layoutParams);

        mBackView = root.findViewById(R.id.back);
        mZanView = root.findViewById(R.id.zan);
        mIvZan = root.findViewById(R.id.iv_zan);
        mIvZan.setOnClickListener(mOnClickListener);
        mStarView = root.findViewById(R.id.star);
        mIvStar = root.findViewById(R.id.iv_star);
        mIvStar.setOnClickListener(mOnClickListener);
        mShareView = root.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);
        // Runs last because updateStyle sets images on the views found above. It also casts the
        // context to BaseActivity, so this view must be created with such an activity.
        updateStyle(STYLE_TRANSPARENT);
    }

    /**
     * Stores the bean and redraws counts and selected states. A null bean is ignored and leaves
     * any earlier bean in place.
     */
    public void bindData(CaseDetailBean caseDetailBean) {
        if (PatchProxy.proxy(new Object[]{caseDetailBean}, this, changeQuickRedirect, false, 17497, new Class[]{CaseDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (caseDetailBean == null) return;

        this.mCaseDetailBean = caseDetailBean;
        refreshView();
    }

    /**
     * Plays a 150 ms press pulse: 75 ms shrinking to 95% around the view's center, then 75 ms
     * growing back. Only the drawing is animated, so the view's bounds and touch area do not
     * change.
     */
    private void startAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17498, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) return;
        // true makes both child animations share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(75);
        animationSet.addAnimation(scaleAnimation);

        // The set multiplies its scales and the first holds 95% once it ends, so the second grows
        // by 1 / 0.95 to bring the view back to its full size.
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(1f, 1f / 0.95f, 1f, 1f / 0.95f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(75);
        // Starting at 75 ms makes the grow begin just as the shrink finishes instead of running
        // alongside it.
        scaleAnimation2.setStartOffset(75);
        animationSet.addAnimation(scaleAnimation2);

        view.startAnimation(animationSet);
    }

    /**
     * Switches between the white bar and the transparent overlay, and each branch also restyles
     * the status bar. The BaseActivity cast throws ClassCastException if the context is any other
     * kind.
     */
    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 17499, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (style == STYLE_WHITE) {
            // Opaque white background, paired with 0xFF222222 dark text below for contrast.
            setBackgroundColor(0xFFFFFFFF);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mShareView.setImageResource(R.drawable.case_detail_share_black);
            mIvZan.setImageResource(R.drawable.case_detail_zan_black);
            mZanView.setTextColor(0xFF222222);
            mIvStar.setImageResource(R.drawable.case_detail_star_black);
            mStarView.setTextColor(0xFF222222);
            // A new helper is built on each call, and nothing is kept between style changes.
            StatusBarHelper statusBarHelper = new StatusBarHelper((BaseActivity) getContext());
            statusBarHelper.setStatusBarWhite();
        } else {
            setBackgroundResource(R.drawable.case_detail_top);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            mShareView.setImageResource(R.drawable.img_detail_share);
            mIvZan.setImageResource(R.drawable.img_detail_zan);
            mZanView.setTextColor(0xFFFFFFFF);
            mIvStar.setImageResource(R.drawable.img_detail_star);
            mStarView.setTextColor(0xFFFFFFFF);
            StatusBarHelper statusBarHelper = new StatusBarHelper((BaseActivity) getContext());
            // Color 0 is fully transparent, so the status bar shows what lies behind it, paired
            // with white status icons.
            statusBarHelper.setStatusBarTintColor(0);
            statusBarHelper.setStatusFontWhite();
        }
    }

    /**
     * Copies the bean's counts and flags to the views. It is called after bindData and after each
     * successful request, so the screen follows the in-place changes, with CountHelper.count2Str
     * formatting the raw counts.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        mZanView.setText(CountHelper.count2Str(mCaseDetailBean.praiseAmount));
        mIvZan.setSelected(mCaseDetailBean.isPraise);
        mStarView.setText(CountHelper.count2Str(mCaseDetailBean.collectAmount));
        mIvStar.setSelected(mCaseDetailBean.isCollected);
    }

    /**
     * One listener serves the three clickable icons and tells them apart by identity.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17516, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the analytics bridge returns 1, the click stops here and no action runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            // Like and star play the press pulse before their handler runs, while share does not
            // animate.
            if (v == mIvZan) {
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
     * Posts the click event first, so it is logged even when login is then required. Both branches
     * gate on login: a logged-out user gets the login flow and no request, with the callback
     * registered before the flow starts. A logged-in user gets unlike when isPraise is true, else
     * like.
     */
    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17501, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        new ModuleClickEvent("37785")
                .uicode("case/detail")
                .action(0)
                .post();
        if (mCaseDetailBean.isPraise) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                onCancelZan();
            }
        } else {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                onZan();
            }
        }
    }

    /**
     * Sends the like request for the bound case. The flag and count change only after the server
     * confirms, and then the views redraw and a success toast shows. A failed response shows the
     * server's message, and a null response shows a generic error.
     */
    private void onZan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17502, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .caseLike(mCaseDetailBean.albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17510, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The adapter's own handling runs before the result is checked.
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess()) {
                            mCaseDetailBean.isPraise = true;
                            // Example: 12 likes become 13, and refreshView shows the new count
                            // text.
                            mCaseDetailBean.praiseAmount++;
                            refreshView();
                            ToastUtil2.show(R.string.praise_success);
                        } else {
                            if (response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    /**
     * Works like onZan but unlikes. On success it clears isPraise and lowers the count, and unlike
     * onZan it shows no success toast.
     */
    private void onCancelZan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17503, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .caseUnlike(mCaseDetailBean.albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17511, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess()) {
                            mCaseDetailBean.isPraise = false;
                            mCaseDetailBean.praiseAmount--;
                            refreshView();
                        } else {
                            if (response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same login gate as onZanClick with its own click event. isCollected picks unstar or
     * star.
     */
    private void onStarClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17504, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        new ModuleClickEvent("37784")
                .uicode("case/detail")
                .action(0)
                .post();
        if (mCaseDetailBean.isCollected) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                execUnstar();
            }
        } else {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().setLoginCallback(mOnOneLoginListener);
                OneLoginHelper2.startLogin(getContext());
            } else {
                execStar();
            }
        }
    }

    /**
     * Stars the case with an empty folder id, the path execStar takes when FolderListManager
     * reports no folders. On success it shows Success2FolderWindow, then marks the bean collected,
     * records the change in mHasClickedStarBtn and raises the count.
     */
    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17505, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .caseStar(mCaseDetailBean.albumCaseId, "")
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17512, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess()) {
                            if (mSuccess2FolderWindow == null) {
                                mSuccess2FolderWindow = new Success2FolderWindow();
                            }
                            // The listener is set before showing, so the window can reach
                            // mStartEndListener, which opens the IM prompt.
                            mSuccess2FolderWindow.setStartEndListener(mStartEndListener);
                            mSuccess2FolderWindow.showPopupWindow(TopView.this, null, mCaseDetailBean);
                            mCaseDetailBean.isCollected = true;
                            mHasClickedStarBtn = true;
                            mCaseDetailBean.collectAmount++;
                            refreshView();
                        } else {
                            if (response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the folder list and waits, sending nothing until the user picks a folder. A fresh
     * folder click listener is handed to the reused window on each call, and it captures this view
     * to star the bound case.
     */
    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17506, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        mFolderListWindow.show(TopView.this);
        mFolderListWindow.setStartEndListener(mStartEndListener);
        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            @Override
            public void onFolderClick(StarFolderListBean.StarFolder star) {
                if (PatchProxy.proxy(new Object[]{star}, this, changeQuickRedirect, false, 17513, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The picked folder's favoritesId is sent together with the case id.
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .caseStar(mCaseDetailBean.albumCaseId, star.favoritesId)
                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable t, LinkCall call) {
                                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17514, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(response, t, call);
                                if (response != null && response.isSuccess()) {
                                    // The list is dismissed only on success, so after a failure it
                                    // stays open while the error toast shows.
                                    mFolderListWindow.dismissPopupWindow();
                                    if (mSuccess2FavoriteWindow == null) {
                                        mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                                    }
                                    mSuccess2FavoriteWindow.setStartEndListener(mStartEndListener);
                                    // The success window gets the chosen folder and the server's
                                    // StarResultBean.
                                    mSuccess2FavoriteWindow.showPopupWindow(TopView.this, star, response.data);
                                    mCaseDetailBean.isCollected = true;
                                    mHasClickedStarBtn = true;
                                    mCaseDetailBean.collectAmount++;
                                    refreshView();
                                } else {
                                    if (response != null) {
                                        ToastUtil2.show(response.message);
                                    } else {
                                        ToastUtil2.show(R.string.something_wrong);
                                    }
                                }
                            }
                        });
            }
        });

    }

    /**
     * Shared by the folder list and both success windows. When startEnd is called, it opens the IM
     * prompt unless one is already showing. The prompt carries the case id, the author's id when
     * an author exists, and fixed page and entry tags.
     */
    private StartEndListener mStartEndListener = new StartEndListener() {
        @Override
        public void startEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17517, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A prompt that is missing or no longer showing is replaced with a new one. A call
            // while one is visible does nothing.
            if (mImBottomPopWindow == null || !mImBottomPopWindow.isShowing()) {
                mImBottomPopWindow = new IMBottomPopWindow(getContext());
                Map<String, String> braMap = new HashMap<>();
                braMap.put("albumCaseId", mCaseDetailBean.albumCaseId);
                if (mCaseDetailBean.author != null) {
                    braMap.put("willDesignerId", mCaseDetailBean.author.id);
                }
                braMap.put("pageId", "app_case_detail");
                braMap.put("im", "bottom_tab_im");
                // The message text ends with the author's name, or with nothing when the author is
                // null.
                mImBottomPopWindow.show(mCaseDetailBean.imPhoto,
                        AppContextUtils.getString(R.string.collect_success_title),
                        AppContextUtils.getString(R.string.collect_success_des),
                        "app_imcard_zhuangxiu_detail_case",
                        AppContextUtils.getString(R.string.collect_im_msg_content) + (mCaseDetailBean.author != null ? mCaseDetailBean.author.name : ""),
                        braMap);
            }
        }
    };

    /**
     * With no folders, the case is starred at once with an empty folder id. Otherwise the user
     * picks a folder first.
     */
    private void execStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17507, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    /**
     * Removes the case from favorites. On success it clears isCollected, lowers the count and also
     * sets mHasClickedStarBtn, so unstarring counts as a change just like starring, and no popup
     * is shown.
     */
    private void execUnstar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17508, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) return;
        RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .caseUnstar(mCaseDetailBean.albumCaseId)
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 17515, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess()) {
                            mCaseDetailBean.isCollected = false;
                            mHasClickedStarBtn = true;
                            mCaseDetailBean.collectAmount--;
                            refreshView();
                        } else {
                            if (response != null) {
                                ToastUtil2.show(response.message);
                            } else {
                                ToastUtil2.show(R.string.something_wrong);
                            }
                        }
                    }
                });
    }

    private void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17509, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Without share info this returns before the click event is posted, unlike the like and
        // star handlers, which log before any login check.
        if (mCaseDetailBean == null || mCaseDetailBean.shareInfo == null) return;

        new ModuleClickEvent("37786")
                .uicode("case/detail")
                .action(0)
                .post();

        // The bean's ShareBean is passed to ShareHelper together with this view's context.
        ShareBean shareBean = mCaseDetailBean.shareInfo;
        ShareHelper.share(getContext(), shareBean);
    }

    /**
     * True once any star or unstar request has succeeded in this view.
     */
    public boolean isStarStatusChanged() {
        return mHasClickedStarBtn;
    }
}
