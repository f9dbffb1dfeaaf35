/*
 * Fills a three-column grid of family members and an other-member view from demand filter data.
 * refreshData requests the "aiProposal" data and passes this presenter as the c.a_2
 * implementation. onDemandFilterDataUpdate then rebinds both views. A tap on a member is stored
 * and read back through getSelectedMemberData.
 */
package com.cydetec.jinggong.activity.designforme.demand.presenter;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ke.libcore.base.support.e.c;
import com.ke.libcore.core.ui.autolayout.AutoLayoutRecycleView;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.jinggong.activity.designforme.demand.member.MemberAdapter;
import com.cydetec.jinggong.activity.designforme.demand.member.MineDesignOtherMemberView;

public class MineDesignPresenter implements c.a_2 {
    private MineDesignOtherMemberView mMineDesignOtherMemberView;
    private DemandFilterBean mDemandFilterBean;
    private MemberAdapter mFamilyAdapter;
    /**
     * Null until a member is clicked. The latest click wins, and rebinding the data does not clear
     * it.
     */
    private DemandFilterBean.DemandFilterItem selectedFilterData;
    private AutoLayoutRecycleView mFamilyRecycleView;

    public MineDesignPresenter(MineDesignOtherMemberView mineDesignOtherMemberView, AutoLayoutRecycleView
            familyRecycleView) {
        mMineDesignOtherMemberView = mineDesignOtherMemberView;
        mFamilyRecycleView = familyRecycleView;
        mFamilyAdapter = new MemberAdapter();
        mFamilyAdapter.setMemberClickListener(mMemberClickListener);
        mFamilyRecycleView.setAdapter(mFamilyAdapter);
        // Span count 3: for example, seven liveStatus entries lay out as rows of 3, 3 and 1.
        mFamilyRecycleView.setLayoutManager(new GridLayoutManager(mMineDesignOtherMemberView.getContext(), 3));

    }

    public void refreshData() {
        c.es().requestData("aiProposal");
        c.es().a(this);
    }

    private void bindData() {
        bindOtherMemberView();
        bindFamilyData();
    }

    public void bindOtherMemberView() {
        // Both bind methods do nothing while the bean or its familyMemberFilter is null, which
        // covers calls made before the first update.
        if (mDemandFilterBean != null && mDemandFilterBean.familyMemberFilter != null) {
            mMineDesignOtherMemberView.bindData(mDemandFilterBean.familyMemberFilter.otherMember);
        }
    }

    public void bindFamilyData() {
        if (mDemandFilterBean != null && mDemandFilterBean.familyMemberFilter != null) {
            mFamilyAdapter.replaceData(mDemandFilterBean.familyMemberFilter.liveStatus);
        }
    }

    public DemandFilterBean.DemandFilterItem getSelectedMemberData() {
        return selectedFilterData;
    }

    private MemberAdapter.MemberClickListener mMemberClickListener = new MemberAdapter.MemberClickListener() {
        @Override
        public void onMemberClick(DemandFilterBean.DemandFilterItem data) {
            selectedFilterData = data;
        }
    };

    @Override
    public void onDemandFilterDataUpdate(DemandFilterBean demandFilterBean) {
        // The bean is read from c.es().et() rather than from the parameter. Both views are rebound
        // from it.
        mDemandFilterBean = c.es().et();
        bindData();
    }
}
