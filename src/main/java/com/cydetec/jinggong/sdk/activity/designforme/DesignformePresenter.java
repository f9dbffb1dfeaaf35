/*
 * Chooses which screen the design-for-me page shows from the demand detail held by
 * DemandDetailDataManager. refreshData shows a loading view or redraws from cached data, then asks
 * the manager for fresh data. The answer comes back through the registered listener, which hides
 * loading and redraws. The host must call onCreate and onDestory in pairs so the data and login
 * listeners are added and removed, and onResume and onPause to start and stop the waiting view's
 * countdown. A login response triggers a reload of the demand detail, the default data and the
 * home data.
 */
package com.cydetec.jinggong.sdk.activity.designforme;

import android.app.Activity;
import android.view.View;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.login.LoginBean;
import com.ke.libcore.core.ui.interactive.presenter.StateViewController;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.sdk.activity.designforme.waiting.WaitingResolutionView;
import com.ke.libcore.support.net.bean.designforme.demand.DemandDetailBean;
import com.cydetec.router2.Router;

public class DesignformePresenter extends StateViewController {

    private DemandView mDemandView;
    private WaitingResolutionView mWaitingResolutionView;
    /**
     * Last status acted on. It is -1 before any data, so the first loaded status counts as a
     * change unless that status is itself -1.
     */
    private int mCurStatus = -1;

    public DesignformePresenter(Activity activity,
                                DemandView demandView,
                                WaitingResolutionView waitingResolutionView) {
        super(activity);
        mDemandView = demandView;
        mWaitingResolutionView = waitingResolutionView;
    }

    public void refreshData() {
        // With cached data the current views are redrawn at once instead of showing the loading
        // view; the request below runs either way.
        if (!isDataReady()) {
            showLoading();
        } else {
            refreshStateView();
        }
        DemandDetailDataManager.getInstance().requestData();
    }

    public void onCreate() {
        DemandDetailDataManager.getInstance().addListener(mDemandDetailListener);
        LoginManager.getInstance().addLoginStateListener(mOnLoginfoListener);
    }

    /**
     * Removes exactly the two listeners onCreate added, and stops the countdown so it does not
     * keep running after the page is gone.
     */
    public void onDestory() {
        DemandDetailDataManager.getInstance().removeListener(mDemandDetailListener);
        LoginManager.getInstance().removeLoginStateListener(mOnLoginfoListener);
        mWaitingResolutionView.stopCountDown();
    }

    public void onResume() {
        mWaitingResolutionView.startCountDown();
    }

    /**
     * Pausing stops the demand view's playback and the countdown, but onResume restarts only the
     * countdown.
     */
    public void onPause() {
        mDemandView.stopPlay();
        mWaitingResolutionView.stopCountDown();
    }

    @Override
    public boolean isDataReady() {
        return DemandDetailDataManager.getInstance().getData() != null;
    }

    /**
     * Redraws from the manager's current data. With no data, for example after a failed first
     * request, the demand form is shown. Otherwise the views change only when the status differs
     * from mCurStatus, so repeated updates with the same status do not rebind or reopen anything.
     */
    private void refreshStateView() {
        showContentView();
        DemandDetailBean mDemandDetailBean = DemandDetailDataManager.getInstance().getData();
        if (mDemandDetailBean == null) {
            mWaitingResolutionView.setVisibility(View.GONE);
            mDemandView.setVisibility(View.VISIBLE);
            return;
        }
        if (!isStatusChange()) return;
        mCurStatus = mDemandDetailBean.status;
        // Status 2 opens the proposal scheme and closes this page, status 1 shows the waiting view
        // bound to the detail, and any other status shows the demand form.
        if (mDemandDetailBean.status == 2) {
            // The demand view's context is cast to the Activity to finish, so that view must be
            // attached to an Activity.
            Activity context = (Activity) mDemandView.getContext();
            RouteNavigator.openScheme(context, mDemandDetailBean.proposalSchema);
            context.finish();
        } else if (mDemandDetailBean.status == 1) {
            mWaitingResolutionView.setVisibility(View.VISIBLE);
            mWaitingResolutionView.bindData(mDemandDetailBean);
            mDemandView.setVisibility(View.GONE);
        } else {
            mWaitingResolutionView.setVisibility(View.GONE);
            mDemandView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isStatusChange() {
        DemandDetailBean mDemandDetailBean = DemandDetailDataManager.getInstance().getData();
        return mDemandDetailBean != null && mCurStatus != mDemandDetailBean.status;
    }

    private DemandDetailDataManager.DemandDetailDataListener mDemandDetailListener =
            new DemandDetailDataManager.DemandDetailDataListener() {
                @Override
                public void onDemandDetailDataUpdate(boolean isSuccess) {
                    // Runs on both success and failure, so the loading view is always cleared and
                    // a missing result falls back to the demand form.
                    hideLoading();
                    refreshStateView();
                    if (isSuccess) {
                        DemandDetailBean mDemandDetailBean = DemandDetailDataManager.getInstance().getData();
                        // Status 4 also opens the home tab, after refreshStateView has already
                        // shown the demand form for that status.
                        if (mDemandDetailBean != null && mDemandDetailBean.status == 4) {
                            Router.create("beikejinggong://decorate/home/tab")
                                    .with("tab", "home")
                                    .navigate(mDemandView.getContext());
                        }
                    }
                }
            };


    private LoginManager.LoginStateListener mOnLoginfoListener = new LoginManager.LoginStateListener() {
        @Override
        public void onLoginResponse(BaseResultDataInfo<LoginBean> response) {
            // A new login can change the user's demand, so all three sources are reloaded; logout
            // leaves the page as it is.
            DemandDetailDataManager.getInstance().requestData();
            DemandDefaultDataManager.getInstance().requestData();
            HomeManager.getInstance().reload();
        }

        @Override
        public void onLogoutResponse(BaseResultDataInfo<Void> response) {
        }
    };


    @Override
    public View createLoadingView() {

        // Inflated with the application context and no parent view.
        return View.inflate(MyApplication.getInstance(), R.layout.lib_progress_loading,null);
    }
}
