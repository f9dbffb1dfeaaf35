/*
 * Shows the detail page for the case named by the "caseId" extra. onCreate reads the id, makes the
 * status bar transparent and builds a pull-to-refresh list whose adapter maps view-type codes to
 * section wraps. It then hands the list, top bar, bottom bar and category button to
 * CaseDetailPresenter and starts the first refreshData. The activity listens on the event bus for
 * follow changes posted from web pages and reloads after a login made through the top bar. It also
 * refreshes the folder list on each resume, and releases the bus registration and the presenter on
 * destroy.
 */
package com.cydetec.jinggong.activity.picture.casedetail.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.OneLoginHelper;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.analytics.action.AnalyticsAction;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailBean;
import com.ke.libcore.support.net.bean.casedetail.CaseDetailFollowBean;
import com.ke.libcore.support.statusbar.StatusBarTintManager;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.BottomView;
import com.cydetec.jinggong.activity.picture.casedetail.category.CenterLayoutManager;
import com.cydetec.jinggong.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.activity.picture.casedetail.presenter.CaseDetailScrollPresenter;
import com.cydetec.jinggong.activity.picture.casedetail.top.TopView;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailDesignIdealWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailFrameWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailOwnerAppealWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailSpaceWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailStatementWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.CaseDetailTitleWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.header.CaseDetailHeaderWrap;
import com.cydetec.jinggong.activity.picture.casedetail.viewstyle.recommend.CaseDetailRecommendWrap;
import com.cydetec.jinggong.activity.picture.folder.FolderListManager;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 效果图详情页面
 */
@PageId("case/detail")
public class CaseDetailActivity extends BaseActivity implements OneLoginHelper.OnOneLoginListener {

    /**
     * Patch redirect field. Every method below that calls PatchProxy returns without running its
     * body when a patch reports it handled the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "CaseDetailActivity";

    /**
     * Stays null when the launching Intent has no extras, and is then passed on as null to the
     * presenter and to analytics.
     */
    private String caseId;   // 效果图的caseId
    private CaseDetailPresenter mPresenter;
    private BottomView bottomView;
    private RelativeLayout rootLayout;
    private LinearLayout mCaseDetailCategory;
    /**
     * Set once by the scroll listener and never reset in this class, so the category button slides
     * aside only once per activity instance.
     */
    private boolean mCaseDetailCategoryTextHide = false;
    private CaseDetailHeaderWrap caseDetailHeaderWrap;

