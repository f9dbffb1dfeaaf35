/*
 * Shows the frame detail screen as a pull-refresh list whose adapter maps each
 * FrameDetailItemHelper type constant to a wrap. Loading, polling and navigation are handed to
 * FrameDetailPresenter. onCreate must read the Intent extras before building views, because the
 * wraps and the presenter take frameGroupId and the other extras as they are built. The views must
 * exist before the first loadEvaluateData, since initView creates mPresenter. onResume refreshes
 * and starts polling, onStop stops polling, and onDestroy unregisters the login callback and tears
 * down the presenter.
 */
package com.cydetec.jinggong.sdk.activity.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.activity.frame.view.FrameDetailBottomView;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.CommonEvaluateWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FrameAnalysisWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FrameTransformWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FrameUsersTransformPlanWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.FramelProposalCardWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.HeaderWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.NearbyConstructionWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.NeighbourAlbumsWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SameFrameCaseWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.ScrollCommentTopLayoutManager;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.SimilarFrameWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.sdk.activity.frame.viewstyle.receivedcase.ProposalOrderCardWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 户型详情页面
 */
@PageId("framesearch/home/detail")
public class FrameDetailActivity extends BaseActivity implements View.OnClickListener, FramelProposalCardWrap.OnClickCardListener, ProposalOrderCardWrap.OnClickCancelListener {
    public static final String TAG = "FrameDetailActivity";
    /**
     * When PatchProxy reports a call as supported through this field, the method returns before
     * its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private FrameDetailPresenter mPresenter;
    private String frameGroupId;
    private String formerFrameGroupId;
    private String source;
    private FrameReceivedPlanWrap mPlanWrap;
    private RelativeLayout rootLayout;
    private static final String SCHEMA = "beikejinggong://decorate/frame/detail";
    public static final String TYPE = "frameDetail";
    private JGTitleBar titleBar;
    private String mFrom;

    /**
     * Kept in a field so that onDestroy can remove the same instance it registered.
     */
    private LoginManager.LoginCallback mOnLoginCallbackListener;
    public static final int REQUEST_CODE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 14854, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_detail_activity);
        mContext = this;
        initIntentData();
        initView();
        initListener();
        // The first evaluation load happens here, before the login callback is registered. A login
        // after this point triggers a second load with the same key.
        mPresenter.loadEvaluateData(SCHEMA + "?frameGroupId=" + frameGroupId);
        // The anonymous callback holds a reference to this activity until it is removed in
        // onDestroy.
        mOnLoginCallbackListener = new LoginManager.LoginCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoginSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14865, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Guards against a callback that arrives when no presenter exists.
                if (mPresenter != null) {
                    mPresenter.loadEvaluateData(SCHEMA + "?frameGroupId=" + frameGroupId);
                }
            }

            @Override
            public void onLoginCancel() {
            }
        };
        LoginManager.getInstance().addLoginCallback(mOnLoginCallbackListener);
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no Intent or no extras, all four fields stay null. That null is then passed on to
        // the wraps, the presenter and the evaluation key.
        if (getIntent() != null) {
            Bundle data = getIntent().getExtras();
            if (data != null) {
                frameGroupId = data.getString("frameGroupId");
                formerFrameGroupId = data.getString("formerFrameGroupId");
                source = data.getString("source");
                mFrom = data.getString("tab");
            }
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14856, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        // Sets up a transparent title bar drawn over the status bar, with a share icon and a top
        // background image.
        titleBar.setupStatusBar(this, true)
                .showShareIcon()
                .setBarBackgroundResource(R.drawable.img_detail_top)
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        rootLayout = findViewById(R.id.root_layout);
        PullRefreshRecycleView recycleView = findViewById(R.id.recycleview);
        // The fading edge distance is 20dp, converted to pixels for this device.
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20.0f)));
        recycleView.mRecyclerView.setLayoutManager(new ScrollCommentTopLayoutManager(this));
        // The adapter starts with an empty list. Rows appear once the presenter supplies items
        // whose types match the keys registered below.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(
                new ArrayList<BaseItemDto>());
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_HEADER, new HeaderWrap());
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_TOP_DESIGN, new FramelProposalCardWrap(this));
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_FRAME_ANALYSIS, new FrameAnalysisWrap(frameGroupId));
        // Built with the window's root view and kept as a field, because the presenter also needs
        // this same instance.
        mPlanWrap = new FrameReceivedPlanWrap(this, getWindow().getDecorView().getRootView());
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_RECEIVED_PLAN, mPlanWrap);
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_SAME_FRAME, new SameFrameCaseWrap("framesearch/home/detail"));
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_USERS_TRANSFORM_PLAN, new FrameUsersTransformPlanWrap(this));
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_NEIGHBOUR_ALBUN, new NeighbourAlbumsWrap());
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_SIMILAR_FRAME, new SimilarFrameWrap());
        // Uses the same SCHEMA key as loadEvaluateData, so the wrap and the loaded evaluation data
        // refer to the same page.
        CommonEvaluateWrap commonEvaluateWrap = new CommonEvaluateWrap(TYPE, SCHEMA + "?frameGroupId=" + frameGroupId, getUICode());
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_EVALUATE, commonEvaluateWrap);
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_NEARBY_CONSTRUCTION, new NearbyConstructionWrap("40482", "40483"));
        adapterType.addViewObtains(FrameDetailItemHelper.TYPE_FRAME_TRANSFORM, new FrameTransformWrap("framesearch/home/detail"));
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(adapterType);
        // The presenter receives the list view, the ids, the source and tab extras, the plan wrap,
        // the evaluation wrap and the title bar. It is created only after the adapter is attached.
        mPresenter = new FrameDetailPresenter(this, recycleView, frameGroupId, formerFrameGroupId, source, mPlanWrap, commonEvaluateWrap, mFrom, titleBar);
        mPresenter.setBottomView((FrameDetailBottomView) findViewById(R.id.ll_bottom));
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //联系设计师
        findViewById(R.id.ll_im).setOnClickListener(this);

        //自动预约
        findViewById(R.id.tv_not_work_time).setOnClickListener(this);
        //电话
        findViewById(R.id.ll_tel).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Each return to the foreground reloads data and restarts polling. onStop's stopPoll is
        // the matching half, which keeps polling limited to the visible period.
        if (mPresenter != null) {
            mPresenter.refreshData();
            mPresenter.startPoll();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mPresenter != null) {
            mPresenter.stopPoll();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters the login callback so a later login no longer reaches this activity or its
        // presenter.
        LoginManager.getInstance().removeLoginCallback(mOnLoginCallbackListener);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * Called by ProposalOrderCardWrap's cancel listener. It forwards the proposal id to the
     * presenter.
     */
    @Override
    public void onClickCancel(long proposalId) {
        if (PatchProxy.proxy(new Object[]{new Long(proposalId)}, this, changeQuickRedirect, false, 14861, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.cancelDemand(proposalId);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14862, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the analytics bridge returns 1 for this click, none of the actions below run.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        // The three views registered in initListener share this handler, and each id maps to one
        // presenter action. Clicks from other views do nothing.
        if (v.getId() == R.id.ll_im) {
            if (mPresenter != null) {
                mPresenter.gotoChatDetail(this);
            }
        } else if (v.getId() == R.id.tv_not_work_time) {
            if (mPresenter != null) {
                mPresenter.gotoAppoint(this);
            }
        } else if (v.getId() == R.id.ll_tel) {
            if (mPresenter != null) {
                // The phone action also receives rootLayout.
                mPresenter.gotoPhone(this, rootLayout);
            }
        }
    }

    @Override
    public void onClickCard(String cardId) {
        if (PatchProxy.proxy(new Object[]{cardId}, this, changeQuickRedirect, false, 14863, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            // Called by FramelProposalCardWrap's card listener with the card id.
            mPresenter.gotoDesgin(cardId, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 14864, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 0 and RESULT_OK scrolls to the received section. Any
        // other code or result is ignored here.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.scrollToRecevie();
            }
        }
    }
}
