/*
 * Shows one entry row that sums up live sites; the row is filled from a network request and opens
 * a route when tapped. requestData asks the API service for the totals. On a successful reply that
 * carries data, it hands the bean to bindData, which sets the texts, hides the view when the total
 * is not positive and installs the click handler. The handler reads fromSource at click time, so
 * setFromSource may be called before or after the data arrives. getFromSource and
 * getSchemeWithParams build the target by appending a from_source query parameter.
 */
package com.cydetec.jinggong.sdk.activity.livesite;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.core.widget.LiveView;
import com.ke.libcore.support.dig.event.ClickEvent;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.livesite.LiveSiteTotalBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LiveSiteTotalView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the value View.inflate returns. The layout is inflated into this view as root, so this
     * is the widget itself, and setting its visibility or click listener affects the whole widget.
     */
    private View contentView;
    // 埋点UI 规则
    private String fromSource;
    private TextView enter;
    private LiveView liveView;
    private TextView title;

    public LiveSiteTotalView(Context context) {
        super(context);
        init();
    }

    public LiveSiteTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveSiteTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.contentView = View.inflate(getContext(), R.layout.live_site_total_view, this);
        this.liveView = (LiveView) this.contentView.findViewById(R.id.live_status_tag);
        this.title = (TextView) this.contentView.findViewById(R.id.title);
        this.enter = (TextView) this.contentView.findViewById(R.id.right_desc);
    }

    public void requestData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15421, new Class[0], Void.TYPE).isSupported) {
            // Failures, a null reply, an unsuccessful result and null data are all dropped
            // silently. The view stays in whatever state the last successful bind left it.
            RetrofitFactory.createRetrofitService(JingGongApiService.class).getLiveTotal().enqueue(new LinkCallbackAdapter<BaseResultDataInfo<LiveSiteTotalBean>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter
                public void onResponse(BaseResultDataInfo<LiveSiteTotalBean> baseResultDataInfo, Throwable throwable, LinkCall linkCall) {
                    if (!PatchProxy.proxy(new Object[]{baseResultDataInfo, throwable, linkCall}, this, changeQuickRedirect, false, 15426, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported && baseResultDataInfo != null && baseResultDataInfo.isSuccess() && baseResultDataInfo.data != null) {
                        LiveSiteTotalView.this.bindData(baseResultDataInfo.data);
                    }
                }
            });
        }
    }

    private void bindData(final LiveSiteTotalBean liveSiteTotalBean) {
        if (!PatchProxy.proxy(new Object[]{liveSiteTotalBean}, this, changeQuickRedirect, false, 15422, new Class[]{LiveSiteTotalBean.class}, Void.TYPE).isSupported) {
            // A total of zero or below hides the whole widget, yet the texts and click listener
            // are still set below, so a later bind with a positive total shows them.
            this.contentView.setVisibility(liveSiteTotalBean.total > 0 ? View.VISIBLE : View.GONE);
            // Status 2 is passed to the LiveView on every bind, whatever the bean contains.
            this.liveView.setLiveStatus(2);
            this.title.setText(liveSiteTotalBean.title);
            this.enter.setText(liveSiteTotalBean.rightText);
            this.contentView.findViewById(R.id.root_layout).setVisibility(View.VISIBLE);
            this.contentView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    // When the analytics bridge returns 1, the click is treated as consumed and
                    // neither the event nor the navigation happens.
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15427, new Class[]{View.class}, Void.TYPE).isSupported && 1 != AnalyticsEventsBridge.onViewClick(view, this)) {
                        // The event carries fromSource as its UI code, which is null when
                        // setFromSource was never called.
                        new ClickEvent("44557").uicode(LiveSiteTotalView.this.fromSource).action(0).post();
                        if (LiveSiteTotalView.this.fromSource != null) {
                            RouteNavigator.openScheme(LiveSiteTotalView.this.getContext(), LiveSiteTotalView.getFromSource(liveSiteTotalBean.schema, LiveSiteTotalView.this.fromSource));
                        } else {
                            RouteNavigator.openScheme(LiveSiteTotalView.this.getContext(), liveSiteTotalBean.schema);
                        }
                    }
                }
            });
        }
    }

    /**
     * Sets the background of the inner root layout, not of this widget. It works at any time after
     * construction, since the layout is inflated in the constructor.
     */
    public void setBGDrawable(int resId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 15423, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.contentView.findViewById(R.id.root_layout).setBackgroundResource(resId);
        }
    }

    public static String getFromSource(String scheme, String fromSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scheme, fromSource}, null, changeQuickRedirect, true, 15424, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(scheme)) {
            return "";
        }
        if (scheme.contains("?")) {
            String[] split = scheme.split("[?]");
            if (split.length > 1) {
                return getSchemeWithParams(scheme, "&", fromSource);
            }
            return getSchemeWithParams(scheme, "", fromSource);
        }
        return getSchemeWithParams(scheme, "?", fromSource);
    }

    private static String getSchemeWithParams(String scheme, String separator, String fromSource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scheme, separator, fromSource}, null, changeQuickRedirect, true, 15425, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(scheme);
            sb.append(separator);
            sb.append("from_source=");
            // The value is UTF-8 URL-encoded, so a source such as "home page" is appended as
            // "home+page". If the encoding step threw, the builder would still return the scheme,
            // the separator and "from_source=" with no value.
            sb.append(URLEncoder.encode(fromSource, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Only stored here; it takes effect on the next click.
     */
    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
