/*
 * Drives the complete-product page. sendRequest fetches a CompleteProductBean through a Retrofit
 * service and counts the request, and extractData turns the response into list items with
 * CompleteProductHelper. Only when that yields items does it wire the title bar's share button and
 * the price, IM and phone controls, capturing the response's priceSchema and share data. The IM
 * control opens a chat, logging the user in first through a one-shot login callback when needed,
 * after asking the server for an IM user id. paramsIm, filled in initListener, and detailPort are
 * the state shared by the IM lookup and the phone consultation.
 */
package com.cydetec.jinggong.sdk.activity.completeproduct;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.route.RouteUrlUtil;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.base.net.bean.completeproduct.CompleteProductBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteProductPresenter extends CostRefreshStatePresenter<CompleteProductBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private JGTitleBar mTitleBar;
    private TextView mPrice;
    private TextView mIm;
    private LinearLayout mTel;

    /**
     * Parameters for the IM user id request and the phone consultation; empty until initListener
     * first adds its pageId and im keys.
     */
    private Map<String, Object> paramsIm = new HashMap<>();

    private View mRootView;
    /**
     * Port passed both to ImSendParams for chat and to ProductTelManager for phone consultation.
     */
    private String detailPort = "app_yezhu_zhuangxiu_list_menu";

    /**
     * Views come from the caller; no listeners are attached until extractData first receives a
     * non-empty page.
     */
    public CompleteProductPresenter(Activity activity, MonitorPullRefreshRecycleView recycleView, View rootView, JGTitleBar titleBar, TextView price, TextView im, LinearLayout tel) {
        super(activity, recycleView);
        this.mRootView = rootView;
        mTitleBar = titleBar;
        mPrice = price;
        mIm = im;
        mTel = tel;
    }

    @Override
    public void extractData(CompleteProductBean completeProductBean, List<BaseItemDto> dst) {
        if (PatchProxy.proxy(new Object[]{completeProductBean, dst}, this, changeQuickRedirect, false, 14295, new Class[]{CompleteProductBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the page's list items from the response; the rest of this method depends on
        // whether any were produced.
        List<BaseItemDto> list = CompleteProductHelper.extractPageList(completeProductBean);
        // With an empty or null item list nothing is added and no listeners are set, so the bottom
        // controls keep whatever listeners they had before.
        if (!CollectionUtil2.isEmpty(list)) {
            dst.addAll(list);
            // Runs on every non-empty load, replacing earlier listeners with new ones bound to the
            // latest priceSchema and share data.
            initListener(completeProductBean.priceSchema, completeProductBean.share);
        }
    }

    private void initListener(final String priceSchema, final ShareBean shareBean) {
        if (PatchProxy.proxy(new Object[]{priceSchema, shareBean}, this, changeQuickRedirect, false, 14296, new Class[]{String.class, ShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Putting the same keys on later loads overwrites them with identical values, so the map
        // keeps exactly these two entries.
        paramsIm.put("pageId", "product");
        paramsIm.put("im", "findpackage");
        mTitleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14300, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Shares whatever ShareBean came with the response that set this listener.
                ShareHelper.share(mActivity, shareBean);
            }
        });
        mPrice.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14301, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                String leadsSource = "beiwo/product";
                new ModuleClickEvent("35969")
                        .uicode(leadsSource)
                        .action(1)
                        .putParam("leads_source", leadsSource)
                        .post();
                String path;
                // A schema containing "http" gets the leads source appended as a page referrer by
                // RouteUrlUtil; a schema without it, or an empty or null one, is passed through
                // unchanged.
                if (!TextUtils.isEmpty(priceSchema) && priceSchema.contains("http")) {
                    path = RouteUrlUtil.appendPageReferrer(priceSchema, leadsSource);
                } else {
                    path = priceSchema;
                }
                RouteNavigator.openScheme(mActivity, path);
            }
        });
        mIm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14302, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Logged-in users go straight to chat; others are sent to login first.
                if (!LoginManager.getInstance().isLogin()) {
                    // The callback removes itself on success and on cancel, so it fires for one
                    // login only and a later login does not reopen chat.
                    LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoginSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14303, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Chat opens right after login succeeds, before the callback
                            // unregisters itself.
                            jump2ChatDetail();
                            LoginManager.getInstance().removeLoginCallback(this);
                        }

                        @Override
                        public void onLoginCancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14304, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            LoginManager.getInstance().removeLoginCallback(this);
                        }
                    });
                    // Login starts only after the callback is registered, so a quick success is
                    // not missed.
                    LoginManager.getInstance().startLogin(view.getContext());
                } else {
                    jump2ChatDetail();
                }
            }
        });
        mTel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14305, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                initConsultationManager();
            }
        });

    }

    /**
     * Logs the IM click, builds the chat send parameters, then asks the server for the IM user id
     * using paramsIm and starts the consultation once an id arrives.
     */
    private void jump2ChatDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String leadsSource = "beiwo/product";
        new ModuleClickEvent("30655")
                .uicode(leadsSource)
                .action(1)
                .putParam("leads_source", leadsSource)
                .post();
        // Declared final so the async callback below can pass the same parameters to startConsult.
        final ImSendParams imSendParams = new ImSendParams().setPort(detailPort)
                .putData("pageId", "product")
                .putData("buttonId", "findpackage");
        ImSchemaUtils.requestImUserId(paramsIm, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> baseResultDataInfo, Throwable t, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{baseResultDataInfo, t, call}, this, changeQuickRedirect, false, 14306, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(baseResultDataInfo, t, call);
                // Chat starts only for a non-null, successful result carrying data; on failure or
                // a null body nothing happens and the throwable is not inspected.
                if (baseResultDataInfo != null && baseResultDataInfo.data != null && baseResultDataInfo.isSuccess()) {
                    ImSchemaUtils.startConsult(mActivity, baseResultDataInfo.data.imUserId, "我想咨询装修套餐", imSendParams);
                }
            }
        });

    }

    /**
     * Creates a new ProductTelManager on each tap and hands it the root view and the shared
     * paramsIm.
     */
    private void initConsultationManager() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        new ProductTelManager(mActivity, detailPort).consultByTel(mRootView, paramsIm);
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<CompleteProductBean>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), callback}, this, changeQuickRedirect, false, 14299, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // Each call builds the service and requests the same complete-product endpoint.
        LinkCall<BaseResultDataInfo<CompleteProductBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).getCompleteProduct();
        // enqueue is asynchronous; the response reaches the presenter through the supplied
        // callback, which leads to extractData.
        call.enqueue(callback);
        // Inherited page-monitor counter, increased once per request sent.
        monitorRequestCount++;
        return call;
    }
}
