/*
 * Shows a classic frame detail screen: a list of header and recommendation items filled by
 * FrameClassicDetailRecommendPresenter, with a comment panel that slides up over it. The activity
 * builds both lists and the presenter, and the presenter reports back through the NotifyInterface
 * methods: title, comment count, comment items and whether the comment bar is shown. Clicks on the
 * comment bar, the panel's close controls and the back key all go through showCommintPage. That
 * method toggles the panel and the hiddenView behind it according to the panel's current
 * visibility. Scrolling the main list fades the top bar out and then back in with a second style,
 * driven by a running sum of scroll deltas.
 */
package com.cydetec.jinggong.activity.frame.activity;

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
import com.ke.libcore.base.support.h.c;
import com.ke.libcore.base.support.h.d;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.h.a_2;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.home.presenter.FrameClassicDetailRecommendPresenter;
import com.cydetec.jinggong.activity.frame.home.view.ClassicFrameDetailRecommendWrap;
import com.cydetec.jinggong.activity.frame.home.view.FrameClassicDetailHeaderWrap;
import com.cydetec.jinggong.activity.frame.home.view.FrameHomeTopView;
import com.cydetec.jinggong.activity.frame.home.view.FrameHomerRecivedPropsalingWrap;
import com.cydetec.jinggong.activity.picture.CountHelper;
import com.cydetec.jinggong.activity.picture.imgdetail.detailinfo.wrap.comment.header.CommentHeadWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典详情页
 */
@PageId("framesearch/home/classicdetail")
public class ClassicFrameDetailActivity extends BaseActivity implements View.OnClickListener, FrameClassicDetailRecommendPresenter.NotifyInterface, FrameHomerRecivedPropsalingWrap.OnClickCancelListener {

    /**
     * Passed to every PatchProxy.proxy call below; when a loaded patch supports a method, that
     * call reports isSupported and the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "FrameClassicDetailActivity";
    /**
     * Scroll distance in pixels over which the top bar fades from opaque to clear; the next 100
     * pixels fade it back in with style 2.
     */
    private static final int MAX_HEIGHT_VALUE = 100;
    /**
     * Intent extra key read in onCreate for the id that drives the presenter and the comment
     * popup.
     */
    public static final String CFC_ID = "cfcid";
    /**
     * UI code attached to each click event posted from onClick.
     */
    public static final String CLICK_EVENT_UICODE = "framesearch/classic/detail";

    private PullRefreshRecycleView recycleView;
    /**
     * Taken from the intent, or "5" when the extra is missing or empty, so the presenter never
     * gets an empty id.
     */
    private String mCfcId;


    private FrameHomeTopView mTopView;
    private FrameClassicDetailRecommendPresenter mFrameHomeRecommedPresenter;

    /**
     * Sum of every dy seen by onScrolled, used as the list's scroll offset; reset to 0 only when
     * the list comes to rest at its very top.
     */
    private long mScrollYDistance = 0;
    /**
     * View shown behind the comment panel while it is open, and hidden at the start of the closing
     * slide.
     */
    private View hiddenView;
    private PullRefreshRecycleView commentView;
    /**
     * Runs the delayed edit popup after the panel opens; its queue is cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9484, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_classic_detail_activity);

        mCfcId = getIntent().getStringExtra(CFC_ID);

        if (TextUtils.isEmpty(mCfcId)) {
            mCfcId = "5";
        }
        // initView must run before initCommentView and initListener, because it creates the
        // presenter and finds mTopView and recycleView, which both later steps dereference.
        initStatusBar();
        initView();
        initCommentView();
        initListener();
        // Loading starts only after both lists, the presenter and the listeners exist, so
        // callbacks from the presenter find their views.
        mFrameHomeRecommedPresenter.loadInitData();
        mFrameHomeRecommedPresenter.refreshData(false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onClickCancel(long time) {

    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Makes the status bar tint transparent and its font white through a_2.
        a_2 status = new a_2(this);
        status.setStatusBarTintColor(Color.TRANSPARENT);
        status.setStatusFontWhite();
    }

    /**
     * Sets up the comment list: load-more on, pull-to-refresh off, and an empty adapter whose
     * items come later from showCommintPage or notifyCommentView. The presenter's comment helper
     * adds its own views to this adapter, and setCommentView hands the list to the presenter.
     */
    private void initCommentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        commentView = findViewById(R.id.commentview);
        commentView.setEnableLoadMore(true);
        commentView.setEnableRefresh(false);

