/*
 * Shows a pull-to-refresh list of sections built from one network response: a header card, the
 * user's own design cases, other people's cases and designer consultation. onCreate registers
 * listeners with three singleton managers, and onDestroy removes the same instances. The
 * house-authorization and global refresh callbacks both re-run the request through refreshData.
 * onCreateView builds the list and its adapter, creates the presenter and starts the first load.
 * Until the presenter exists, refreshData does nothing, so callbacks that arrive before the view
 * is created are dropped.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ke.libcore.base.support.authorize.AuthorizeHouseManager;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.refresh.RefreshManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.statusbar.StatusBarHelper;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.designforme.ProposalCardDataManager;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle.ConsultDesignerWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle.HeaderWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle.MineDesignCaseWrap;
import com.cydetec.jinggong.sdk.activity.main.newhouse.before.viewstyle.OthersDesignCaseWrap;

import java.util.ArrayList;

public class NewHouseBeforeFragment extends BaseFragment {

    private static final String TAG = "NewHouseBeforeFragment";
    private NewHouseBeforePresenter presenter;
    //房屋授权结果回调
    private AuthorizeHouseManager.AuthorizeHouseListener mListener = new AuthorizeHouseManager.AuthorizeHouseListener() {
        @Override
        public void onAuthorizeHouseResponse(String content) {
            refreshData();
        }
    };

    /**
     * Fires when the app-wide RefreshManager broadcasts a refresh; it reloads this page the same
     * way the authorization callback does.
     */
    private RefreshManager.RefreshListener onRefreshListener = new RefreshManager.RefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };
    private ProposalCardDataManager.ProposalCardListener proposalCardListener = new ProposalCardDataManager.ProposalCardListener() {
        @Override
        public void onProposalCardUpdate() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens once per fragment instance rather than per view; each add here must
        // be matched by the remove in onDestroy, or the singletons keep this fragment alive after
        // it is destroyed.
        AuthorizeHouseManager.getInstance().addListener(mListener);
        ProposalCardDataManager.getInstance().addListener(proposalCardListener);
        RefreshManager.getInstance().addListener(onRefreshListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The isAdded check matters because initStatusBar passes getActivity(), which has no
        // activity while the fragment is detached.
        if (!hidden && isAdded()) {
            initStatusBar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_new_house_before_fragment, container, false);
        initStatusBar();
        // The placeholder takes exactly the status bar height, so content starts below the
        // transparent bar. The cast requires the holder's parent in the layout to be a
        // RelativeLayout.
        View holderView = rootView.findViewById(R.id.holderview);
        int statusHeight = DeviceUtil.getStatusBarHeight(getActivity());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holderView.getLayoutParams();
        layoutParams.height = statusHeight;
        holderView.setLayoutParams(layoutParams);
        PullRefreshRecycleView pullRefreshRecycleView = (PullRefreshRecycleView) rootView.findViewById(R.id.recycleview);
        // The adapter starts empty; the presenter fills it with the rows that
        // NewHouseBeforeItemHelper builds.
        RecyCommonAdapterType recyAdapter = new RecyCommonAdapterType(new ArrayList());
        // Each key must equal the getItemType value of a row bean, so the adapter picks the
        // matching wrapper to draw that row.
        recyAdapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_HEADER, new HeaderWrap());
        recyAdapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_MY, new MineDesignCaseWrap());
        recyAdapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_OTHERS, new OthersDesignCaseWrap());
        recyAdapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_CONSULT, new ConsultDesignerWrap());
        pullRefreshRecycleView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pullRefreshRecycleView.setAdapter(recyAdapter);
        // From here on refreshData is live, and the next line triggers the first load.
        presenter = new NewHouseBeforePresenter(pullRefreshRecycleView);
        refreshData();
        return rootView;
    }

    private void initStatusBar() {
        StatusBarHelper statusBarHelper = new StatusBarHelper(getActivity());
        // 顶部状态栏颜色
        statusBarHelper.setStatusBarTintColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AuthorizeHouseManager.getInstance().removeListener(mListener);
        ProposalCardDataManager.getInstance().removeListener(proposalCardListener);
        RefreshManager.getInstance().removeListener(onRefreshListener);
    }

    /**
     * Called from both manager callbacks and from onCreateView; it is a no-op while the presenter
     * is null.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }
}
