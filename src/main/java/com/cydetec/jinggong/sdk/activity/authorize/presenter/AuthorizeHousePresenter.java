/*
 * Presenter that loads the houses listed in the cached app index config, shows them in a vertical
 * RecyclerView, and authorizes whichever house the user taps. sendRequest builds the request from
 * agreementHouseIds and enqueues it with the base presenter's callback. refreshContentView then
 * reads getData() and passes the list to the adapter together with a selection listener. A
 * successful authorization notifies the listener set through setOnAuthorizeHouseFinishListener,
 * and a failure only shows the error text as a toast.
 */
package com.cydetec.jinggong.sdk.activity.authorize.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.authorize.AuthorizeHouseManager;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.authorize.adapter.AuthorizeHouseAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.authorizehouse.AuthorizeHouseBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthorizeHousePresenter extends CacheStatePresenter<AuthorizeHouseBean> {
    /**
     * When a redirect is registered here, PatchProxy can answer a call in place of the method
     * body, and every guarded method below then returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RecyclerView mRecyclerView;
    private AuthorizeHouseAdapter mAdapter;
    private OnAuthorizeHouseFinishListener mListener;

    public AuthorizeHousePresenter(View view) {
        super(view);
        // The layout manager and adapter are attached once here, so refreshContentView only has to
        // push new data; the passed view must contain recycler_house.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_house);
        LinearLayoutManager nearbyLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        nearbyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(nearbyLayoutManager);
        mAdapter = new AuthorizeHouseAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 14181, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        AuthorizeHouseBean data = getData();
        // With no data yet, nothing is pushed and the adapter keeps what it already shows.
        if (data != null) {
            // A fresh selection listener is handed over with each refresh, together with the new
            // list.
            mAdapter.setData(data.list, new AuthorizeHouseAdapter.OnAuthorizeHouseSelectedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onAuthorizeHouseSelected(AuthorizeHouseBean.ListBean houseBean) {
                    if (PatchProxy.proxy(new Object[]{houseBean}, this, changeQuickRedirect, false, 14183, new Class[]{AuthorizeHouseBean.ListBean.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // 授权选中的房子
                    AuthorizeHouseManager.getInstance().authorizeHouse(houseBean.houseId, new AuthorizeHouseManager.AuthorizeHouseCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void onAuthorizeHouseSuccess(String result) {
                            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 14184, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            // The finish listener is optional; with none set, a success has no
                            // further effect here.
                            if (mListener != null) {
                                mListener.OnAuthorizeHouseFinish();
                            }
                        }

                        @Override
                        public void onAuthorizeHouseFailure(String errorMsg) {
                            if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 14185, new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A failure only reports errorMsg, and the list stays as it is so
                            // another house can be picked.
                            ToastUtil2.toast(errorMsg);
                        }
                    });
                }
            });
        }
    }

    @Override
    public LinkCall sendRequest(int requestId,
                                LinkCallbackAdapter<BaseResultDataInfo<AuthorizeHouseBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestId), callback}, this, changeQuickRedirect, false, 14182, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Without a cached index config, no request is made and null is returned, so the callback
        // is never invoked.
        IndexConfigBean indexConfigBean = AppConfigStore.getIndexConfigBean();
        if (indexConfigBean == null) {
            return null;
        } else {
            // Ids are sent as one comma-separated string; for example, ids 12 and 34 become
            // "12,34".
            String houseIds = TextUtils.join(",", indexConfigBean.agreementHouseIds);
            LinkCall<BaseResultDataInfo<AuthorizeHouseBean>> authorizeHouseList
                    = RetrofitFactory.createRetrofitService(JingGongApiService.class).getAgreementHouseList(houseIds);
            // The call is both enqueued and returned, so the caller gets a handle to the running
            // request.
            authorizeHouseList.enqueue(callback);
            return authorizeHouseList;
        }
    }

    /**
     * Only stored here; it is read when an authorization succeeds, so it can be set before or
     * after data loads.
     */
    public void setOnAuthorizeHouseFinishListener(OnAuthorizeHouseFinishListener listener) {
        mListener = listener;
    }

    /**
     * Fired once for each successful authorization.
     */
    public interface OnAuthorizeHouseFinishListener {
        void OnAuthorizeHouseFinish();
    }
}