    /**
     * Puts the id under the "caseId" key, which onCreate reads back.
     */
    public static void actionStart(Context context, String caseId) {
        if (PatchProxy.proxy(new Object[]{context, caseId}, null, changeQuickRedirect, true, 10757, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10758, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(R.layout.case_detail_activity);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is cast to String, so it must be stored as a string, as actionStart does.
            caseId = (String) bundle.get("caseId");
        }
        initStatusBar();
        initView();
        // Registering only after initView means caseDetailHeaderWrap already exists when the first
        // follow event is delivered.
        EventBusTool.register(this);

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate. Without it the bus would keep
        // delivering to the destroyed activity.
        EventBusTool.unregister(this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // 刷新一下文件夹列表
        FolderListManager.getInstance().requestFolderList(null);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A transparent bar with white status text lets the page's top area show through beneath
        // it.
        StatusBarTintManager mTintManagerTransparent = new StatusBarTintManager(this);
        mTintManagerTransparent.setStatusBarTintColor(Color.TRANSPARENT);
        mTintManagerTransparent.setStatusFontWhite();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout = findViewById(R.id.root_layout);
        TopView topView = findViewById(R.id.topview);
        // The top bar reports a successful login through onLoginSuccess, which reloads the page
        // data.
        topView.setOnOneLoginListener(this);
        topView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // When the analytics bridge returns 1, the click is treated as consumed and the
                // page stays open.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10766, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        bottomView = findViewById(R.id.bottomview);
        bottomView.setRootLayout(rootLayout);
        PullRefreshRecycleView recycleView = findViewById(R.id.recycleview);
        //设置滑动边缘渐变线
        FadingEdgeDecorateion decoration = new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20));
        recycleView.mRecyclerView.addItemDecoration(decoration);
        recycleView.mRecyclerView.setLayoutManager(new CenterLayoutManager(this));
        // The adapter starts with an empty list. The integer keys registered below are the item
        // view types, so the items the list later receives must use the same codes for each
        // section to get its wrap.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType(new ArrayList());
        caseDetailHeaderWrap = new CaseDetailHeaderWrap();
        adapterType.addViewObtains(6, caseDetailHeaderWrap);//头部
        adapterType.addViewObtains(10, new CaseDetailOwnerAppealWrap());//业主诉求
        adapterType.addViewObtains(11, new CaseDetailDesignIdealWrap());//设计理念
        CaseDetailFrameWrap caseDetailFrameWrap = new CaseDetailFrameWrap();
        CaseDetailSpaceWrap caseDetailSpaceWrap = new CaseDetailSpaceWrap();
        adapterType.addViewObtains(7, new CaseDetailTitleWrap());//title
        adapterType.addViewObtains(8, caseDetailFrameWrap);
        adapterType.addViewObtains(9, caseDetailSpaceWrap);
        adapterType.addViewObtains(12, new CaseDetailRecommendWrap());
        adapterType.addViewObtains(13, new CaseDetailStatementWrap());
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(adapterType);

        mCaseDetailCategory = findViewById(R.id.layout_case_detail_category);
        mPresenter = new CaseDetailPresenter(recycleView, caseId, topView, bottomView, mCaseDetailCategory);
        // Loading starts here. The frame and space wraps are the only wraps given the presenter,
        // right after this call.
        mPresenter.refreshData();
        caseDetailFrameWrap.attatchPresenter(mPresenter);
        caseDetailSpaceWrap.attatchPresenter(mPresenter);

        // The scroll presenter links list scrolling to the top bar. It is not kept in a field, so
        // nothing here detaches it.
        new CaseDetailScrollPresenter().attatchView(recycleView, topView);

        mCaseDetailCategory.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10767, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                //统计-点击分类按钮
                if (mPresenter.getData() != null) {
                    new AnalyticsEvent("31900")
                            .setType(2)
                            .putParam("case_title", ((CaseDetailBean) mPresenter.getData()).title)
                            .putParam("caseid", ((CaseDetailBean) mPresenter.getData()).albumCaseId).post();
                }

                mPresenter.initCateDetailCategoryPop(CaseDetailActivity.this, bottomView, recycleView.mRecyclerView);
            }
        });
        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 10768, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 10769, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Only a single scroll step of more than 30 pixels, in either direction, counts.
                // The flag stops every later step from restarting the 300 ms slide of 45 dp, which
                // is converted to pixels for the screen density.
                if (Math.abs(dy) > 30) {
                    if (!mCaseDetailCategoryTextHide) {
                        mCaseDetailCategoryTextHide = true;
                        mCaseDetailCategory.animate()
                                .translationX(AppContextUtils.dip2px(MyApplication.getAppContext(), 45))
                                .setDuration(300)
                                .start();
                    }
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10763, new Class[]{WebNotificationEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        // Events whose parameter map is empty are ignored before any parsing.
        if (CollectionUtil2.isEmpty(event.getParams())) {
            return;
        }
        // "message" is expected to hold the CaseDetailFollowBean JSON. It is only parsed once the
        // event name matches "JGFollowNotificationName", and all other web notifications return
        // early.
        String name1 = (String) event.getParams().get("message");
        String name = (String) event.getParams().get("name");
        if (!"JGFollowNotificationName".equals(name)) {
            return;
        }
        CaseDetailFollowBean caseDetailFollowBean = JsonUtils2.getData(name1, CaseDetailFollowBean.class);
        //查询是否有关注关系,决定显示内容
        if (caseDetailHeaderWrap != null && caseDetailFollowBean != null && TextUtils.equals(caseDetailHeaderWrap.getId(), caseDetailFollowBean.designerId)) {
            caseDetailHeaderWrap.attentionStatus(caseDetailFollowBean.follow);
        }
    }

    @Override
    public AnalyticsAction getAction(AnalyticsAction clickAction) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{clickAction}, this, changeQuickRedirect, false, 10764, new Class[]{AnalyticsAction.class}, AnalyticsAction.class);
        if (patchProxyResult.isSupported) {
            return (AnalyticsAction) patchProxyResult.result;
        }

        // Each click analytics action gets the case id as content_id before the base class handles
        // it.
        clickAction.addParam("content_id", caseId);
        return super.getAction(clickAction);
    }

    @Override
    public void onLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloading lets the page reflect the logged-in state. The null check covers a callback
        // that arrives before initView has created the presenter.
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
    }

    public void onLoginFailure() {

    }
}
