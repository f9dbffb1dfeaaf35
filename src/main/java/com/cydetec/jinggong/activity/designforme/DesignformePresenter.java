/*
 * Decides which of two views the page shows, based on the demand detail cached by the
 * DemandDetailManager singleton. refreshData shows the loading view when nothing is cached and
 * then requests fresh data. The listener registered in onCreate hides the loading view and calls
 * refreshStateView when the request completes. On success with status 4, that listener also opens
 * the main page on its home tab. refreshStateView acts only when the status differs from
 * mCurStatus: status 2 routes to proposalSchema and finishes the activity, 1 shows
 * WaitingResolutionView, and anything else shows DemandView. onCreate must be paired with
 * onDestory so that both singleton listeners are removed, while onResume and onPause start and
 * stop the countdown.
 */
package com.cydetec.jinggong.activity.designforme;

import android.app.Activity;
import android.view.View;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.demand.DemandDetailManager;
import com.ke.libcore.base.support.demand.DemandStatusManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.userinfo.UserInfoManager;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.ke.libcore.support.net.bean.login.LoginBean;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.activity.designforme.waiting.WaitingResolutionView;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DesignformePresenter extends StateViewController {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DemandView mDemandView;
    private WaitingResolutionView mWaitingResolutionView;
    // 当前状态
    private int mCurStatus = -1;

    /**
     * Runs after every detail request, successful or not. Loading is hidden first so the spinner
     * clears even on failure, and refreshStateView then works from whatever detail is still
     * cached.
     */
    private DemandDetailManager.DemandDetailListener mDemandDetailListener = new DemandDetailManager.DemandDetailListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDemandDetailDataUpdate(boolean isSuccess) {
            if (PatchProxy.proxy(new Object[]{isSuccess ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 9274, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            hideLoading();
            refreshStateView();
            if (isSuccess) {
                DemandDetailBean demandDetailBean = DemandDetailManager.getInstance().getDemandDetail();
                // This check reads the cached detail again, not a value passed in. It navigates
                // using the DemandView's context, with "home" as the selected tab.
                if (demandDetailBean != null && demandDetailBean.status == 4) {
                    Router.create(RouteUrls.MAIN_PAGE)
                            .with("tab", "home")
                            .navigate(mDemandView.getContext());
                }
            }
        }
    };

    public DesignformePresenter(Activity activity, DemandView demandView, WaitingResolutionView waitingResolutionView) {
        super(activity);
        mDemandView = demandView;
        mWaitingResolutionView = waitingResolutionView;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a cached detail the current state is shown at once and the request only refreshes
        // it. Without one, the loading view stays until the listener fires.
        if (!isDataReady()) {
            showLoading();
        } else {
            refreshStateView();
        }
        DemandDetailManager.getInstance().requestData();
    }

    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both managers are singletons holding these listeners, so onDestory must remove them, or
        // the singletons keep this presenter and its views alive.
        DemandDetailManager.getInstance().addListener(mDemandDetailListener);
        LoginManager.getInstance().addListener(mOnLoginfoListener);
    }

    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DemandDetailManager.getInstance().removeListener(mDemandDetailListener);
        LoginManager.getInstance().removeListener(mOnLoginfoListener);
        // The countdown is stopped here as well as in onPause, so it is halted even if destruction
        // follows without a pause.
        mWaitingResolutionView.stopCountDown();
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWaitingResolutionView.startCountDown();
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing stops both playback and the countdown, but onResume restarts only the countdown.
        mDemandView.stopPlay();
        mWaitingResolutionView.stopCountDown();
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9270, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Any cached detail counts as ready, whatever its status.
        return DemandDetailManager.getInstance().getDemandDetail() != null;
    }

    private void refreshStateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The content view is shown before the null check, so the page leaves the loading state
        // even when no detail exists. In that case it falls back to DemandView.
        showContentView();
        DemandDetailBean demandDetailBean = DemandDetailManager.getInstance().getDemandDetail();
        if (demandDetailBean == null) {
            mWaitingResolutionView.setVisibility(View.GONE);
            mDemandView.setVisibility(View.VISIBLE);
            return;
        }
        // mCurStatus starts at -1, so the first detail always passes this check. For example, a
        // first update with status 1 binds the waiting view, but a later update that is still
        // status 1 returns here, and bindData is not re-run with the newer fields.
        if (!isStatusChange()) {
            return;
        }
        // The new status is recorded before branching, so a status-2 redirect is not repeated by a
        // later update with the same status.
        mCurStatus = demandDetailBean.status;
        if (demandDetailBean.status == 2) {
            // The cast requires DemandView to have been created with an Activity context.
            // Finishing after navigating replaces this page with the proposal.
            Activity activity = (Activity) mDemandView.getContext();
            RouteNavigator.navigate(activity, demandDetailBean.proposalSchema);
            activity.finish();
        } else if (demandDetailBean.status == 1) {
            mWaitingResolutionView.setVisibility(View.VISIBLE);
            mWaitingResolutionView.bindData(demandDetailBean);
            mDemandView.setVisibility(View.GONE);
        } else {
            mWaitingResolutionView.setVisibility(View.GONE);
            mDemandView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面状态是否改变
     */
    private boolean isStatusChange() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9272, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        DemandDetailBean demandDetailBean = DemandDetailManager.getInstance().getDemandDetail();
        // A missing detail counts as no change, so refreshStateView never records a status from
        // null.
        return demandDetailBean != null && mCurStatus != demandDetailBean.status;
    }

    private LoginManager.LoginListener mOnLoginfoListener = new LoginManager.LoginListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> resultDataInfo) {
            if (PatchProxy.proxy(new Object[]{resultDataInfo}, this, changeQuickRedirect, false, 9275, new Class[]{BaseResultDataInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // The result is not checked, so any login response re-requests the demand detail and
            // the demand status, and refreshes the user info.
            DemandDetailManager.getInstance().requestData();
            DemandStatusManager.getInstance().requestData();
            UserInfoManager.getInstance().refresh();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> resultDataInfo) {

        }
    };

    @Override
    public View createLoadingView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9273, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The loading view is inflated with the application context and no parent.
        return View.inflate(MyApplication.getAppContext(), R.layout.lib_progress_loading, null);
    }
}
