/*
 * Shows family-member filter options and records which one the user taps. refreshData asks
 * DemandFilterDataManager for "aiProposal" data and registers this presenter as a listener. Each
 * update re-reads the manager's data and binds it in two places: otherMember goes to the
 * other-member view, and liveStatus fills a three-column grid. Taps on the grid store the tapped
 * item, which callers read back with getSelectedMemberData.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.cydetec.jinggong.sdk.activity.designforme.DemandFilterDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.demand.member.MemberAdapter;
import com.cydetec.jinggong.sdk.activity.designforme.demand.member.MineDesignOtherMemberView;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineDesignPresenter implements DemandFilterDataManager.DemandFilterDataListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MineDesignOtherMemberView mMineDesignOtherMemberView;

    private AutoLayoutRecycleView mFamilyRecycleView;
    private MemberAdapter mFamilyAdapter;
    /**
     * Keeps only the last tapped item, so a new tap replaces the previous one. There is no toggle,
     * and nothing clears the selection.
     */
    private MemberAdapter.MemberClickListener mMemberClickListener = new MemberAdapter.MemberClickListener() {
        @Override
        public void onMemberClick(DemandFilterBean.DemandFilterItem bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14723, new Class[]{DemandFilterBean.DemandFilterItem.class}, Void.TYPE).isSupported) {
                return;
            }
            selectedFilterData = bean;
        }
    };
    private DemandFilterBean mDemandFilterBean;
    /**
     * Stays null until the first tap; getSelectedMemberData returns it as is.
     */
    private DemandFilterBean.DemandFilterItem selectedFilterData;

    /**
     * The adapter, click listener and grid are wired once here, so refreshData and the update
     * callback only replace data. The grid takes its Context from the member view.
     */
    public MineDesignPresenter(MineDesignOtherMemberView mineDesignOtherMemberView, AutoLayoutRecycleView autoLayoutRecycleView) {
        mMineDesignOtherMemberView = mineDesignOtherMemberView;
        mFamilyRecycleView = autoLayoutRecycleView;
        mFamilyAdapter = new MemberAdapter();
        mFamilyAdapter.setMemberClickListener(mMemberClickListener);
        mFamilyRecycleView.setAdapter(mFamilyAdapter);
        mFamilyRecycleView.setLayoutManager(new GridLayoutManager(mMineDesignOtherMemberView.getContext(), 3));
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every call both requests data and registers again. Whether a repeat registration is
        // ignored depends on DemandFilterDataManager.
        DemandFilterDataManager.getInstance().requestData("aiProposal");
        DemandFilterDataManager.getInstance().addListener(this);
    }

    private void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14719, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bindOtherMemberView();
        bindFamilyData();
    }

    public void bindOtherMemberView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14720, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the bean or its familyMemberFilter is null, nothing is bound and the views keep their
        // previous content; bindFamilyData checks the same way.
        if (mDemandFilterBean != null && mDemandFilterBean.familyMemberFilter != null) {
            mMineDesignOtherMemberView.bindData(mDemandFilterBean.familyMemberFilter.otherMember);
        }
    }

    public void bindFamilyData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDemandFilterBean != null && mDemandFilterBean.familyMemberFilter != null) {
            mFamilyAdapter.replaceData(mDemandFilterBean.familyMemberFilter.liveStatus);
        }
    }

    public DemandFilterBean.DemandFilterItem getSelectedMemberData() {
        return selectedFilterData;
    }

    @Override
    public void onDemandFilterDataUpdate(DemandFilterBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14722, new Class[]{DemandFilterBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The data argument is ignored. The bean bound is whatever the manager holds at the moment
        // of the callback.
        mDemandFilterBean = DemandFilterDataManager.getInstance().getData();
        bindData();
    }
}
