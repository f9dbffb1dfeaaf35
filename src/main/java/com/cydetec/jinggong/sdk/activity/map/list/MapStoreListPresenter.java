/*
 * Loads the nearby store list for MapStoreListActivity as a single page and drives the contact bar
 * below it. RefreshStatePresenter calls sendRequest and passes each result to extractData.
 * extractData copies the shops into the list, shows or hides the contact bar, writes the shop
 * count into the title and keeps the phone number and title that the call button needs later.
 * canLoadMore always returns false, so handleCannotLoadMoreState ends load-more after every
 * extract and every load-more. bindView has to be called to wire the chat and call buttons; chat
 * requires login first and then an IM user id lookup before a consultation opens.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreItem;
import com.ke.libcore.base.support.net.bean.map.nearby.MapStoreListBean;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.expose.util.ExposureTags;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.AppointPopWindow;
import com.cydetec.jinggong.sdk.activity.map.CallPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.caselist.header.view.FilterTitleView;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapStoreListPresenter extends RefreshStatePresenter<MapStoreListBean, MapStoreItem> {
    /**
     * Set only from a response that has shops; both stay null until then and are passed to
     * CallPopWindow unchanged.
     */
    private String mPhoneCall;
    private String mPhoneCallTitle;
    private TextView mPageTitle;
    /**
     * Both views come from bindView, which can run after a request has started, so extractData
     * checks them for null.
     */
    private View mLayoutContact;
    public MapStoreListPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    @Override
    public LinkCall refreshData(boolean deleteAll) {
        return super.refreshData(deleteAll);
    }

    @Override
    public void extractData(MapStoreListBean dataInfo, List<MapStoreItem> extractList) {


        // A null bean or an empty shop list hides the contact bar and adds nothing, leaving any
        // earlier phone values in place.
        if (dataInfo != null && !CollectionUtil2.isEmpty(dataInfo.shopList)) {
            if (mLayoutContact != null) {
                mLayoutContact.setVisibility(View.VISIBLE);
            }
            mPhoneCall = dataInfo.phoneNum;
            mPhoneCallTitle = dataInfo.phoneCallTitle;
            // Exposure counts are cleared only for the first page and only when the list view's
            // context is an Activity.
            if (mRefreshView != null && mRefreshView.getContext() instanceof Activity && isFirstPage()) {
                ExposureTags.clearTimes((Activity) mRefreshView.getContext());
            }
            extractList.addAll(dataInfo.shopList);
            if (mPageTitle != null) {
                if (dataInfo.shopList.size() >= 0) {
                    // For example, a response with 3 shops sets the title to 共有 3 个门店.
                    mPageTitle.setText("共有 " + dataInfo.shopList.size()+ " 个门店");
                } else {
                    mPageTitle.setText("附近门店");
                }
            }
        } else {
            if (mLayoutContact != null) {
                mLayoutContact.setVisibility(View.GONE);
            }
        }
        // Runs for every result, empty ones included, so the footer always ends up showing the end
        // text.
        handleCannotLoadMoreState();
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<MapStoreListBean>> callback) {
        // Every call, whatever the page, requests the same getMapNearByShopList endpoint with no
        // parameters; the result goes to the base class callback.
        LinkCall<BaseResultDataInfo<MapStoreListBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getMapNearByShopList();
        call.enqueue(callback);
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall call) {
        return null;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<MapStoreListBean> dataInfo, Throwable tr, LinkCall call) {
        if (dataInfo != null && dataInfo.isSuccess()) {
            MapStoreListBean data = dataInfo.data;
        }
        super.onRequestComplete(dataInfo, tr, call);
    }

    @Override
    public void refreshStateView(boolean setError) {
        super.refreshStateView(setError);
    }

    @Override
    public boolean isDataReady() {
        return super.isDataReady();
    }

    @Override
    public boolean canLoadMore(MapStoreListBean result) {
        // The list is always one page; this is also what makes handleCannotLoadMoreState end
        // load-more every time.
        return false;
    }

    public void attatchView(FilterTitleView titleView, FilterTagView tagView) {

    }

    public void bindView(View layoutContact, TextView tvOnlineChat, TextView tvTelChat,TextView pageTitle) {
        mPageTitle=pageTitle;
        mLayoutContact = layoutContact;
        // When logged out, a callback is registered before login starts so that the chat opens
        // once login succeeds; when logged in, the chat opens directly.
        tvOnlineChat.setOnClickListener((v) -> {
            // Chat requires login; resume the chat once login succeeds
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        jump2ChatDetail();
                        // The callback removes itself on success and on cancel, so it fires at
                        // most once and not on a later login.
                        LoginManager.getInstance().removeLoginCallback(this);

                    }

                    @Override
                    public void onLoginCancel() {
                        LoginManager.getInstance().removeLoginCallback(this);
                    }
                });
                LoginManager.getInstance().startLogin(v.getContext());
            } else {
                jump2ChatDetail();
            }

        });
        tvTelChat.setOnClickListener((v) -> {

            // Inside service hours the call popup shows the stored title and number; outside them,
            // AppointPopWindow is shown with fixed page and button keys. Both use mLayoutContact
            // as context and anchor, so bindView needs a non-null layoutContact.
            if (GlobalConfigManager.getInstance().isInServiceHours()) {
                new CallPopWindow(mLayoutContact.getContext()).show(mLayoutContact, mPhoneCallTitle, mPhoneCall);
            } else {

                new AppointPopWindow(mLayoutContact.getContext()).show(mLayoutContact, "land_detial", "callingback", "map_construction_site");
            }

        });

    }

    final void jump2ChatDetail() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("pageId", "land_detial");
        paramsMap.put("im", "onlinetalk");
        ImSendParams imSendParams = new ImSendParams().setPort("app_beiwojiazhuang_zhuangxiu_onlineland").putData("pageid", "land_detial").putData("buttonid", "onlinetalk").putData("sourceid","189");
        // The IM user id is fetched first, and the consultation opens with the application context
        // and a preset message only if the response succeeds with data; otherwise the tap has no
        // visible effect.
        ImSchemaUtils.requestImUserId(paramsMap, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {

            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable tr, LinkCall call) {
                // The base handler runs before the success check, so its handling applies to
                // failed responses as well.
                super.onResponse(response, tr, call);
                if (response != null && response.data != null && response.isSuccess()) {
                    ImSchemaUtils.startConsult(MyApplication.getInstance(), response.data.imUserId, "我想咨询示例工地", imSendParams);
                }
            }
        });
    }


    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // The base load-more runs first, then the footer is closed, because canLoadMore turns down
        // any further page.
        handleCannotLoadMoreState();
    }

    private void handleCannotLoadMoreState() {
        // canLoadMore ignores its argument and returns false, so this always calls loadMoreEnd and
        // sets the end text from lib_refresh_brvah_load_end.
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }
}