        RecyCommonAdapterType commonAdapter = new RecyCommonAdapterType(new ArrayList<>());
        commentView.setAdapter(commonAdapter);
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager (ClassicFrameDetailActivity.this);
        commentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        commentView.mRecyclerView.setLayoutManager(commentLayoutManager);
        mFrameHomeRecommedPresenter.getCommentHelper().addCommentViewWithoutTitle(commonAdapter, new CommentHeadWrap.CloseListener() {
            @Override
            public void onCloseClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9501, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The close control sits on the open panel, so toggling here closes it.
                showCommintPage(false);
            }
        },getApplication().getString(R.string.frame_classic_comment_hint));
        mFrameHomeRecommedPresenter.setCommentView(commentView);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hiddenView = findViewById(R.id.commentview_ll_hidden);
        recycleView = findViewById(R.id.recycleview);
        recycleView.setEnableLoadMore(true);
        recycleView.setEnableRefresh(false);

        // Creates the presenter, which the rest of initView, initCommentView and initListener rely
        // on; the activity is passed as both the first and the last argument.
        mFrameHomeRecommedPresenter = new FrameClassicDetailRecommendPresenter(this, recycleView, mCfcId, this);
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0,DensityUtil.dip2px(this,20)));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ClassicFrameDetailActivity.this);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(mLinearLayoutManager);

        RecyCommonAdapterType<BaseItemDto> mAdapter = new RecyCommonAdapterType(new ArrayList());
        FrameClassicDetailHeaderWrap header = new FrameClassicDetailHeaderWrap();
        header.setClickCancelListener(this);
        // View type 1 is drawn by the header wrap, whose cancel clicks come back to onClickCancel,
        // and view type 2 by the recommendation wrap.
        mAdapter.addViewObtains(1, header);
        mAdapter.addViewObtains(2, new ClassicFrameDetailRecommendWrap(mFrameHomeRecommedPresenter));
        recycleView.setAdapter(mAdapter);

        ((SimpleItemAnimator) recycleView.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mTopView = (FrameHomeTopView) findViewById(R.id.topview);
        // The title starts blank and is filled later by notifyTitle.
        mTopView.mTitle.setText("");
        mTopView.showShareImage();

        // All five comment controls share onClick, which tells them apart by view id.
        findViewById(R.id.comment_hint).setOnClickListener(this);
        findViewById(R.id.comment_num_ll).setOnClickListener(this);
        findViewById(R.id.comment_top).setOnClickListener(this);
        findViewById(R.id.comment_hint2).setOnClickListener(this);
        findViewById(R.id.comment_panel_close).setOnClickListener(this);
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back arrow closes the screen directly, without the panel check that onBackPressed
        // makes.
        mTopView.mBackView.setOnClickListener((View view) -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9500, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
        });

        recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
        mTopView.mShareView.setOnClickListener((View view) -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9499, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                mFrameHomeRecommedPresenter.share(ClassicFrameDetailActivity.this);
        });

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9491, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops any pending edit popup so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Stops here when AnalyticsEventsBridge.onViewClick returns 1.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9492, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (v.getId()) {
            // Posts event 36824 and opens the panel with the edit popup to follow. This needs the
            // presenter's data to be loaded, otherwise the click does nothing beyond the event.
            case R.id.comment_hint:
                new com.ke.libcore.support.d.b.a_2("36824").bh(CLICK_EVENT_UICODE).V(1).u("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
                if (mFrameHomeRecommedPresenter.getData() != null) {
                    showCommintPage(true);
                }
                break;
            // Posts event 36823 and toggles the panel without the popup, again only once the
            // presenter's data is loaded.
            case R.id.comment_num_ll:
                new com.ke.libcore.support.d.b.a_2("36823").bh(CLICK_EVENT_UICODE).V(1).u("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
                if (mFrameHomeRecommedPresenter.getData() != null) {
                    showCommintPage(false);
                }
                break;
            // Same toggle as the count area, but no event is posted.
            case R.id.comment_top:
                if (mFrameHomeRecommedPresenter.getData() != null) {
                    showCommintPage(false);
                }
                break;
            // Posts event 36824, then either opens the edit popup anchored on this control at once
            // or, when c.fp().fq() is false, calls d.al instead.
            case R.id.comment_hint2:
                new com.ke.libcore.support.d.b.a_2("36824").bh(CLICK_EVENT_UICODE).V(1).u("classic_type", mFrameHomeRecommedPresenter.getClassicType()).post();
                if (c.fp().fq()) {
                    CommentHeadWrap.showEditPopWindow(findViewById(R.id.comment_hint2), mCfcId, "classic-frame-collection", mFrameHomeRecommedPresenter.getCommentHelper().getCommentListManager(), getApplication().getString(R.string.frame_classic_comment_hint), false);
                } else {
                    d.al(this);
                }
                break;
            case R.id.comment_panel_close:
                // Toggles without a data check; the toggle itself does nothing while the presenter
                // has no comment data.
                showCommintPage(false);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the comment panel. When isShowHint is set and c.fp().fq() is false, d.al is called
     * and nothing opens. Otherwise, with comment data present, a GONE panel is filled, shown and
     * slid up, and a visible panel is slid down and then hidden.
     */
    private void showCommintPage(boolean isShowHint) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowHint ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9493, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isShowHint && !c.fp().fq()) {
            d.al(this);
        } else {
            // With no comment data from the presenter, the panel stays as it is.
            if (mFrameHomeRecommedPresenter.getCommentData() != null) {
                View commentLayout = findViewById(R.id.commentview_ll);
                // Panel closed: refresh its items from the presenter before it is shown, so it
                // never opens with stale comments.
                if (commentLayout.getVisibility() == View.GONE) {
                    commentView.getAdapter().replaceData(mFrameHomeRecommedPresenter.getCommentData());
                    hiddenView.setVisibility(View.VISIBLE);
                    commentLayout.setVisibility(View.VISIBLE);
                    // hiddenView is raised first and then the panel, leaving the panel on top of
                    // hiddenView and both above the list.
                    hiddenView.bringToFront();
                    commentLayout.bringToFront();
                    // Slides in from one panel height below its final place (fromY 1) to its final
                    // place (toY 0) over 300 ms.
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(300);
                    commentLayout.startAnimation(animation);
                    if (isShowHint) {
                        // A 500 ms delay lets the 300 ms slide finish before the edit popup is
                        // anchored on comment_hint2.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9502, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                CommentHeadWrap.showEditPopWindow(findViewById(R.id.comment_hint2), mCfcId, "classic-frame-collection", mFrameHomeRecommedPresenter.getCommentHelper().getCommentListManager(), getApplication().getString(R.string.frame_classic_comment_hint), false);
                            }
                        }, 500);

                    }
                } else {
                    // Closing: hiddenView goes at once, but the panel stays VISIBLE while it
                    // slides down by its own height and becomes GONE only in onAnimationEnd. Until
                    // then, the check above still treats it as open.
                    hiddenView.setVisibility(View.GONE);
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1);
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation a) {
                        }

                        @Override
                        public void onAnimationEnd(Animation a) {
                            commentLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation a) {
                        }
                    });
                    commentLayout.startAnimation(animation);
                }
            }
        }
    }

    /**
     * Maps the summed scroll distance to the top bar's alpha and style.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 9503, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                // At rest with no room left to scroll up, the list is at its top, so the sum is
                // reset. The fade then restarts from a true zero rather than from accumulated
                // deltas.
                if (!recyclerView.canScrollVertically(-1)){
                    mScrollYDistance = 0;
                    mTopView.setAlpha(1);
                    mTopView.updateStyle(1);
                }
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 9504, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            mScrollYDistance += dy;
            // Example: sum 40 gives f 0.4, alpha 0.6, style 1; sum 150 gives f 1.5, alpha 0.5,
            // style 2; sum 100 gives alpha 0 with style 1.
            float f = mScrollYDistance / (float) MAX_HEIGHT_VALUE;
            if (f > 1) {
                mTopView.setAlpha(f - 1);
                mTopView.updateStyle(2);
            } else {
                mTopView.setAlpha(1 - f);
                mTopView.updateStyle(1);
            }
        }
    };

    @Override
    public void notifyCommentNum(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9494, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView titleview = findViewById(R.id.comment_title);
        TextView commitview = findViewById(R.id.commit_num);
        // Both views are looked up on each call; if the layout lacks either, nothing is updated.
        if (titleview != null && commitview != null) {
            titleview.setText(new StringBuffer().append(getResources().getString(R.string.classic_comment)).append(" (").append(data).append(")").toString());
            String commitStr = CountHelper.count2Str(SafeParseUtil.parseInt(data));
            commitview.setText(TextUtils.isEmpty(commitStr) ? "0" : commitStr);
        }
    }

    @Override
    public void notifyTitle(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9495, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the top view or its title view is not found.
        if (mTopView != null && mTopView.mTitle != null) {
            mTopView.mTitle.setText(data);
        }
    }

    @Override
    public void notifyCommentView(List<BaseItemDto> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9496, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the comment list's items only when the list, its adapter and the data all
        // exist.
        if (commentView != null && commentView.getAdapter() != null && data !=null) {
            commentView.getAdapter().replaceData(data);
        }
    }

    @Override
    public void handleCommentView(boolean hasComment) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasComment ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9497, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Despite its name, isGone holds VISIBLE when there are comments and GONE when there are
        // none; it applies to both the hint and the count area.
        int isGone = hasComment ? View.VISIBLE : View.GONE;
        View commentHint = findViewById(R.id.comment_hint);
        View commentNum = findViewById(R.id.comment_num_ll);
        if (commentHint != null && commentNum != null) {
            commentHint.setVisibility(isGone);
            commentNum.setVisibility(isGone);
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the panel is VISIBLE, including during its closing slide, back toggles the panel
        // instead of leaving the screen.
        if (findViewById(R.id.commentview_ll).getVisibility() == View.VISIBLE) {
            showCommintPage(false);
        } else {
            super.onBackPressed();
        }
    }

}
