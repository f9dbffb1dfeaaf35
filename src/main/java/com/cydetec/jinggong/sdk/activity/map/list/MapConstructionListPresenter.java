/*
 * Loads and shows the paged list of construction sites for the map. refreshNetWithParam stores the
 * filter values and starts a refresh. After that, the base presenter calls sendRequest for each
 * page, onRequestComplete to update the contact bar and title, and extractData to turn each
 * response into list rows. sendRequest records whether page 1 was requested, and that isFirstPage
 * flag decides whether a totals header row is added and whether the list scrolls back to the top.
 * bindView must run before responses arrive for the title and contact bar to update; it also wires
 * the chat and call buttons to the phone data kept from the latest successful response.
 */
package com.cydetec.jinggong.sdk.activity.map.list;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.map.MapSiteBean;
import com.ke.libcore.base.support.net.bean.map.nearby.MapSiteItem;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.ui.refreshrecycle.scroll.ScrollUtils;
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
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteTotalBean;
import com.cydetec.jinggong.sdk.multiunit.filter.view.FilterTagView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapConstructionListPresenter extends RefreshStatePresenter<MapSiteBean, BaseItemDto> {

    /**
     * Read by each PatchProxy guard in this class. When PatchProxy reports a call as supported,
     * the method returns early with the supplied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by sendRequest from the page number, so it reflects the most recently sent request. It
     * is read again when extractData and onRequestComplete handle a response.
     */
    private boolean isFirstPage;
    private double mCustomLatitude;
    private double mCustomLongitude;
    private String mDistance;
    private String mAreaId;
    private String mBizcircleId;
    private String mStatus;
    private String mDecorationForm;
    private String mSort;
    private String mKeySearch = "";
    /**
     * Copied from the last successful response wrapper and stamped onto every item that
     * extractData appends.
     */
    private String mRequestId;

    private View mLayoutContact;
    private TextView mPageTitle;

    private String mPhoneCall;
    private String mPhoneCallTitle;
    /**
     * Holds the isSuccess value last passed to refreshStateView.
     */
    private boolean mNetError = false;

    public MapConstructionListPresenter(PullRefreshRecycleView refreshView) {
        super(refreshView);
    }

    /**
     * 设置筛选条件，并进行网络请求
     *
     * @param customLatitude 用户纬度
     * @param customLongitude 用户经度
     * @param distance 距离
     * @param areaId 小区 id
     * @param bizcircleId 商圈id
     * @param status 装修状态
     * @param decorationForm 装修形式
     * @param sort 排序
     */
    public void refreshNetWithParam(double customLatitude, double customLongitude,
                                    String distance, String areaId, String bizcircleId,
                                    String status, String decorationForm, String sort) {
        if (PatchProxy.proxy(new Object[] {customLatitude, customLongitude, distance, areaId, bizcircleId, status, decorationForm, sort}, this, changeQuickRedirect, false, 16827, new Class[] {double.class, double.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported)
            return;
        // The filters are kept in fields because sendRequest reads them for every page, including
        // load-more pages after this refresh.
        this.mCustomLatitude = customLatitude;
        this.mCustomLongitude = customLongitude;
        this.mDistance = distance;
        this.mAreaId = areaId;
        this.mBizcircleId = bizcircleId;
        this.mStatus = status;
        this.mDecorationForm = decorationForm;
        this.mSort = sort;
        refreshData(false);
    }

    @Override
    public LinkCall refreshData(boolean initNetView) {
        // The boolean is boxed as a Byte for the guard; otherwise the base refresh runs unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[] {new Byte(initNetView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16828, new Class[] {boolean.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        return super.refreshData(initNetView);
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        // No cache key is built for any request of this list.
        return null;
    }

    @Override
    public void extractData(MapSiteBean bean, List<BaseItemDto> data) {
        if (PatchProxy.proxy(new Object[] {bean, data}, this, changeQuickRedirect, false, 16829, new Class[] {MapSiteBean.class, List.class}, Void.TYPE).isSupported)
            return;
        // A null bean or an empty list adds no rows and only updates the load-more footer.
        if (bean == null || CollectionUtil2.isEmpty(bean.list)) {
            handleCannotLoadMoreState();
            return;
        }
        // Exposure tags are cleared only when the list's context is an Activity and the first page
        // is being handled.
        if (mRefreshView != null && mRefreshView.getContext() instanceof Activity && isFirstPage()) {
            ExposureTags.clearTimes(((Activity) mRefreshView.getContext()));
        }

        //每一条item对应的request_id都是一样的
        for (MapSiteItem item : bean.list) {
            item.request_id = mRequestId;
        }

        // Page 1 gets an empty LiveSiteTotalBean as its leading row, ahead of the site items;
        // later pages append only items.
        if (isFirstPage) {
            LiveSiteTotalBean totalBean = new LiveSiteTotalBean();
            data.add(totalBean);
        }
        data.addAll(bean.list);
        // Checks the isMore flag of the current data after appending; when it is not 1, the
        // adapter is told loading has ended and the end text is shown.
        handleCannotLoadMoreState();
    }


    @Override
    public LinkCall sendRequest(int networkTag, LinkCallbackAdapter<BaseResultDataInfo<MapSiteBean>> linkCallbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] {networkTag, linkCallbackAdapter}, this, changeQuickRedirect, false, 16830, new Class[] {int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // networkTag is sent as the page number with a fixed page size of 20, together with the
        // filter fields from refreshNetWithParam. The bizcircle id is passed before the area id.
        LinkCall<BaseResultDataInfo<MapSiteBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getMapSiteList(mCustomLatitude,
                mCustomLongitude, mDistance, mBizcircleId, mAreaId, mStatus, mDecorationForm, mSort, networkTag, 20);
        // A tag of 1 marks the first page and any other value a later page. The flag is updated
        // before the call is queued so it is already set when the response is handled.
        if (networkTag == 1) {
            this.isFirstPage = true;
        } else {
            this.isFirstPage = false;
        }
        call.enqueue(linkCallbackAdapter);
        return call;
    }

    @Override
    public boolean canLoadMore(MapSiteBean constructionBean) {
        // More pages exist only when isMore equals exactly 1; a null bean means no more.
        return constructionBean != null && constructionBean.isMore == 1;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<MapSiteBean> response, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[] {response, t, call}, this, changeQuickRedirect, false, 16831, new Class[] {BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
            return;
        // Only a successful response with data updates the request id, phone details, contact bar
        // and title. Any other outcome hides the contact bar and keeps the phone values from the
        // previous success.
        if (response != null && response.isSuccess() && response.data != null) {
            initKeySearch();
            // request_id comes from the response wrapper, not from data.
            mRequestId = response.request_id;
            mPhoneCall = response.data.customerPhone;
            mPhoneCallTitle = response.data.phoneCallTitle;

            if (mLayoutContact != null) {
                mLayoutContact.setVisibility(View.VISIBLE);
            }

            if (mPageTitle != null) {
                // A negative total shows a fixed heading. Otherwise the wording depends on the
                // filters: with neither an area id nor a bizcircle id, a total of 12 gives the
                // visible-range text, and with either id set it gives the found text.
                if (response.data.total >= 0) {
                    if (TextUtils.isEmpty(mAreaId) && TextUtils.isEmpty(mBizcircleId)) {
                        mPageTitle.setText("可视范围内共 " + response.data.total + " 个工地");
                    } else {
                        mPageTitle.setText("为您找到 " + response.data.total + " 个工地");
                    }
                } else {
                    mPageTitle.setText("在线工地");
                }
            }
        } else {
            if (mLayoutContact != null) {
                mLayoutContact.setVisibility(View.GONE);
            }
        }

        super.onRequestComplete(response, t, call);

        // After the base class has handled the response, a first-page result with data scrolls the
        // list back to position 0, so a new filter starts at the top.
        if (mResponseData != null && isFirstPage()) {
            ScrollUtils.moveToPosition(this.mRefreshView.mRecyclerView, 0);
        }
    }

    private void initKeySearch() {
    }

    @Override
    public void refreshStateView(boolean isSuccess) {
        if (PatchProxy.proxy(new Object[] {new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16832, new Class[] {boolean.class}, Void.TYPE).isSupported)
            return;
        //判处是否数据请求失败
        mNetError = isSuccess;
        super.refreshStateView(isSuccess);
    }

    @Override
    public boolean isDataReady() {
        // Adds no logic beyond the guard; readiness comes from the base presenter.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16833, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.isDataReady();
    }

    public void attatchView(FilterTitleView mFilterTitleView, FilterTagView mFilterTagView) {
    }

    /**
     * layoutContact must be non-null. The chat listener reads its context for login, and the call
     * listener anchors its pop-ups to it. The title and contact bar references are kept so
     * onRequestComplete can update them.
     */
    public void bindView(View layoutContact, TextView tv_chat, TextView txt_call, TextView pageTitle) {
        if (PatchProxy.proxy(new Object[] {layoutContact, tv_chat, txt_call, pageTitle}, this, changeQuickRedirect, false, 16834, new Class[] {View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE).isSupported)
            return;
        mPageTitle = pageTitle;
        mLayoutContact = layoutContact;
        tv_chat.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[] {layoutContact, v}, this, changeQuickRedirect, false, 16839, new Class[] {View.class, View.class}, Void.TYPE).isSupported)
                return;
            // A logged-out user is sent to login first. The callback opens chat on success and
            // removes itself on success or cancel, so it does not fire on later logins.
            if (!LoginManager.getInstance().isLogin()) {
                LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoginSuccess() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16840, new Class[0], Void.TYPE).isSupported)
                            return;
                        jump2ChatDetail();
                        LoginManager.getInstance().removeLoginCallback(this);
                    }

                    @Override
                    public void onLoginCancel() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16841, new Class[0], Void.TYPE).isSupported)
                            return;
                        LoginManager.getInstance().removeLoginCallback(this);
                    }
                });
                LoginManager.getInstance().startLogin(layoutContact.getContext());
            } else {
                jump2ChatDetail();
            }
        });
        txt_call.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[] {v}, this, changeQuickRedirect, false, 16838, new Class[] {View.class}, Void.TYPE).isSupported)
                return;
            // Inside service hours, a call pop-up shows the phone title and number from the last
            // successful response; both are null before any success. Outside service hours, an
            // appointment pop-up is shown instead.
            if (GlobalConfigManager.getInstance().isInServiceHours()) {
                CallPopWindow popWindow = new CallPopWindow(mLayoutContact.getContext());
                popWindow.show(mLayoutContact, mPhoneCallTitle, mPhoneCall);
            } else {
                AppointPopWindow appointPopWindow = new AppointPopWindow(mLayoutContact.getContext());
                // The appointment pop-up gets fixed page, action and source identifiers rather
                // than the phone data.
                appointPopWindow.show(mLayoutContact, "land_detial", "callingback", "map_construction_site");
            }
        });
    }

    /**
     * 跳转到聊天详情页
     */
    final void jump2ChatDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16835, new Class[0], Void.TYPE).isSupported)
            return;
        // Two parameter sets are built. customBiParams goes with the user-id request, and
        // attrBuild is passed to the consult start once the id arrives.
        Map<String, Object> customBiParams = new HashMap<>();
        customBiParams.put("pageId", "land_detial");
        customBiParams.put("im", "onlinetalk");
        ImSendParams attrBuild = new ImSendParams()
                .setPort("app_beiwojiazhuang_zhuangxiu_onlineland")
                .putData("pageid", "land_detial")
                .putData("buttonid", "onlinetalk")
                .putData("sourceid", "189");
        ImSchemaUtils.requestImUserId(customBiParams, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[] {response, error, call}, this, changeQuickRedirect, false, 16842, new Class[] {BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported)
                    return;
                super.onResponse(response, error, call);
                // The consult opens only when the id request succeeds with data; otherwise nothing
                // happens after the base adapter's handling.
                if (null != response && null != response.data && response.isSuccess()) {
                    String hello = "我想咨询安居工地";
                    ImSchemaUtils.startConsult(MyApplication.getInstance(), response.data.imUserId, hello, attrBuild);
                }
            }
        });
    }

    @Override
    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16836, new Class[0], Void.TYPE).isSupported)
            return;
        // After the base class loads more, the footer state is checked again against the current
        // data.
        super.loadMoreData();

        handleCannotLoadMoreState();
    }

    private void handleCannotLoadMoreState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16837, new Class[0], Void.TYPE).isSupported)
            return;
        // getData() supplies the bean that canLoadMore checks; the end text is read from the
        // application resources.
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }
}
