/*
 * Shows the new-house "before renovation" home page as a pull-to-refresh list whose rows are built
 * by NewHouseBeforePresenter from one server request. onCreate registers three listeners with
 * app-wide singleton managers, and onDestroy removes the same three. onCreateView registers one
 * view wrap per item type, creates the presenter and starts the first load. A house-authorization
 * response or a global refresh broadcast reloads the page through refreshData. A page-view event
 * is uploaded each time the fragment becomes visible again while it is attached.
 */
package com.cydetec.jinggong.activity.main.newhouse.before;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.base.support.house.HouseAuthorizeManager;
import com.ke.libcore.base.support.base.BaseFragment;
import com.ke.libcore.base.support.proposal.ProposalCardManager;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.PageViewEvent;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.main.newhouse.before.viewstyle.ConsultDesignerWrap;
import com.cydetec.jinggong.activity.main.newhouse.before.viewstyle.HeaderWrap;
import com.cydetec.jinggong.activity.main.newhouse.before.viewstyle.MineDesignCaseWrap;
import com.cydetec.jinggong.activity.main.newhouse.before.viewstyle.OthersDesignCaseWrap;

import java.util.ArrayList;

/**
 * 新房装修前 首页
 */
public class NewHouseBeforeFragment extends BaseFragment {

    private static final String TAG = "NewHouseBeforeFragment";
    private NewHouseBeforePresenter presenter;

    /**
     * Any house-authorization response reloads the page. The response body is not read; it only
     * signals that the server data may have changed.
     */
    private HouseAuthorizeManager.OnAuthorizeHouseListener mListener = new HouseAuthorizeManager.OnAuthorizeHouseListener() {
        @Override
        public void onAuthorizeHouseResponse(String respBody) {
            refreshData();
        }
    };

    /**
     * Fires on an app-wide refresh broadcast from RefreshManager and reloads this page the same
     * way a house authorization does.
     */
    private com.ke.libcore.base.support.refresh.RefreshManager.OnRefreshListener onRefreshListener = new com.ke.libcore.base.support.refresh.RefreshManager.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshData();
        }
    };

    private ProposalCardManager.OnProposalCardUpdateListener proposalCardListener = new ProposalCardManager.OnProposalCardUpdateListener() {
        @Override
        public void onProposalCardUpdate() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These listeners are registered in onCreate, before onCreateView has created the
        // presenter. A callback arriving in that gap reaches refreshData while the presenter is
        // still null, which is why refreshData checks for it.
        HouseAuthorizeManager.getInstance().addListener(mListener);
        ProposalCardManager.getInstance().addListener(proposalCardListener);
        com.ke.libcore.base.support.refresh.RefreshManager.getInstance().addListener(onRefreshListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged only fires when a fragment transaction shows or hides this fragment. The
        // isAdded check keeps the event from being sent once the fragment is detached.
        if(!hidden && isAdded()) {
            uploadPvEvent();
        }
    }

    private void uploadPvEvent() {
        // 首页上传页面曝光事件
        Logger.e(TAG, "首页上传页面曝光事件");
        new PageViewEvent().setPage("home/newhome/before").upload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_new_house_before_fragment, container, false);
        PullRefreshRecycleView recyclerView = view.findViewById(R.id.recycleview);
        RecyCommonAdapterType adapter = new RecyCommonAdapterType(new ArrayList<>());
        // Each item bean reports one of these same type constants from getItemType. That shared
        // value is how a row finds the wrap that draws it.
        adapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_HEADER, new HeaderWrap());
        adapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_MY, new MineDesignCaseWrap());
        adapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_OTHERS, new OthersDesignCaseWrap());
        adapter.addViewObtains(NewHouseBeforeItemHelper.TYPE_CONSULT, new ConsultDesignerWrap());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
        // A new presenter is bound to the new RecyclerView each time the view is created. From
        // then on, refreshData reaches it.
        presenter = new NewHouseBeforePresenter(recyclerView);
        // Starts the first load as soon as the list and presenter exist.
        refreshData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes exactly the listeners added in onCreate, so the singleton managers stop holding
        // and calling this fragment after it is destroyed.
        HouseAuthorizeManager.getInstance().removeListener(mListener);
        ProposalCardManager.getInstance().removeListener(proposalCardListener);
        com.ke.libcore.base.support.refresh.RefreshManager.getInstance().removeListener(onRefreshListener);
    }

    /**
     * Safe to call at any time: it does nothing until onCreateView has created the presenter.
     */
    public void refreshData() {
        if (presenter != null) {
            presenter.refreshData();
        }
    }
}
