/*
 * Shows the detail page of a classic frame collection identified by a cfcid intent extra, with a
 * recommendation list and a slide-up comment panel. onCreate reads the id, builds the views and a
 * FrameClassicDetailRecommendPresenter, then asks it for initial, evaluation and list data. The
 * presenter reports back through the NotifyInterface methods to fill the title, comment count and
 * comment list. A scroll listener fades the title bar between transparent and white, and the
 * comment entry points toggle the panel, requiring login before the editor opens.
 */
package com.cydetec.jinggong.sdk.activity.frame.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.frame.home.presenter.FrameClassicDetailRecommendPresenter;
import com.cydetec.jinggong.sdk.activity.frame.home.view.ClassicFrameDetailRecommendWrap;
import com.cydetec.jinggong.sdk.activity.frame.home.view.FrameClassicDetailHeaderWrap;
import com.cydetec.jinggong.sdk.activity.frame.home.view.FrameHomerRecivedPropsalingWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.picture.CountHelper;
import com.cydetec.jinggong.sdk.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@PageId("framesearch/home/classicdetail")
public class ClassicFrameDetailActivity extends BaseActivity implements View.OnClickListener,
        FrameClassicDetailRecommendPresenter.NotifyInterface,
        FrameHomerRecivedPropsalingWrap.OnClickCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String CLICK_EVENT_UICODE = "framesearch/classic/detail";

    public static final String TAG = "FrameClassicDetailActivity";

    /**
     * Used both as the intent extra key for the collection id and as the query parameter name in
     * the link passed to the evaluation loaders.
     */
    public static final String CFC_ID = "cfcid";

    public static final String TYPE = "frameSubject";

    /**
     * Scroll distance in pixels over which the title bar fades out, and again over which it fades
     * back in as a white bar.
     */
    private static final int MAX_HEIGHT_VALUE = 120;

    /**
     * Vertical scroll in pixels summed from onScrolled deltas since the list last came to rest at
     * its top.
     */
    private long mScrollYDistance = 0;

    /**
     * Collection id from the intent; it is set before initView runs because the presenter and the
     * evaluation link are built from it.
     */
    private String mCfcId;

    private FrameClassicDetailRecommendPresenter mFrameHomeRecommedPresenter;

    private JGTitleBar mTitleBar;

    private PullRefreshRecycleView recycleView;

    private PullRefreshRecycleView commentView;

    /**
     * Runs the delayed editor popup from showCommitPage; its pending callbacks are cleared in
     * onDestroy so the popup cannot fire after the activity is gone.
     */
    private final Handler mHandler = new Handler();

    /**
     * Layer made visible behind the comment panel while it is open and hidden as soon as closing
     * starts.
     */
    private View hiddenView;

    private LoginManager.LoginCallback mOnLoginCallbackListener;

    /**
     * Base of the link SCHEMA + "?cfcid=" + id that identifies this collection to the evaluation
     * view and loaders.
     */
    private static final String SCHEMA = "beikejinggong://classic_frame_collection/detail";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch registered on changeQuickRedirect handles the call, PatchProxy reports it
        // as supported and the method body is skipped; the same check opens the other patched
        // methods and callbacks below.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14909, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_classic_detail_activity);
        mCfcId = getIntent().getStringExtra(CFC_ID);
        // A missing or empty extra falls back to the id "5", so later code never sees a null id.
        if (TextUtils.isEmpty(mCfcId)) {
            mCfcId = "5";
        }
        // Order matters: initView creates the presenter and title bar that initCommentView and
        // initListener use, so it must run first, and all three must run before the presenter
        // starts loading.
        initStatusBar();
        initView();
        initCommentView();
        initListener();
        mFrameHomeRecommedPresenter.loadInitData();
        // For an id of 5 the link ends in "?cfcid=5"; the same string is rebuilt in initView and
        // in the login callback, so all three must stay in step.
        mFrameHomeRecommedPresenter.loadEvaluateData(SCHEMA + "?" + CFC_ID + "=" + mCfcId);
        mFrameHomeRecommedPresenter.refreshData(false);
        mOnLoginCallbackListener = new LoginManager.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14923, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mFrameHomeRecommedPresenter != null) {
                    // After a successful login the evaluation data is fetched again with the same
                    // link, without reopening the page.
                    mFrameHomeRecommedPresenter.loadEvaluateData(SCHEMA + "?" + CFC_ID + "=" + mCfcId);
                }

            }

            @Override
            public void onLoginCancel() {

            }
        };
        // The anonymous callback holds a reference to this activity, so onDestroy removes it
        // again.
        LoginManager.getInstance().addLoginCallback(mOnLoginCallbackListener);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14910, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(this);
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.setStatusFontWhite();
    }

    private void initCommentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commentView = (PullRefreshRecycleView) findViewById(R.id.commentview);
        // The comment list pages with load-more but has pull-to-refresh turned off.
        commentView.setEnableLoadMore(true);
        commentView.setEnableRefresh(false);
        RecyCommonAdapterType commentAdapter = new RecyCommonAdapterType<>(new ArrayList<BaseItemDto>());
        commentView.setAdapter(commentAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentView.mRecyclerView.setLayoutManager(linearLayoutManager);
        // The close listener closes the panel by going through showCommitPage(false), the same
        // toggle the close button uses.
        mFrameHomeRecommedPresenter.getCommentHelper().addCommentViewWithoutTitle(commentAdapter, new CommentHeadWrap.CloseListener() {
            @Override
            public void onCloseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14924, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showCommitPage(false);
            }
        }, getApplication().getString(R.string.frame_classic_comment_hint));
        // Must run after initView, which creates the presenter.
        mFrameHomeRecommedPresenter.setCommentView(commentView);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 14927, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Once scrolling stops with the list at its top, the summed distance is reset to 0 and
            // the bar restored to its transparent state, so later scrolling counts from zero
            // again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!recyclerView.canScrollVertically(-1)) {
                    mScrollYDistance = 0;
                    mTitleBar.setAlpha(1);
                    mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 14928, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Summing dy tracks the list's offset without asking the layout manager; upward
            // scrolls give negative dy and reduce it.
            mScrollYDistance += dy;

            // Example: at 60 px alpha is 0.5, so the else branch sets overall alpha 0.5 with a
            // transparent bar and no title; exactly 120 px gives 1 and overall alpha 0; at 180 px
            // alpha is 1.5, so the bar turns white at overall alpha 0.5 with its title shown.
            float alpha = mScrollYDistance / (float) MAX_HEIGHT_VALUE;

            if (alpha > 1) {
                mTitleBar.setOverallAlpha(alpha - 1);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_WHITE);
                mTitleBar.setBarBackgroundWhite();
                mTitleBar.showTitle();

            } else {
                mTitleBar.setOverallAlpha(1 - alpha);
                mTitleBar.setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
                mTitleBar.setBarBackgroundTransparent();
                mTitleBar.hideTitle();
            }
        }
    };

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14912, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hiddenView = (View) findViewById(R.id.commentview_ll_hidden);
        recycleView = (PullRefreshRecycleView) findViewById(R.id.recycleview);
        // Load-more is on and pull-to-refresh off, matching the comment list.
        recycleView.setEnableLoadMore(true);
        recycleView.setEnableRefresh(false);
        // Created before the adapter setup because ClassicFrameDetailRecommendWrap and
        // setEvaluateView below need it, and initCommentView and onCreate use it afterwards.
        mFrameHomeRecommedPresenter = new FrameClassicDetailRecommendPresenter(this, recycleView, mCfcId, this);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(linearLayoutManager);
        RecyCommonAdapterType frameHomeRecommedAdapter = new RecyCommonAdapterType<>(new ArrayList<BaseItemDto>());
        FrameClassicDetailHeaderWrap frameClassicDetailHeaderWrap = new FrameClassicDetailHeaderWrap();
        frameClassicDetailHeaderWrap.setClickCancelListener(this);
        // The numbers 1, 2 and 99 are the view type keys under which each wrap is registered with
        // the adapter.
        frameHomeRecommedAdapter.addViewObtains(1, frameClassicDetailHeaderWrap);
        frameHomeRecommedAdapter.addViewObtains(2, new ClassicFrameDetailRecommendWrap(mFrameHomeRecommedPresenter));

        CommonEvaluateWrap evaluateWrap = new CommonEvaluateWrap(TYPE, SCHEMA + "?" + CFC_ID + "=" + mCfcId, getUICode());
        frameHomeRecommedAdapter.addViewObtains(99, evaluateWrap);
        mFrameHomeRecommedPresenter.setEvaluateView(evaluateWrap);
        recycleView.setAdapter(frameHomeRecommedAdapter);

        ((SimpleItemAnimator) recycleView.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mTitleBar = (JGTitleBar) findViewById(R.id.title_bar);
        // The bar starts transparent with an empty title; notifyTitle fills the title in later and
        // the scroll listener decides when it is shown.
        mTitleBar.setTitle("")
                .showShareIcon()
                .setupStatusBar(this, true)
                .setBarBackgroundTransparent()
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);
        // All five comment controls share onClick, which tells them apart by view id.
        findViewById(R.id.comment_hint).setOnClickListener(this);
        findViewById(R.id.comment_num_ll).setOnClickListener(this);
        findViewById(R.id.comment_top).setOnClickListener(this);
        findViewById(R.id.comment_hint2).setOnClickListener(this);
        findViewById(R.id.comment_panel_close).setOnClickListener(this);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14913, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14925, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The share click is reported to analytics before the presenter starts sharing.
                new ModuleClickEvent("37786").uicode("framesearch/home/classicdetail").action(0).post();
                mFrameHomeRecommedPresenter.share(ClassicFrameDetailActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14914, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14915, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops a pending editor popup so it cannot run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Unregistering here ends the login manager's reference to the callback and, through it,
        // to this activity.
        LoginManager.getInstance().removeLoginCallback(mOnLoginCallbackListener);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1 the click ends here and no branch below runs.
        if (AnalyticsEventsBridge.onViewClick(v, this) == 1)
            return;
        int id = v.getId();
        // showCommitPage toggles the panel, so the branches that pass false open it when it is
        // hidden and close it when it is shown.
        if (id == R.id.comment_panel_close) {
            showCommitPage(false);
        } else if (id == R.id.comment_hint2) {
            new ModuleClickEvent("36824").uicode(CLICK_EVENT_UICODE).action(1).addParam("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
            // Writing a comment needs a user id; without one login starts and the editor is not
            // opened.
            if (!LoginManager.getInstance().hasUserId()) {
                OneLoginHelper2.startLogin(this);
                return;
            }
            CommentHeadWrap.showEditPopWindow(findViewById(R.id.comment_hint2), mCfcId, "classic-frame-collection", mFrameHomeRecommedPresenter.getCommentHelper().getCommentListManager(), getApplication().getString(R.string.frame_classic_comment_hint), false);
        } else if (id == R.id.comment_top) {
            // Nothing happens until the presenter holds page data.
            if (mFrameHomeRecommedPresenter.getData() != null) {
                showCommitPage(false);
            }
        } else if (id == R.id.comment_hint) {
            new ModuleClickEvent("36824").uicode(CLICK_EVENT_UICODE).action(1).addParam("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
            if (mFrameHomeRecommedPresenter.getData() != null) {
                // Passing true makes showCommitPage require login and then open the editor once
                // the panel is up.
                showCommitPage(true);
            }
        } else if (id == R.id.comment_num_ll) {
            new ModuleClickEvent("36823").uicode(CLICK_EVENT_UICODE).action(1).addParam("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
            if (mFrameHomeRecommedPresenter.getData() != null) {
                showCommitPage(false);
            }
        }
    }

    private void showCommitPage(boolean needTimer) {
        if (PatchProxy.proxy(new Object[]{new Byte(needTimer ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14917, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the editor path needs login; opening and closing the panel alone works when logged
        // out.
        if (needTimer && !LoginManager.getInstance().hasUserId()) {
            OneLoginHelper2.startLogin(this);
            return;
        }
        // With no comment data loaded the call does nothing.
        if (mFrameHomeRecommedPresenter.getCommentData() != null) {
            // This local is the panel container and shadows the commentView field; the field is
            // the list inside it, reached through this.commentView.
            View commentView = findViewById(R.id.commentview_ll);
            if (commentView.getVisibility() == View.GONE) {
                // 显示
                this.commentView.getAdapter().replaceData(mFrameHomeRecommedPresenter.getCommentData());
                hiddenView.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.VISIBLE);
                // The panel is raised after the hidden layer so it ends up on top of it.
                hiddenView.bringToFront();
                commentView.bringToFront();
                // Slides the panel up from one panel height below its resting position over 300
                // ms.
                TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                mHiddenAction.setDuration(300);
                commentView.startAnimation(mHiddenAction);
                // The 500 ms delay lets the 300 ms slide-in finish before the editor pops up.
                if (needTimer) {
                    // 如果是需要自动弹起软键盘
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14926, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            CommentHeadWrap.showEditPopWindow(findViewById(R.id.comment_hint2), mCfcId, "classic-frame-collection",
                                    mFrameHomeRecommedPresenter.getCommentHelper().getCommentListManager(), getApplication().getString(R.string.frame_classic_comment_hint), false);
                        }
                    }, 500);
                }

            } else {
                // 隐藏
                hiddenView.setVisibility(View.GONE);
                // Slides from the resting position down by one panel height, then hides.
                TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1.0f);
                mShowAction.setDuration(300);
                mShowAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // GONE is set only when the slide-out ends, so the panel stays visible
                        // while it moves.
                        commentView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                commentView.startAnimation(mShowAction);
            }
        }
    }

    @Override
    public void notifyCommentNum(String commentNum) {
        if (PatchProxy.proxy(new Object[]{commentNum}, this, changeQuickRedirect, false, 14918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView commentCount = (TextView) findViewById(R.id.comment_title);
        TextView commentNumView = (TextView) findViewById(R.id.commit_num);
        // Both views are looked up on every call, and the update is skipped if either is missing
        // from the layout.
        if (commentCount != null && commentNumView != null) {
            // The title shows the raw string, e.g. the label followed by " (1234)"; the badge
            // below shows count2Str of the parsed number instead, and "0" when that comes back
            // empty.
            commentCount.setText(new StringBuffer().append(getResources().getString(R.string.classic_comment)).append(" (").append(commentNum).append(")").toString());
            String showCount = CountHelper.count2Str(SafeParseUtil.parseInt(commentNum));
            commentNumView.setText(TextUtils.isEmpty(showCount) ? "0" : showCount);
        }

    }

    @Override
    public void notifyTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 14919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty title is ignored, leaving the current one in place.
        if (mTitleBar != null && !TextUtils.isEmpty(title))
            mTitleBar.setTitle(title);
    }

    @Override
    public void notifyCommentView(List<BaseItemDto> dto) {
        if (PatchProxy.proxy(new Object[]{dto}, this, changeQuickRedirect, false, 14920, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped until initCommentView has set up the list and its adapter, and for a null list.
        if (commentView != null && commentView.getAdapter() != null && dto != null)
            commentView.getAdapter().replaceData(dto);
    }

    @Override
    public void handleCommentView(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14921, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both comment entry points are shown or hidden together.
        int status = show ? View.VISIBLE : View.GONE;
        View commentHint = findViewById(R.id.comment_hint);
        View commentNumll = findViewById(R.id.comment_num_ll);
        if (commentHint != null && commentNumll != null) {
            commentHint.setVisibility(status);
            commentNumll.setVisibility(status);
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View commentView = findViewById(R.id.commentview_ll);
        // Back closes an open comment panel instead of leaving the page.
        if (commentView.getVisibility() == View.VISIBLE) {
            showCommitPage(false);
        } else
            super.onBackPressed();
    }

    @Override
    public void onClickCancel(long follow) {
    }
}
