/*
 * A top bar for a case detail screen that shows a back icon, like and collect icons with their
 * counts, and a share icon, painted in one of two colour styles. bindData stores the case bean and
 * refreshView copies its counts and flags into the views, while one shared click listener routes
 * taps on the like, collect and share icons. Like and collect first check login: when logged out,
 * the stored login listener is registered and login starts; when logged in, an asynchronous
 * request runs and, on success, the bean's flag and count are changed in place and the views
 * refreshed. Collecting sends the request at once when the folder list is empty, or first opens a
 * folder picker; the success popups share one listener that opens an IM bottom window. The bean
 * object passed to bindData is mutated directly by these callbacks, so the caller's copy sees the
 * new counts too.
 */
package com.cydetec.jinggong.activity.picture.casedetail.top;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.LoginUtil;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.picture.star.StarFolderListBean;
import com.ke.libcore.support.net.bean.picture.star.StarResultBean;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.im.IMBottomPopWindow;
import com.cydetec.jinggong.activity.picture.CountHelper;
import com.cydetec.jinggong.activity.picture.folder.FolderListAdapter;
import com.cydetec.jinggong.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.activity.picture.folder.FolderListWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.star.StartEndListener;
import com.cydetec.jinggong.activity.picture.imgdetail.star.Success2FavoriteWindow;
import com.cydetec.jinggong.activity.picture.imgdetail.star.Success2FolderWindow;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TopView extends FrameLayout {
    /**
     * Passed to every PatchProxy.proxy call in this class, including those in the anonymous
     * classes, which each declare their own field of the same name; it is not assigned anywhere in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only STYLE_WHITE is tested in updateStyle, so this value and any other int give the
     * transparent look.
     */
    public static final int STYLE_TRANSPARENT = 1;
    public static final int STYLE_WHITE = 2;

    private ImageView mBackView;
    private TextView mStarView;
    private TextView mZanView;
    private ImageView mIvStar;
    private ImageView mIvZan;
    private ImageView mShareView;
    private CaseDetailBean mCaseDetailBean;
    private FolderListWindow mFolderListWindow;
    private Success2FavoriteWindow mSuccess2FavoriteWindow;
    private Success2FolderWindow mSuccess2FolderWindow;
    /**
     * Set through setOnOneLoginListener and handed to LoginManager each time a like or collect tap
     * happens while logged out.
     */
    private LoginManager.OnLoginListener mOnOneLoginListener;
    /**
     * Kept only to see whether a window is still showing; startEnd builds a new one whenever this
     * is null or no longer showing.
     */
    private IMBottomPopWindow mImBottomPopWindow;

    public TopView(Context context) {
        super(context);
        // Both constructors end in init, so the child views and their listeners exist before any
        // other method runs.
        init();
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnOneLoginListener(LoginManager.OnLoginListener onOneLoginListener) {
        mOnOneLoginListener = onOneLoginListener;
    }

    private void init() {
        // When PatchProxy reports the call as supported, the method returns at once and none of
        // its own body runs; every method here starts with this same check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With this view as the root, the layout is attached to this FrameLayout and the root is
        // returned, so the lookups below search its children.
        View view = View.inflate(getContext(), R.layout.case_detail_top, this);
        mBackView = (ImageView) view.findViewById(R.id.back);
        mZanView = (TextView) view.findViewById(R.id.zan);
        mIvZan = (ImageView) view.findViewById(R.id.iv_zan);
        // mOnClickListener is a field initializer, and those run right after super() and before
        // the rest of the constructor, so it is already assigned when init sets it here.
        mIvZan.setOnClickListener(mOnClickListener);

        mStarView = (TextView) view.findViewById(R.id.star);
        mIvStar = (ImageView) view.findViewById(R.id.iv_star);
        mIvStar.setOnClickListener(mOnClickListener);

        mShareView = (ImageView) view.findViewById(R.id.share);
        mShareView.setOnClickListener(mOnClickListener);
        // Views start in the transparent style; callers switch to white later through updateStyle.
        updateStyle(STYLE_TRANSPARENT);
    }

    public void bindData(CaseDetailBean caseDetailBean) {
        if (PatchProxy.proxy(new Object[]{caseDetailBean}, this, changeQuickRedirect, false, 10848, new Class[]{CaseDetailBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean is ignored, leaving the previous bean and the shown counts unchanged.
        if (caseDetailBean != null) {
            mCaseDetailBean = caseDetailBean;
            refreshView();
        }
    }

    /**
     * Gives press feedback by shrinking the view to 95% about its centre for 75 ms and growing it
     * back over the next 75 ms. Its View parameter makes it an overload, so the call at its end
     * goes to View.startAnimation(Animation) on the given view, not back here.
     */
    private void startAnimation(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10849, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // True makes both child scales share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation narrowAnimation = new ScaleAnimation(1.0f,0.95f,1.0f,0.95f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        narrowAnimation.setDuration(75);
        animationSet.addAnimation(narrowAnimation);
        // The set multiplies its scales and the shrink holds 95%, so this grows by 1 / 0.95.
        ScaleAnimation reAnimation = new ScaleAnimation(1.0f,1.0f / 0.95f,1.0f,1.0f / 0.95f, ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);
        reAnimation.setDuration(75);
        // The 75 ms offset starts the grow exactly when the shrink ends, so the press effect lasts
        // 150 ms in total.
        reAnimation.setStartOffset(75);
        animationSet.addAnimation(reAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * White gives an opaque white background with black icons and 0xff222222 text; every other
     * value gives the case_detail_top drawable background with white icons and text. It touches
     * the views found in init, so it must not run before init.
     */
    public void updateStyle(int style) {
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 10850, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (style == STYLE_WHITE) {
            setBackgroundColor(0xffffffff);
            mBackView.setImageResource(R.drawable.lib_webview_back_black);
            mShareView.setImageResource(R.drawable.case_detail_share_black);
            mIvZan.setImageResource(R.drawable.case_detail_zan_black);
            mZanView.setTextColor(0xff222222);
            mIvStar.setImageResource(R.drawable.case_detail_star_black);
            mStarView.setTextColor(0xff222222);
        } else {
            setBackgroundResource(R.drawable.case_detail_top);
            mBackView.setImageResource(R.drawable.lib_webview_back_white);
            mShareView.setImageResource(R.drawable.img_detail_share);
            mIvZan.setImageResource(R.drawable.img_detail_zan);
            mZanView.setTextColor(0xffffffff);
            mIvStar.setImageResource(R.drawable.img_detail_star);
            mStarView.setTextColor(0xffffffff);
        }
    }

    /**
     * Returns early until bindData has stored a bean. The selected state of each icon mirrors the
     * bean's isPraise and isCollected flags, and the counts are formatted by
     * CountHelper.count2Str.
     */
    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        mZanView.setText(CountHelper.count2Str(mCaseDetailBean.praiseAmount));
        mIvZan.setSelected(mCaseDetailBean.isPraise);

        mStarView.setText(CountHelper.count2Str(mCaseDetailBean.collectAmount));
        mIvStar.setSelected(mCaseDetailBean.isCollected);
    }

    /**
     * The login check is the same in both branches; only the logged-in step differs, cancelling a
     * like that exists or adding one that does not.
     */
    private void onZanClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10852, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        if (mCaseDetailBean.isPraise) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().addLoginListener(mOnOneLoginListener);
                LoginUtil.startLogin(getContext());
            } else {
                onCancelZan();
            }
        } else {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().addLoginListener(mOnOneLoginListener);
                LoginUtil.startLogin(getContext());
            } else {
                onZan();
            }
        }
    }

    private void onZan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request is asynchronous, so the bean changes only inside the callback, never at tap
        // time. On success the count is bumped locally instead of being reloaded: a praiseAmount
        // of 12 with isPraise false becomes 13 with isPraise true, and refreshView shows 13 and
        // selects the icon.
        RetrofitFactory.createRetrofitService(ApiService.class).caseLike(mCaseDetailBean.albumCaseId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10861, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, t, call);
                // Three outcomes: success updates the bean and shows a success toast, a failed
                // response shows the server's message, and a null response shows the generic error
                // string.
                if (response != null && response.isSuccess()) {
                    mCaseDetailBean.isPraise = true;
                    mCaseDetailBean.praiseAmount ++;
                    refreshView();
                    ToastUtil2.show(R.string.praise_success);
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Mirrors onZan but calls caseUnlike and shows no toast on success.
     */
    private void onCancelZan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10854, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).caseUnlike(mCaseDetailBean.albumCaseId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10862, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, t, call);
                if (response != null && response.isSuccess()) {
                    mCaseDetailBean.isPraise = false;
                    // For example a praiseAmount of 13 drops to 12 and the like icon is
                    // deselected.
                    mCaseDetailBean.praiseAmount --;
                    refreshView();
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Same login gate as onZanClick; logged-in taps either uncollect or go through execStar to
     * pick how to collect.
     */
    private void onStarClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        if (mCaseDetailBean.isCollected) {
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().addLoginListener(mOnOneLoginListener);
                LoginUtil.startLogin(getContext());
            } else {
                execUnstar();
            }
        } else {
            if (!LoginManager.getInstance().isLogin()){
                LoginManager.getInstance().addLoginListener(mOnOneLoginListener);
                LoginUtil.startLogin(getContext());
            } else {
                execStar();
            }
        }
    }

    /**
     * Collects without picking a folder, passing an empty folder id to caseStar.
     */
    private void execStarEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).caseStar(mCaseDetailBean.albumCaseId, "").enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10863, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, t, call);
                if (response != null && response.isSuccess()) {
                    if (mSuccess2FolderWindow == null) {
                        mSuccess2FolderWindow = new Success2FolderWindow();
                    }
                    mSuccess2FolderWindow.setStartEndListener(mStartEndListener);
                    // The success popup gets a null folder and the bean; the bean's collected flag
                    // and count are updated right after it is shown.
                    mSuccess2FolderWindow.showPopupWindow(TopView.this, null, mCaseDetailBean);
                    mCaseDetailBean.isCollected = true;
                    mCaseDetailBean.collectAmount ++;
                    refreshView();
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Shows the folder picker anchored to this view; no request runs until a folder is tapped, and
     * that folder's favoritesId is sent with the case id.
     */
    private void execStarNotEmpty() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }

        if (mFolderListWindow == null) {
            mFolderListWindow = new FolderListWindow();
        }
        // The picker is created once and reused, so its listeners are set on every call rather
        // than only on creation.
        mFolderListWindow.show(this);
        mFolderListWindow.setStartEndListener(mStartEndListener);

        mFolderListWindow.setOnFolderClickListener(new FolderListAdapter.OnFolderClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFolderClick(StarFolderListBean.StarFolder folder) {
                if (PatchProxy.proxy(new Object[]{folder}, this, changeQuickRedirect, false, 10864, new Class[]{StarFolderListBean.StarFolder.class}, Void.TYPE).isSupported) {
                    return;
                }
                RetrofitFactory.createRetrofitService(ApiService.class).caseStar(mCaseDetailBean.albumCaseId, folder.favoritesId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<StarResultBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(BaseResultDataInfo<StarResultBean> response, Throwable t, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10865, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onResponse(response, t, call);
                        if (response != null && response.isSuccess()) {
                            // The picker closes only on success; after a failure it stays open
                            // with a toast, so another folder can be tapped.
                            mFolderListWindow.dismissPopupWindow();
                            if (mSuccess2FavoriteWindow == null) {
                                mSuccess2FavoriteWindow = new Success2FavoriteWindow();
                            }
                            mSuccess2FavoriteWindow.setStartEndListener(mStartEndListener);
                            // The success popup receives the chosen folder and the server's
                            // StarResultBean.
                            mSuccess2FavoriteWindow.showPopupWindow(TopView.this, folder, response.data);
                            mCaseDetailBean.isCollected = true;
                            mCaseDetailBean.collectAmount ++;
                            refreshView();
                        } else if (response != null) {
                            ToastUtil2.show(response.message);
                        } else {
                            ToastUtil2.show(R.string.something_wrong);
                        }
                    }
                });
            }
        });
    }

    /**
     * FolderListManager decides the path: with no folders, collect directly; otherwise let the
     * user choose a folder first.
     */
    private void execStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        if (FolderListManager.getInstance().isFolderEmpty()) {
            execStarEmpty();
        } else {
            execStarNotEmpty();
        }
    }

    /**
     * Uncollecting needs no folder; on success, for example, a collectAmount of 8 becomes 7 and
     * the star icon is deselected.
     */
    private void execUnstar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCaseDetailBean == null) {
            return;
        }
        RetrofitFactory.createRetrofitService(ApiService.class).caseUnstar(mCaseDetailBean.albumCaseId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<Void> response, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, t, call}, this, changeQuickRedirect, false, 10866, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, t, call);
                if (response != null && response.isSuccess()) {
                    mCaseDetailBean.isCollected = false;
                    mCaseDetailBean.collectAmount --;
                    refreshView();
                } else if (response != null) {
                    ToastUtil2.show(response.message);
                } else {
                    ToastUtil2.show(R.string.something_wrong);
                }
            }
        });
    }

    /**
     * Does nothing unless both the bean and its shareInfo are present; it needs no login.
     */
    private void onShareClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != mCaseDetailBean && null != mCaseDetailBean.shareInfo) {
            ShareBean shareBean = mCaseDetailBean.shareInfo;
            ShareHelper.share(getContext(), shareBean);
        }
    }

    /**
     * One listener for the like, collect and share icons, told apart by identity against the
     * fields set in init.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            // When the analytics bridge returns 1 the click stops here and no action runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10867, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (v == mIvZan) {
                // The press animation plays before the login check, so it shows even when the tap
                // leads to the login screen.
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
     * Given to the folder picker and both success popups; when any of them calls startEnd, an IM
     * bottom window is offered for the current case.
     */
    private StartEndListener mStartEndListener = new StartEndListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void startEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10868, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A second IM window is not stacked on one that is still showing; otherwise a fresh
            // instance replaces the old reference.
            if (mImBottomPopWindow == null || !mImBottomPopWindow.isShowing()) {
                mImBottomPopWindow = new IMBottomPopWindow(getContext());
                Map<String, String> extras = new HashMap<>();
                extras.put("albumCaseId", mCaseDetailBean.albumCaseId);
                // willDesignerId is added only when the case has an author; the message text below
                // likewise appends the author's name or nothing.
                if (mCaseDetailBean.author != null) {
                    extras.put("willDesignerId", mCaseDetailBean.author.id);
                }
                extras.put("pageId", "app_case_detail");
                extras.put("im", "bottom_tab_im");
                mImBottomPopWindow.show(mCaseDetailBean.imPhoto,
                        AppContextUtils.getString(R.string.collect_success_title),
                        AppContextUtils.getString(R.string.collect_success_des), "app_imcard_zhuangxiu_detail_case",
                        AppContextUtils.getString(R.string.collect_im_msg_content) + ((mCaseDetailBean.author != null) ? mCaseDetailBean.author.name : ""),
                        extras);
            }
        }
    };
}
