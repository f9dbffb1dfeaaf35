/*
 * Shows one design case. It reads caseId and an optional callback name from the intent extras,
 * then sets up the title bar, the bottom bar and a pull-refresh list whose view types 6 to 14 are
 * drawn by wrap classes. CaseDetailPresenter receives these views and loads the data. The activity
 * registers on the event bus in onCreate and unregisters in onDestroy. While registered, follow
 * notifications update the header's follow state. On destroy, if the star state changed and a
 * callback was given, a WebNotificationEvent carrying that callback is posted. Each resume asks
 * FolderListManager to reload its folder list.
 */
package com.cydetec.jinggong.sdk.activity.picture.casedetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.casedetail.CaseDetailFollowBean;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.decoration.FadingEdgeDecorateion;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.dig.action.EventAction;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.BottomView;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.category.CaseDetailCategoryLayoutManager;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter.CaseDetailPresenter;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.presenter.CaseDetailScrollPresenter;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailDesignIdealWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailFrameWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailOwnerAppealWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailSpaceWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailStatementWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.CaseDetailTitleWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.ConstructionRealWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.header.CaseDetailHeaderWrap;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.viewstyle.recommend.CaseDetailRecommendWrap;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.jinggong.sdk.base.net.bean.casedetail.CaseDetailBean;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 案例详情由视图层和presenter层组成
 */
