/*
 * Hosts the frame detail page: it reads ids and the source from the launching Intent, builds a
 * pull-to-refresh list whose adapter maps view types 6 to 12 to section wraps, and hands the list,
 * the ids and the received-plan wrap to a FrameDetailPresenter. Clicks on the bottom bar, the
 * share button, proposal cards and cancel actions are routed to that presenter, and the back
 * button finishes the activity. The lifecycle drives the presenter: each onResume refreshes data
 * and starts polling, onStop stops polling and onDestroy releases it. The callbacks guard
 * mPresenter against null because it is created only in initView.
 */
package com.cydetec.jinggong.activity.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.h.a_2;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.frame.view.FrameDetailBottomView;
import com.cydetec.jinggong.activity.frame.viewstyle.FrameUsersTransformPlanWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.FramelProposalCardWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.HeaderWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.NeighbourAlbumsWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.SameFrameCaseWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.ScrollCommentTopLayoutManager;
import com.cydetec.jinggong.activity.frame.viewstyle.SimilarFrameWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.FrameReceivedPlanWrap;
import com.cydetec.jinggong.activity.frame.viewstyle.receivedcase.ProposalOrderCardWrap;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

@PageId("framesearch/home/detail")
public class FrameDetailActivity extends BaseActivity implements View.OnClickListener, FramelProposalCardWrap.OnClickCardListener,
        ProposalOrderCardWrap.OnClickCancelListener {

    public static final String TAG = "FrameDetailActivity";
    public static final int REQUEST_CODE = 2;
    /**
     * Robust hot-patch hook shared by all instances; each method below first asks PatchProxy.proxy
     * whether a loaded patch handles the call, and returns at once if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private FrameDetailPresenter mPresenter;
    /**
     * The same FrameReceivedPlanWrap instance is registered in the adapter for type 8 and passed
     * to the presenter, so both work on one received-plan section.
     */
    private FrameReceivedPlanWrap mPlanWrap;
    /**
     * Filled from Intent extras in initIntentData; these stay null when the Intent or its extras
     * are missing and are handed to the presenter as they are.
     */
    private String frameGroupId;
    private String formerFrameGroupId;
    /**
     * Kept so that onClick can hand it to gotoPhone.
     */
    private RelativeLayout rootLayout;
    private String source;
    private View mTitleGroup;
    private String mFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handles onCreate, super.onCreate and all setup below are skipped too, so
        // the patch takes over the whole creation.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 9433, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initListener look up views by id.
        setContentView(R.layout.frame_detail_activity);
        mContext = this;
        // Must run before initView, because the presenter built there takes the ids read here.
        initIntentData();
        initStatusBar();
        initView();
        initListener();
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        a_2 androidUStatusBar = new a_2(this);
        androidUStatusBar.setStatusBarTintColor(Color.TRANSPARENT);
        androidUStatusBar.setStatusFontWhite();
    }

    private void initIntentData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without extras every id field stays null; the page still builds and the presenter
        // receives nulls.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        frameGroupId = bundle.getString("frameGroupId");
        formerFrameGroupId = bundle.getString("formerFrameGroupId");
        source = bundle.getString("source");
        // The "tab" extra is stored as mFrom and later given to the presenter.
        mFrom = bundle.getString("tab");
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout = findViewById(R.id.root_layout);
        mTitleGroup = findViewById(R.id.ll_title);
        PullRefreshRecycleView recycleView = findViewById(R.id.recycleview);
        // The second argument is 20dp converted to pixels for the current screen density.
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20)));
        recycleView.mRecyclerView.setLayoutManager(new ScrollCommentTopLayoutManager(this));

        // The adapter starts empty and is filled through the presenter. Each key below equals a
        // TYPE_ constant in FrameDetailItemHelper (6 header through 12 similar frame), so a change
        // on one side needs the same change on the other.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType<>(new ArrayList<>());
        adapter.addViewObtains(6, new HeaderWrap());
        adapter.addViewObtains(7, new FramelProposalCardWrap(this));
        mPlanWrap = new FrameReceivedPlanWrap(this);
        adapter.addViewObtains(8, mPlanWrap);
        adapter.addViewObtains(9, new SameFrameCaseWrap());
        adapter.addViewObtains(10, new FrameUsersTransformPlanWrap(this));
        adapter.addViewObtains(11, new NeighbourAlbumsWrap());
        adapter.addViewObtains(12, new SimilarFrameWrap());
        // OVER_SCROLL_NEVER turns off the overscroll edge effect for this view.
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(adapter);

        // Built after the adapter is set, so the presenter receives a list view that already has
        // its adapter, plus the plan wrap it shares with that adapter.
        mPresenter = new FrameDetailPresenter(recycleView, frameGroupId, formerFrameGroupId, source,mPlanWrap, mFrom);
        mPresenter.attachTopView(mTitleGroup);
        // The cast requires the ll_bottom view in the layout to be a FrameDetailBottomView; any
        // other type throws ClassCastException here.
        mPresenter.setBottomView((FrameDetailBottomView) findViewById(R.id.ll_bottom));
    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // All five click targets share this activity as listener; onClick tells them apart by view
        // id.
        findViewById(R.id.ll_im).setOnClickListener(this);
        findViewById(R.id.ll_tel).setOnClickListener(this);
        findViewById(R.id.tv_not_work_time).setOnClickListener(this);
        findViewById(R.id.img_share).setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every return to the foreground, not only the first, so data is reloaded and
        // polling restarted each time the page becomes visible; onStop is its counterpart.
        if (mPresenter != null) {
            mPresenter.refreshData();
            mPresenter.startPoll();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        if (mPresenter != null) {
            // Stopping here keeps polling from running while the page is hidden.
            mPresenter.stopPoll();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onClickCancel(long demandId) {
        // The primitive demandId is boxed so it fits PatchProxy's Object[] argument list.
        if (PatchProxy.proxy(new Object[]{new Long(demandId)}, this, changeQuickRedirect, false, 9441, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.cancelDemand(demandId);
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics bridge sees every click first; when it returns 1 the click is consumed and
        // nothing below runs, not even the patch check.
        if(1 == AnalyticsEventsBridge.onViewClick(v, this)){
            return;
        }
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9442, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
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
                // rootLayout is passed along with the activity for the phone action.
                mPresenter.gotoPhone(this,rootLayout);
            }
        } else if (v.getId() == R.id.img_share) {
            if (mPresenter != null) {
                mPresenter.share(this);
            }
        } else if (v.getId() == R.id.img_back) {
            // Back needs no presenter, so it works even when mPresenter is null.
            finish();
        }
    }

    @Override
    public void onClickCard(String cardId) {
        if (PatchProxy.proxy(new Object[]{cardId}, this, changeQuickRedirect, false, 9443, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mPresenter != null) {
            // The card id reported by FramelProposalCardWrap is forwarded with this activity as
            // the context to navigate from.
            mPresenter.gotoDesgin(cardId, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 9444, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful result, scroll to the received plans
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.scrollToRecevie();
            }
        }
    }
}
