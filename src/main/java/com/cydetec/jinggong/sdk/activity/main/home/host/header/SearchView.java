/*
 * Home header bar holding a search field and a consultant icon. initView runs from both
 * constructors. It inflates the layout, attaches one shared click listener to both views and loads
 * the icon image. bindData stores the HomeIndexBean, and refreshView copies its search placeholder
 * into the hint. The listener tells the two views apart by reference. The search field routes to
 * the search page. The icon acts only after a bean with a contact is bound: it posts a click
 * event, then either opens an appointment phone window or requests an IM user id and starts a
 * consult.
 */
package com.cydetec.jinggong.sdk.activity.main.home.host.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.jinggong.sdk.base.net.bean.main.HomeIndexBean;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SearchView";
    /**
     * Holds the last non-null bean passed to bindData; it is null until the first bind, and while
     * it is null a click on the icon does nothing.
     */
    private HomeIndexBean mBean;
    private View mSearchWrap;
    private TextView mSearchHint;
    private ImageView mSearchIm;
    /**
     * Shared by mSearchWrap and mSearchIm; as a field initializer it is assigned after super(...)
     * returns and before initView runs, so both views receive a non-null listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            // When PatchProxy reports the call as handled through isSupported, the method returns
            // without running its own body; the same guard opens the other methods in both
            // classes.
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15509, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A result of 1 from the analytics bridge ends the click before any navigation or
            // event.
            if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                return;
            }
            // Views are matched by reference against the fields set in initView; a click from any
            // other view falls through both branches.
            if (view == mSearchWrap) {
                Router.create("beikejinggong://decorate/search/home").with("from", "from_home").navigate(getContext());
            } else if (view == mSearchIm) {
                if (mBean != null && mBean.contact != null) {
                    Logger.e(TAG, "首页-装修顾问上传埋点");
                    new ModuleClickEvent("30655")
                            .uicode("home/page")
                            .action(3)
                            .put("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                            .put("leads_source", "home/page")
                            .put("leads_object", "客服")
                            .post();

                    // Declared final so the asynchronous response callback below can capture it
                    // and hand it to startConsult.
                    final ImSendParams attrBuild = new ImSendParams()
                            .setPort("app_yezhu_zhuangxiu_homepage")
                            .putData("pageId", PageUICode.getDigUICode())
                            .putData("buttonId", "home");
                    // This one map feeds whichever branch runs, the appointment window or the IM
                    // user id request.
                    Map<String, Object> map = new HashMap<>();
                    JSONObject jsonObject = new JSONObject();
                    // If a put throws, the exception is only printed and the map still receives
                    // the JSON text built up to that point.
                    try {
                        jsonObject.put("schema", "https://decor.example/jinggong/");
                        jsonObject.put("title", "示例装修主页");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put("extra", jsonObject.toString());
                    map.put("pageId", "home_pag");
                    map.put("im", "home");
                    map.put("tel", "home");
                    // Outside service hours with IM-to-clue enabled, the appointment window is
                    // shown anchored on this view and no IM request is made; every other
                    // combination requests the IM user id.
                    if (!GlobalConfigManager.getInstance().isInServiceHours() && GlobalConfigManager.getInstance().isImToClueEnabled()){
                        new AppointTelWindow(getContext()).show(SearchView.this,null,"",map);
                    }else {
                        ImSchemaUtils.requestImUserId(map, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable throwable, LinkCall imUserId) {
                                if (PatchProxy.proxy(new Object[]{response, throwable, imUserId}, this, changeQuickRedirect, false, 15510, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(response, throwable, imUserId);
                                // A consult starts only on a successful response that carries
                                // data; a failed, empty or null response opens nothing.
                                if (response != null && response.data != null && response.isSuccess() && mBean.contact != null) {
                                    // mBean is read when the response arrives, so a bindData in
                                    // between decides which contact is used, and one without a
                                    // contact opens nothing.
                                    ImSchemaUtils.startConsult(getContext(), mBean.contact.enName, null, attrBuild);
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    public SearchView(Context context) {
        super(context);
        initView();
    }

    public SearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    /**
     * A null bean is ignored, so the earlier bean and hint stay in place.
     */
    public void bindData(HomeIndexBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15506, new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bean == null) {
            return;
        }
        mBean = bean;
        refreshView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15507, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // inflate with this as root attaches the layout to this view and returns this view, so the
        // lookups below search its children.
        View view = inflate(getContext(), R.layout.home_header_search, this);

        mSearchIm = view.findViewById(R.id.search_im);
        mSearchIm.setOnClickListener(mOnClickListener);
        // The icon image comes from a fixed URL and is loaded with the application context rather
        // than the view's context.
        LJImageLoader.with(MyApplication.getInstance()).url("https://images.example/utopia-file/be609f9aa873275970418dbcb5a41970.png").into(mSearchIm);

        mSearchWrap = view.findViewById(R.id.search_wrap);
        mSearchWrap.setOnClickListener(mOnClickListener);
        mSearchHint = view.findViewById(R.id.search_hint);
    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBean == null) {
            return;
        }
        // Only the placeholder text depends on the bean; the icon image and listeners set in
        // initView are never changed here.
        mSearchHint.setText(mBean.searchPlaceholder);
    }
}
