/*
 * Shows the construction-progress feed for the current project order in a pull-to-refresh list,
 * and switches between a home-tab mode and a standalone site-log mode. onCreate registers the
 * fragment for events and resolves the order id. onCreateView then builds the list and its
 * per-type row wraps before handing the list to a feed presenter that loads the data. Visibility
 * callbacks (hidden state, user-visible hint, resume and pause) reload the feed when the current
 * order changes, report page views, and start or release the one auto-playing video. Web
 * notification events and like-animation events reach the fragment through the event bus between
 * onCreate and onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.working;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.google.gson.reflect.TypeToken;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.core.pagemonitor.ActivityLaunchTracker;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.PageViewEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.MainActivity;
import com.cydetec.jinggong.sdk.activity.main.newhouse.evaluate.NpsEvaluationTipManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.presenter.NewHouseWorkingFeedPresenter;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingAcceptanceInvitationWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingAcceptanceProblemWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingAcceptanceReportWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingAuxiliaryMaterialWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingBulletinDialog;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingCompleteWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingConstructionBroadcastDetailWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingConstructionBroadcastWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingDelayProgressWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingForemanSelfCheckWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingHeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingInspectionWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingInstallerBroadcastWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingMainMaterialWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingNeedChangeWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingNewHomeTimeWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingSignCompleteWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingTopView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.NewHouseWorkingVrWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.interact.NewHouseWorkingInteractView;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.view.video.NewHouseWrokingAutoPalayUtils;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.working.NewHouseWorkingFeedBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseWorkingFragment extends BaseFragment implements NewHouseWorkingHeaderWrap.NewhouseHeaderBulletinListener {
    /**
     * Redirect hook shared by every method below: when the proxy call reports the numeric method
     * id as supported, that method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Scroll distance in pixels over which the top bar fades. For example, 100 px of downward
     * scroll gives a fade ratio of 0.5.
     */
    private static final int MAX_HEIGHT_VALUE = 200;
    private PullRefreshRecycleView recycleView;
    private LinearLayoutManager layoutManager;
    public NewHouseWorkingFeedPresenter mNewHouseWorkingFeedPresent;
    private NewHouseWorkingTopView mTopView;
    /**
     * Sum of every dy reported since the last reset. It is reset to 0 when the list settles at its
     * top or when the project order changes.
     */
    private long mScrollYDistance = 0; // 记录下滑距离
    private ActivityLaunchTracker mCostUploadHelper;
    private NewHouseWorkingBulletinDialog mNewHouseWorkingBulletinDialog;
    public static final String TAG = "NewHouseWorkingFragment";
    private NpsEvaluationTipManager mNpsEvaluationTipManager;
    /**
     * Read from the device in onCreateView and passed to every findVideoItemToPlay call. It stays
     * 0 until the view has been created.
     */
    private int mScreenHeight;
    /**
     * Stays -1 unless a caller sets it. It is passed unchanged, together with satisfactionScore,
     * to the presenter when a satisfaction or evaluation refresh event arrives.
     */
    public int ratingScorePosition = -1;//日志评分的位置
    public NewHouseWorkingFeedBean.HomeFeedSatisfactonScore satisfactionScore;//新家的评分状态
    /**
     * A caller may set this before onCreate; if it is still empty there, it is filled from the
     * index config. onHiddenChanged compares it with the config's current id to detect an order
     * switch.
     */
    public String projectOrderId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same early-return guard as every method here; the numeric id only selects which redirect
        // applies.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16163,
            new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so both @Subscribe handlers only receive
        // events during that span.
        EventBusTool.register(this);
        if (TextUtils.isEmpty(projectOrderId)) {
            projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
        }
        // Created before any view exists so the start time covers view creation. initData later
        // passes it to the presenter.
        mCostUploadHelper = new ActivityLaunchTracker(NewHouseWorkingFragment.class.getName());
        mCostUploadHelper.recordStart();
    }

    public static final String SITE_LOG = "site_log";
    /**
     * Must be set before onCreateView runs, because initView reads it once to choose the top-bar
     * style and back button and to decide whether to attach the fading scroll listener.
     */
    public boolean isSiteLog = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 16164, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The layout is inflated without a parent, so no container layout params apply to the root
        // view.
        View view = inflater.inflate(R.layout.newhouse_working_fragment, null);
        initStatusBar();
        initView(view);
        // Must run after initView: the presenter is built around recycleView, and the top view
        // must exist before it can be bound to the presenter.
        initData();
        mScreenHeight = DeviceUtil.getScreenHeight(getContext());
        return view;
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this,
            changeQuickRedirect, false, 16165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        // A transparent status bar lets the top bar draw under it. The same call is repeated each
        // time the fragment becomes visible, in case another screen changed the status bar.
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
        statusBarHelper.apply();
    }


    /**
     * 上报PV 事件
     */
    private void uploadPvEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.e(TAG, "首页上传页面曝光事件");
        // Posts a page-view event for this page's ui code. It is called from onHiddenChanged and
        // from onResume when this fragment is the main activity's current tab.
        new PageViewEvent().uicode("home/newhome/process").post();
    }


    public void updateFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reuses the "became visible" path, which reloads if the order changed, reports the page
        // view, and resumes video.
        onHiddenChanged(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.proxy(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16168, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A reload happens only when the fragment is shown and the config's current order id
        // differs from the one last loaded. For example, switching from order A to order B while
        // the tab is hidden triggers a reload on the next show.
        if (!hidden && !projectOrderId.equals(IndexConfigLoader.getInstance().getCurrentProjectOrderId())) {
            if (mTopView != null) {
                // The scroll offset is reset and the top bar hidden because the feed is being
                // replaced, so the old fade state no longer matches the list position.
                mScrollYDistance = 0;
                mTopView.setVisibility(View.GONE);
            }
            projectOrderId = IndexConfigLoader.getInstance().getCurrentProjectOrderId();
            reloadPage();
        }
        super.onHiddenChanged(hidden);
        if (!hidden && isAdded()) {
            uploadPvEvent();
            initStatusBar();
        }
        // This runs on both hide and show and depends on initData having created the manager.
        mNpsEvaluationTipManager.showNpsEvaluationTipDialog();
        // Hiding releases every video. Showing looks for a video row to start, but only once the
        // list and layout manager exist.
        if (hidden) {
            NewHouseWrokingAutoPalayUtils.releaseAllVideos();
        } else {
            if (recycleView != null && recycleView.mRecyclerView != null && layoutManager != null) {
                NewHouseWrokingAutoPalayUtils.findVideoItemToPlay(recycleView.mRecyclerView, layoutManager, mScreenHeight);
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this,
            changeQuickRedirect, false, 16169, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors onHiddenChanged for pager-style visibility: videos are released when the
        // fragment is not visible to the user, and auto-play is looked up when it becomes visible.
        if (!isVisibleToUser) {
            NewHouseWrokingAutoPalayUtils.releaseAllVideos();
        } else {
            if (recycleView != null && recycleView.mRecyclerView != null && layoutManager != null) {
                NewHouseWrokingAutoPalayUtils.findVideoItemToPlay(recycleView.mRecyclerView, layoutManager, mScreenHeight);
            }
        }
    }

    private void reloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mNewHouseWorkingFeedPresent != null) {
            // The presenter keeps its own copy of the order id, so the new id is pushed before the
            // reload call.
            mNewHouseWorkingFeedPresent.projectOrderId = projectOrderId;
            mNewHouseWorkingFeedPresent.superWorkerConstructionSwitch();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter receives the list view directly, so initView must already have assigned
        // recycleView.
        mNewHouseWorkingFeedPresent = new NewHouseWorkingFeedPresenter(recycleView);
        mNewHouseWorkingFeedPresent.setCostUploadHelper(mCostUploadHelper);
        mNewHouseWorkingFeedPresent.projectOrderId = projectOrderId;
        mNewHouseWorkingFeedPresent.refreshData(false);
        if (mTopView != null) {
            mTopView.bindData(mNewHouseWorkingFeedPresent);
        }
        // NPS data is fetched only for a non-empty order id. The manager is still created either
        // way, because onHiddenChanged calls it unconditionally.
        mNpsEvaluationTipManager = new NpsEvaluationTipManager(this);
        if (!TextUtils.isEmpty(projectOrderId)) {
            mNpsEvaluationTipManager.getEvaluateData(projectOrderId);
        }
    }


    /**
     * 初始化UI
     */
    private void initView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 16172, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        recycleView = view.findViewById(R.id.recycleview);
        recycleView.setEnableRefresh(true);
        recycleView.setEnableLoadMore(true);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.mRecyclerView.setLayoutManager(layoutManager);
        // The adapter picks a row wrap by view type. Type 0 is the header, and the feed types are
        // registered in initNewHouseWorkingFeedWrap.
        RecyCommonAdapterType adapterType = new RecyCommonAdapterType<>(new ArrayList<>());
        NewHouseWorkingHeaderWrap wrap = new NewHouseWorkingHeaderWrap();
        // Routes header bulletin clicks back to onBulletinClick on this fragment.
        wrap.bulletinListener = this;
        wrap.isSiteLog = isSiteLog;
        adapterType.addViewObtains(0, wrap);
        initNewHouseWorkingFeedWrap(adapterType);
        recycleView.setAdapter(adapterType);
        mTopView = view.findViewById(R.id.topview);
        mTopView.setIsSiteLog(isSiteLog);
        // In home-tab mode the top bar fades with scrolling and has no back button. In site-log
        // mode it is fully opaque, uses style 2, and its back button finishes the hosting
        // activity.
        if (!isSiteLog) {
            // 给recycleview 添加一个滑动监听
            recycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
            if (mTopView != null) {
                if (mTopView.mBackView != null) {
                    mTopView.mBackView.setVisibility(View.GONE);
                }
                if (mTopView.mTitle != null) {
                    mTopView.mTitle.setText("新家");
                }
            }
        } else {
            if (mTopView != null) {
                mTopView.setAlpha(1);
                mTopView.updateStyle(2);
                if (mTopView.mBackView != null) {
                    mTopView.mBackView.setVisibility(View.VISIBLE);
                    // The lambda carries its own redirect guard with a separate method id.
                    mTopView.mBackView.setOnClickListener(v -> {
                        if (PatchProxy.proxy(new Object[]{v}, this,
                            changeQuickRedirect, false, 16181, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    });
                }
                if (mTopView.mTitle != null) {
                    mTopView.mTitle.setText("工地日志");
                }
            }
        }
    }

    /**
     * Fades the top bar from the accumulated scroll and switches its style once the distance
     * passes MAX_HEIGHT_VALUE. It is only attached in home-tab mode.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false,
                16182, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 判断是滚动到顶部
                if (!recyclerView.canScrollVertically(-1)) {
                    // Reaching the top while idle snaps the bar back to fully opaque style 1. This
                    // also corrects any drift in the summed dy values.
                    mScrollYDistance = 0;
                    if (mTopView != null) {
                        mTopView.setAlpha(1f);
                        mTopView.updateStyle(1);
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect,
                false, 16183, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The distance is built from deltas rather than read from the list, so it is only as
            // accurate as the sequence of onScrolled calls.
            mScrollYDistance += dy;
            // With a 200 px threshold, 100 px gives 0.5, which leads to bar alpha 0.5 in style 1.
            float alpha = mScrollYDistance / (MAX_HEIGHT_VALUE * 1.0f);
            // Past the threshold, the bar fades back in under style 2. For example, 300 px gives
            // ratio 1.5, so alpha is 0.5 in style 2. Exactly 200 px gives ratio 1, which takes the
            // else branch and yields alpha 0 in style 1.
            if (alpha > 1) {
                if (mTopView != null) {
                    mTopView.setAlpha(alpha - 1);
                    mTopView.updateStyle(2);
                }
            } else {
                if (mTopView != null) {
                    mTopView.setAlpha(1 - alpha);
                    mTopView.updateStyle(1);
                }
            }
        }
    };

    private void initNewHouseWorkingFeedWrap(RecyCommonAdapterType adapterType) {
        if (PatchProxy.proxy(new Object[]{adapterType}, this,
            changeQuickRedirect, false, 16173, new Class[]{RecyCommonAdapterType.class}, Void.TYPE).isSupported) {
            return;
        }
        NewHouseWorkingInspectionWrap wrap = new NewHouseWorkingInspectionWrap();
        // Each feed type key is mapped through TYPE.types to the adapter view type. A row whose
        // type has no registered wrap here is not covered by these registrations.
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.inspectionReport), wrap);

        // 工地广播
        NewHouseWorkingConstructionBroadcastWrap constructionBroadcastWrap = new NewHouseWorkingConstructionBroadcastWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.constructionBroadcast), constructionBroadcastWrap);

        // 工地广播详情
        NewHouseWorkingConstructionBroadcastDetailWrap constructionBroadcastDetailWrap = new NewHouseWorkingConstructionBroadcastDetailWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.constructionBroadcastDetail), constructionBroadcastDetailWrap);

        // VR看房
        NewHouseWorkingVrWrap vrWrap = new NewHouseWorkingVrWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.vr), vrWrap);

        // 签约完成
        NewHouseWorkingSignCompleteWrap signCompleteWrap = new NewHouseWorkingSignCompleteWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.signComplete), signCompleteWrap);

        // 辅材
        NewHouseWorkingAuxiliaryMaterialWrap auxiliaryMaterialWrap = new NewHouseWorkingAuxiliaryMaterialWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.auxiliary_material), auxiliaryMaterialWrap);

        // 验收报告
        NewHouseWorkingAcceptanceReportWrap acceptanceReportWrap = new NewHouseWorkingAcceptanceReportWrap(this);
        // This is the one feed wrap given the fragment itself. The fragment exposes public fields
        // such as ratingScorePosition and satisfactionScore.
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.acceptanceReport), acceptanceReportWrap);

        //工长自查
        NewHouseWorkingForemanSelfCheckWrap foremanSelfCheckWrap = new NewHouseWorkingForemanSelfCheckWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.foremanSelfCheck), foremanSelfCheckWrap);

        //验收邀请
        NewHouseWorkingAcceptanceInvitationWrap acceptanceInvitationWrap = new NewHouseWorkingAcceptanceInvitationWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.acceptanceInvitation), acceptanceInvitationWrap);

        //验收问题整改
        NewHouseWorkingAcceptanceProblemWrap acceptanceProblemWrap = new NewHouseWorkingAcceptanceProblemWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.acceptanceProblemRectification), acceptanceProblemWrap);

        //主材辅材信息反馈
        NewHouseWorkingMainMaterialWrap mainMaterialWrap = new NewHouseWorkingMainMaterialWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.mainMaterialFeed), mainMaterialWrap);

        // 延误影响提醒
        NewHouseWorkingDelayProgressWrap delayProgressWrap = new NewHouseWorkingDelayProgressWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.delayProcess), delayProgressWrap);

        // 改造提醒 or 设计变更订单通知
        NewHouseWorkingNeedChangeWrap needChangeWrap = new NewHouseWorkingNeedChangeWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.needChange), needChangeWrap);

        // 安装广播
        NewHouseWorkingInstallerBroadcastWrap installerBroadcastWrap = new NewHouseWorkingInstallerBroadcastWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.installerBroadcast), installerBroadcastWrap);

        // 完工
        NewHouseWorkingCompleteWrap completeWrap = new NewHouseWorkingCompleteWrap();
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.complete), completeWrap);

        NewHouseWorkingNewHomeTimeWrap newHomeTimeWrap = new NewHouseWorkingNewHomeTimeWrap();
        // After this last registration, the auto-play listeners are attached. This happens before
        // initView sets the adapter, but after recycleView has been assigned.
        adapterType.addViewObtains(NewHouseWorkingFeedBean.TYPE.types.get(NewHouseWorkingFeedBean.TYPE.newHomeTime), newHomeTimeWrap);

        //处理自动播放和停止变化
        handlerRecycleAutoPlayer();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregistering here ends event delivery to both @Subscribe handlers. Without it the bus
        // would keep calling into a destroyed fragment.
        EventBusTool.unregister(this);
    }

    @Override
    public void onBulletinClick(List<String> avatars, String name, String theme) {
        if (PatchProxy.proxy(new Object[]{avatars, name, theme}, this, changeQuickRedirect, false,
            16175, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is created once and reused. Each click rebinds the avatars, name and theme,
        // and show is skipped if the dialog is already on screen, so repeated taps do not stack
        // dialogs.
        if (mNewHouseWorkingBulletinDialog == null) {
            mNewHouseWorkingBulletinDialog = new NewHouseWorkingBulletinDialog(getActivity());
        }
        mNewHouseWorkingBulletinDialog.bindData(avatars, name, theme);
        if (mNewHouseWorkingBulletinDialog != null && !mNewHouseWorkingBulletinDialog.isShowing()) {
            mNewHouseWorkingBulletinDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotificationEvent(WebNotificationEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this,
            changeQuickRedirect, false, 16176, new Class[]{WebNotificationEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            // Events without params are ignored. The remaining fields are read from the "message"
            // JSON string and the "name" key.
            if (CollectionUtil2.isEmpty(event.getParams())) {
                return;
            }
            HashMap reportId = null;
            String message = (String) event.getParams().get("message");
            String name = (String) event.getParams().get("name");
            // The message is parsed as a string-to-string map. An empty message leaves reportId
            // null, so the delay-or-change branch below does nothing.
            if (!TextUtils.isEmpty(message)) {
                reportId = (HashMap) JsonUtils2.getData(message, new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
            // A delay-or-change confirmation asks the presenter to refresh one report, using the
            // parsed map's "reportId" and "type" values.
            if ("JGNewHouseDelayOrChangeReportConfirm".equals(name)) {
                if (reportId != null) {
                    if (mNewHouseWorkingFeedPresent != null) {
                        mNewHouseWorkingFeedPresent.refreshDelayOrChangeReport((String) reportId.get("reportId"), (String) reportId.get("type"));
                    }
                }
            } else if ("JGNewHouseRefreshSatisfactionState".equals(name) || "JGNewHouseRefreshNewEvaluateState".equals(name)) {
                // The satisfaction and evaluation names parse the message again and stop if the
                // map is empty. Otherwise the map's "satisfyId" is forwarded with the stored
                // rating position and score.
                HashMap<String, String> params = (HashMap<String, String>) JsonUtils2.getData(message, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (CollectionUtil2.isEmpty(params)) {
                    return;
                }
                String satisfyId = params.get("satisfyId");
                mNewHouseWorkingFeedPresent.updateNpsEvaluateState(ratingScorePosition, satisfactionScore, satisfyId, this);
            }
        }

    }


    /**
     * 处理自动播放和停止变化
     */
    private void handlerRecycleAutoPlayer() {
        if (PatchProxy.proxy(new Object[0], this,
            changeQuickRedirect, false, 16177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Two listeners drive auto-play. One releases video when the playing row leaves the
        // window, and one looks for a row to play each time scrolling stops.
        if (recycleView != null && recycleView.mRecyclerView != null) {
            recycleView.mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this,
                        changeQuickRedirect, false, 16184, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The detached row may have no player view at all, so the null check on it
                    // comes first.
                    Jzvd jzvd = view.findViewById(R.id.videoplayer);
                    // 播放中的视频被移出屏幕且不是全屏（screen == 1）时释放
                    if (jzvd != null && Jzvd.CURRENT_JZVD != null &&
                            jzvd.jzDataSource != null &&
                            jzvd.jzDataSource.e(Jzvd.CURRENT_JZVD.jzDataSource.W()) &&
                            Jzvd.CURRENT_JZVD != null &&
                            Jzvd.CURRENT_JZVD.screen != 1) {
                        // Releasing here stops playback that would otherwise continue off screen.
                        // The match check above keeps rows with unrelated players from stopping
                        // the current video.
                        NewHouseWrokingAutoPalayUtils.releaseAllVideos();
                    }
                }
            });
            recycleView.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this,
                        changeQuickRedirect, false, 16185, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Only the idle state triggers a search, so the candidate row is
                            // picked once per fling rather than on every frame.
                            NewHouseWrokingAutoPalayUtils.findVideoItemToPlay(recycleView.mRecyclerView, layoutManager, mScreenHeight);
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (PatchProxy.proxy(new Object[]{recyclerView, dx, dy}, this,
                        changeQuickRedirect, false, 16186, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Apart from the guard, this adds nothing to the default scroll handling.
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
            false, 16178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Auto-play resumes only while the user-visible hint is true, so a fragment kept in the
        // background by a pager does not start video.
        if (recycleView != null && recycleView.mRecyclerView != null && layoutManager != null&&getUserVisibleHint()) {
            NewHouseWrokingAutoPalayUtils.findVideoItemToPlay(recycleView.mRecyclerView, layoutManager, mScreenHeight);
        }
        // The page view is reported only when the fragment is the main activity's current fragment
        // and that fragment's tag equals TAG. This requires the fragment to be added under the TAG
        // tag.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentFragment() != null && TextUtils.equals(((MainActivity) getActivity()).getCurrentFragment().getTag(), TAG)) {
                uploadPvEvent();
            }
        }
    }


    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
            false, 16179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Every video is released on pause, and onResume searches again for a row to play.
        NewHouseWrokingAutoPalayUtils.releaseAllVideos();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowInteractLikeAnim(NewHouseWorkingInteractView.InteractLikeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this,
            changeQuickRedirect, false, 16180, new Class[]{NewHouseWorkingInteractView.InteractLikeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The like animation is played only while resumed and with a view, because the Lottie view
        // is looked up from the fragment's own view.
        if (isResumed() && getView() != null) {
            NewHouseWorkingInteractView.showLikeAnimation(getView().findViewById(R.id.lottie_interact_like), event);
        }
    }
}