@PageId("case/detail")
public class CaseDetailActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CaseDetailActivity";

    /**
     * Read from the "caseId" extra and stays null without extras; it is passed to the presenter
     * and reported as content_id in getAction.
     */
    private String caseId;// 待解析caseId

    /* 组件类 */
    private CaseDetailPresenter mPresenter; // 负责数据请求
    private JGTitleBar titleBar; // 顶部titleBar
    private CaseDetailHeaderWrap caseDetailHeaderWrap;
    private BottomView bottomView; // 底部行动栏
    private RelativeLayout rootLayout; // 根布局
    private LinearLayout mCaseDetailCategory;
    /**
     * Only ever set to true, on the first large scroll, so the category button slides aside at
     * most once per activity instance.
     */
    private boolean mCaseDetailCategoryTextHide = false;


    /**
     * 暴露 ACTION API
     *
     * @param caseId 案例ID
     */
    public static void actionStart(Context context, String caseId) {
        // Only caseId is put in the extras, so pages opened this way have no callback and
        // onDestroy posts no notification.
        if (PatchProxy.proxy(new Object[]{context, caseId}, null, changeQuickRedirect, true, 17386, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        Intent intent = new Intent(context, CaseDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Name from the "callback" extra; when non-empty it is sent back in a WebNotificationEvent at
     * destroy time, but only if the star status changed.
     */
    private String mH5CallBack;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17387, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_detail_activity);

        // getExtras() returns null when the intent has no extras, which leaves both caseId and
        // mH5CallBack null.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            caseId = (String) intent.get("caseId");
            mH5CallBack = intent.getString("callback");
        }

        // Must run after the extras are read, since initView passes caseId to the presenter.
        initView();
        EventBusTool.register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17388, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // titleBar was set in initView, which onCreate always calls before this point.
        if (!TextUtils.isEmpty(mH5CallBack) && titleBar.isStarStatusChanged()) {
            Map<String, String> params = new HashMap<>();
            params.put("callback", mH5CallBack);
            EventBusTool.post(new WebNotificationEvent(params));
        }

        // Matches the register call in onCreate; the presenter is then told to release its own
        // resources.
        EventBusTool.unregister(CaseDetailActivity.this);
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every resume, so the folder list is refreshed each time the page comes back to
        // the front.
        FolderListManager.getInstance().requestFolderList(null);
    }

    /**
     * 初始化view
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        //标题栏
        titleBar = findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true)
                .showShareIcon()
                .showZanIcon()
                .showZanText()
                .showStarIcon()
                .showStarText()
                .setBarBackgroundResource(R.drawable.case_detail_top)
                .setStyle(JGTitleBar.Style.STYLE_TRANSPARENT);

        //底部组件

        bottomView = findViewById(R.id.bottomview);
        bottomView.setRootLayout(rootLayout);

        //内容组件
        PullRefreshRecycleView recycleView = findViewById(R.id.recycleview);

        // Items fade at the list's edge over a 20dp band.
        recycleView.mRecyclerView.addItemDecoration(new FadingEdgeDecorateion(0, DensityUtil.dip2px(this, 20.0F)));
        recycleView.mRecyclerView.setLayoutManager(new CaseDetailCategoryLayoutManager(this));
        //数据源初始化
        RecyCommonAdapterType type = new RecyCommonAdapterType<>(new ArrayList<>());
        caseDetailHeaderWrap = new CaseDetailHeaderWrap();

        // Each number is a view type; items the presenter puts into the adapter's list must use
        // these same numbers to be drawn by the matching wrap.
        type.addViewObtains(6, caseDetailHeaderWrap);
        type.addViewObtains(10, new CaseDetailOwnerAppealWrap());
        type.addViewObtains(11, new CaseDetailDesignIdealWrap());
        CaseDetailFrameWrap caseDetailFrameWrap = new CaseDetailFrameWrap();
        CaseDetailSpaceWrap caseDetailSpaceWrap = new CaseDetailSpaceWrap();
        type.addViewObtains(7, new CaseDetailTitleWrap());
        type.addViewObtains(8, caseDetailFrameWrap);
        type.addViewObtains(9, caseDetailSpaceWrap);
        type.addViewObtains(12, new CaseDetailRecommendWrap());
        type.addViewObtains(13, new CaseDetailStatementWrap());
        type.addViewObtains(14, new ConstructionRealWrap());
        recycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycleView.setAdapter(type);
        mCaseDetailCategory = (LinearLayout) findViewById(R.id.layout_case_detail_category);
        // The presenter gets the list, title bar, bottom bar and category button, and refreshData
        // starts loading with caseId.
        mPresenter = new CaseDetailPresenter(this, recycleView, caseId, titleBar, bottomView, mCaseDetailCategory);
        mPresenter.refreshData();
        // Only the header, frame and space wraps get the presenter; the other wraps work without
        // it.
        caseDetailHeaderWrap.attatchPresenter(mPresenter);
        caseDetailFrameWrap.attatchPresenter(mPresenter);
        caseDetailSpaceWrap.attatchPresenter(mPresenter);


        CaseDetailScrollPresenter scrollPresenter = new CaseDetailScrollPresenter();
        scrollPresenter.attatchView(recycleView, titleBar);


        mCaseDetailCategory.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17393, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return value of 1 from the analytics bridge ends the click before any logging
                // or popup.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                // Before data arrives getData() is null, so the click event is not logged, but the
                // category popup is still opened.
                if (mPresenter.getData() != null) {
                    new ModuleClickEvent("31900")
                            .action(2)
                            .put("case_title", ((CaseDetailBean) mPresenter.getData()).title)
                            .put("caseid", ((CaseDetailBean) mPresenter.getData()).albumCaseId)
                            .post();
                }
                // The popup is handed the bottom bar and the inner RecyclerView.
                mPresenter.initCateDetailCategoryPop(CaseDetailActivity.this, bottomView, recycleView.mRecyclerView);
            }
        });

        recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 17394, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 17395, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // A single scroll step of more than 30 px in either direction triggers the slide.
                // It moves the category button 45dp to the right over 300 ms, and the flag keeps
                // this from repeating.
                if (Math.abs(dy) > 30) {
                    if (!mCaseDetailCategoryTextHide) {
                        mCaseDetailCategoryTextHide = true;
                        mCaseDetailCategory.animate().translationX(PackageUtil.dp2px(MyApplication.getInstance(), 45.0F))
                                .setDuration(300).start();
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the header can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 17391, new Class[]{WebNotificationEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event == null) {
            return;
        }
        if (CollectionUtil2.isEmpty(event.getParams())) {
            return;
        }
        String message = (String) event.getParams().get("message");
        String name = (String) event.getParams().get("name");
        // Events with any other name are ignored. Here the message is JSON parsed into
        // CaseDetailFollowBean, and the header's follow state changes only when its id equals the
        // bean's designerId.
        if (!"JGFollowNotificationName".equals(name)) {
            return;
        }
        CaseDetailFollowBean caseDetailFollowBean = JsonUtils2.getData(message, CaseDetailFollowBean.class);
        if (caseDetailHeaderWrap != null && caseDetailFollowBean != null
                && TextUtils.equals(caseDetailHeaderWrap.getId(), caseDetailFollowBean.designerId)) {
            caseDetailHeaderWrap.attentionStatus(caseDetailFollowBean.follow);
        }
    }

    @Override
    public EventAction getAction(EventAction action) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 17392, new Class[]{EventAction.class}, EventAction.class);
        if (proxyResult.isSupported) {
            return (EventAction) proxyResult.result;
        }
        // Tags each analytics action from this page with the case id before the base class adds
        // its own fields.
        action.put("content_id", caseId);
        return super.getAction(action);
    }
}
