/*
 * Drives a demand view from three data sources. refreshData requests filter data and default data
 * from their singleton managers, then either fetches one house by its id or reloads HomeManager's
 * current house. Results come back to the view through two listeners and the house request's
 * callback. onCreate and onDestory must bracket the presenter's life, because they add and remove
 * those listeners on long-lived singletons.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.presenter;

import android.text.TextUtils;

import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.designforme.DemandDefaultDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.DemandFilterDataManager;
import com.cydetec.jinggong.sdk.activity.designforme.demand.DemandView;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DemandViewPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DemandView mDemandView;

    /**
     * Picks the mode: a non-empty id means that house is fetched directly and HomeManager is never
     * listened to; null or empty means the view follows HomeManager's current house.
     */
    private String mUserHouseId;
    /**
     * Holds only the most recent house request, so onDestory has something to cancel; each
     * requestHouse call overwrites it.
     */
    private LinkCall mHouseCall;
    /**
     * Registered only when mUserHouseId is empty. It carries no data, so the view re-reads the
     * current house itself.
     */
    private HomeManager.DataChangeListener mMyHomeDataListener = new HomeManager.DataChangeListener() {
        @Override
        public void onDataChange() {
            // When PatchProxy reports the call as supported, the body below is skipped; the same
            // guard opens every method here.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14716, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mDemandView.updateCurHouse();
        }
    };
    /**
     * Always registered in onCreate. It tells the view to re-read the default bean after
     * DemandDefaultDataManager finishes a request.
     */
    private DemandDefaultDataManager.DemandDefaultDataListener mDemandDefaultDataListener = new DemandDefaultDataManager.DemandDefaultDataListener() {
        @Override
        public void onDemandDefaultDataUpdate() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14717, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mDemandView.updateDefaultBean();
        }
    };

    public DemandViewPresenter(DemandView demandView, String userHouseId) {
        mDemandView = demandView;
        mUserHouseId = userHouseId;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This presenter registers no filter listener, so the "requirementCard" result reaches
        // only whoever listens on DemandFilterDataManager.
        DemandFilterDataManager.getInstance().requestData("requirementCard");
        DemandDefaultDataManager.getInstance().requestData();
        // With an id such as "123", the house arrives through requestHouse's callback. With null
        // or "", HomeManager reloads, and the view learns of it through mMyHomeDataListener, which
        // onCreate added in that case only.
        if (!TextUtils.isEmpty(mUserHouseId)) {
            requestHouse();
        } else {
            HomeManager.getInstance().reload();
        }
    }

    private void requestHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A new service and call are built on every refresh.
        mHouseCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getHouseBean(mUserHouseId);
        mHouseCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<CurHouseBean>>() {
            @Override
            public void onResponse(BaseResultDataInfo<CurHouseBean> response, Throwable throwable, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 14715, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter's own handling runs first. A failed call, a null response or null
                // data leaves the view unchanged.
                super.onResponse(response, throwable, call);
                if (response != null && response.data != null) {
                    // The id is passed along so the view knows which house the data belongs to.
                    mDemandView.updateHouse(response.data, mUserHouseId);
                }
            }
        });
    }

    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears any selection left in the shared filter singleton before this screen uses it.
        DemandFilterDataManager.getInstance().unselectAll();
        DemandDefaultDataManager.getInstance().addListener(mDemandDefaultDataListener);
        // With a house id, HomeManager changes are irrelevant, so its listener is not added;
        // onDestory skips removal under the same test.
        if (!TextUtils.isEmpty(mUserHouseId)) {
            return;
        }
        HomeManager.getInstance().addListener(mMyHomeDataListener);
    }

    /**
     * Must be called. The singletons keep the listeners, which reference this presenter and its
     * view, until they are removed here; a house request still in flight is cancelled. The id
     * check mirrors onCreate so add and remove stay paired.
     */
    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mHouseCall != null) {
            mHouseCall.cancel();
        }
        DemandDefaultDataManager.getInstance().removeListener(mDemandDefaultDataListener);
        if (!TextUtils.isEmpty(mUserHouseId)) {
            return;
        }
        HomeManager.getInstance().removeListener(mMyHomeDataListener);
    }
}
