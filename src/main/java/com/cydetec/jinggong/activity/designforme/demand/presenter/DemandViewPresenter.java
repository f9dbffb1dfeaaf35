/*
 * Drives a DemandView. refreshData issues the demand data requests and then either fetches the
 * house for the given id over the network, handing the result to updateHouse, or calls
 * a_2.fx().fz() when no id was given. onCreate and onDestory must be called as a pair: each
 * listener passed in onCreate is passed again in onDestory under the same condition, and onDestory
 * also cancels the house request. The two listeners only forward notifications to updateCurHouse
 * and updateDefaultBean on the view.
 */
package com.cydetec.jinggong.activity.designforme.demand.presenter;

import android.text.TextUtils;

import com.ke.libcore.base.support.e.c;
import com.ke.libcore.base.support.i.a_2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.jinggong.activity.designforme.demand.DemandView;

public class DemandViewPresenter {
    private DemandView mDemandView;
    /**
     * Set once in the constructor and never reassigned, so the branches in refreshData, onCreate
     * and onDestory pick the same path for the presenter's whole life.
     */
    private String mUserHouseId; // 我的家id
    /**
     * Holds only the most recent house request, so onDestory can cancel it.
     */
    private LinkCall mHouseCall;
    public DemandViewPresenter(DemandView demandView,String userHouseId){
        mDemandView = demandView;
        mUserHouseId = userHouseId;
    }

    public void refreshData() {
        c.es().requestData("requirementCard");
        com.ke.libcore.base.support.e.a_2.eo().requestData();
        // TextUtils.isEmpty treats null and "" alike, so both take the else branch.
        if(!TextUtils.isEmpty(mUserHouseId)) {
            requestHouse();
        } else {
            a_2.fx().fz();
        }

    }
    private void requestHouse(){
        mHouseCall = RetrofitFactory.createRetrofitService(ApiService.class).getHouseBean(mUserHouseId);
        mHouseCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CurHouseBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<CurHouseBean> houseBean, Throwable throwable, LinkCall linkCall) {
                super.onResponse(houseBean, throwable, linkCall);
                // A null wrapper or null data leaves the view unchanged. The id is passed back
                // along with the house.
                if(houseBean!=null&&houseBean.data!=null){
                    mDemandView.updateHouse(houseBean.data,mUserHouseId);
                }
            }
        });
    }
    public void onCreate() {
        c.es().unselectAll();
        com.ke.libcore.base.support.e.a_2.eo().a(mDemandDefaultDataListener);
        // 只有未指定房屋时才监听"我的家"数据变化
        if(TextUtils.isEmpty(mUserHouseId)) {
            a_2.fx().a(mMyHomeDataListener);
        }
    }

    public void onDestory() {
        if (mHouseCall != null) {
            mHouseCall.cancel();
        }
        com.ke.libcore.base.support.e.a_2.eo().b(mDemandDefaultDataListener);
        // This mirrors the check in onCreate, so the home-data listener is passed back only when
        // it was passed in.
        if(TextUtils.isEmpty(mUserHouseId)) {
            a_2.fx().b(mMyHomeDataListener);
        }
    }

    private a_2.a_3 mMyHomeDataListener = new a_2.a_3() {
        @Override
        public void onDataChange() {
            mDemandView.updateCurHouse();
        }
    };

    private com.ke.libcore.base.support.e.a_2.a_3 mDemandDefaultDataListener = new com.ke.libcore.base.support.e.a_2.a_3() {
        @Override
        public void onDemandDefaultDataUpdate() {
            mDemandView.updateDefaultBean();
        }
    };
}
