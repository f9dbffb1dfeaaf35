/*
 * Builds the home header's search bar: a field that opens the search page and an adviser icon that
 * starts a contact flow by IM or phone. initView inflates the layout and routes both clicks to one
 * shared listener. bindData keeps the latest non-null bean, and refreshView copies its placeholder
 * into the hint. The icon's flow reads the stored bean's contact, so it does nothing until a bean
 * with a contact has been bound.
 */
package com.cydetec.jinggong.activity.main.home.host.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.support.account.UserAccountHelper;
import com.ke.libcore.base.support.im.link.ImLinkHelper;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.analytics.event.ClickEventBuilder;
import com.ke.libcore.support.im.engine.lib.send.ImSendAttrBuilder;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.bean.main.HomeIndexBean;
import com.ke.libcore.support.route.RouteUrls;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.jinggong.R;
import com.cydetec.jinggong.activity.picture.casedetail.bottom.AppointTelWindow;
import com.cydetec.router2.Router;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchView extends RelativeLayout {
    private static final String TAG = "SearchView";
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchView(Context context) {
        super(context);
        // mOnClickListener is set by a field initializer, so it already exists when initView
        // attaches it.
        initView();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void bindData(HomeIndexBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 9858, new Class[]{HomeIndexBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean is ignored, so once mBean is set it never goes back to null; the IM callback
        // below relies on that when it reads mBean again.
        if (bean == null) {
            return;
        }
        mBean = bean;
        refreshView();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // When the analytics bridge returns 1, the click counts as handled and nothing else
            // runs.
            if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9861, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The two clickable views are told apart by identity.
            if (v == mSearchWrap) {
                Router.create(RouteUrls.SEARCH).navigate(getContext());
            } else if (v == mSearchIm) {
                // The adviser flow needs a bound bean with a contact; otherwise the click does
                // nothing, and no event is posted.
                if (mBean != null && mBean.contact != null) {
                    Logger.e(TAG, "首页-装修顾问上传埋点");
                    new ClickEventBuilder("30655")
                            .setPage("home/page")
                            .setEventType(3)
                            .addParam("exhi_source", ReferClient.getRefUICode(PageUICode.getDigUICode()))
                            .addParam("leads_source", "home/page")
                            .addParam("leads_object", "客服")
                            .post();
                    // The IM attributes are built before the branch and captured by the callback,
                    // which passes them when it opens the chat.
                    final ImSendAttrBuilder attrBuilder = new ImSendAttrBuilder()
                                .setScene("app_yezhu_zhuangxiu_homepage")
                                .putAttr("pageId", PageUICode.getDigUICode())
                                .putAttr("buttonId", "home");
                    // The same extra map goes to the phone window and to the IM id request. A
                    // JSONException only leaves the JSON object partly filled.
                    final Map<String, Object> extra = new HashMap<>();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("schema", "https://home.example/decoration/");
                        object.put("title", "示例装修主页");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    extra.put("extra", object.toString());
                    extra.put("pageId", "home_pag");
                    extra.put("im", "home");
                    extra.put("tel", "home");
                    // The phone window opens only when IM is unavailable and phone is available.
                    // Every other combination, including neither being available, takes the IM
                    // request.
                    if (!(UserAccountHelper.getInstance().isImAvailable()) && UserAccountHelper.getInstance().isTelAvailable()) {
                        new AppointTelWindow(getContext()).show(SearchView.this, null, "", extra);
                    } else {
                        ImLinkHelper.requestImUserId(extra, new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
                            @Override
                            public void onResponse(BaseResultDataInfo<ImUserId> callback, Throwable throwable, LinkCall linkCall) {
                                if (PatchProxy.proxy(new Object[]{callback, throwable, linkCall}, this, changeQuickRedirect, false, 9862, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                super.onResponse(callback, throwable, linkCall);
                                // mBean.contact is checked again because bindData may have
                                // replaced the bean while the request ran. The chat opens with the
                                // contact of the bean held now, and only when the response
                                // succeeded and carries data.
                                if (callback != null && callback.data != null && callback.isSuccess() && mBean.contact != null) {
                                    ImLinkHelper.openImChat(getContext(), mBean.contact.enName, null, attrBuilder);
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflating with this as root adds the header layout's views as children of this
        // RelativeLayout.
        View mHeaderView = inflate.inflate(R.layout.home_header_search, this);

        mSearchIm = mHeaderView.findViewById(R.id.search_im);
        mSearchIm.setOnClickListener(mOnClickListener);

        // The adviser icon is a fixed remote image, loaded with the application context.
        LJImageLoader.with(MyApplication.getAppContext())
                .url("https://cdn.example/images/be609f9aa873275970418dbcb5a41970.png")
                .into(mSearchIm);

        mSearchWrap = mHeaderView.findViewById(R.id.search_wrap);
        mSearchWrap.setOnClickListener(mOnClickListener);
        // The hint stays blank until bindData calls refreshView.
        mSearchHint = mHeaderView.findViewById(R.id.search_hint);

    }

    private void refreshView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mBean == null) {
            return;
        }
        // mSearchHint comes from initView, which each constructor calls before any bind can
        // happen.
        mSearchHint.setText(mBean.searchPlaceholder);
    }

    private View mSearchIm;
    private TextView mSearchHint;

    private View mSearchWrap;

    /**
     * The latest bound data, read by refreshView, by the adviser click and by its IM callback.
     */
    private HomeIndexBean mBean;
}
