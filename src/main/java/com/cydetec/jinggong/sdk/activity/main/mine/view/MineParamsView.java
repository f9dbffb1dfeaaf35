/*
 * A vertical item that shows a name above or beside a count, taken from a ContentListBean. Tapping
 * it can post a click event and open the bean's schema page. If the bean requires login and the
 * user is logged out, the login flow starts instead. All constructors run initView first, which
 * caches the two text views that bindData later fills.
 */
package com.cydetec.jinggong.sdk.activity.main.mine.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.mine.ContentListBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MineParamsView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTvCount;
    private TextView mTvName;

    public MineParamsView(Context context) {
        super(context);

        initView();
    }

    public MineParamsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    public MineParamsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();

    }

    /**
     * Inflates mine_params_item_view straight into this view, with attachToRoot true, and caches
     * tv_count and tv_name. bindData writes to these two fields, so it depends on this having run.
     */
    private void initView() {
        // If PatchProxy reports the call as supported, the method returns without running the body
        // below. The same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.mine_params_item_view, this, true);
        mTvCount = findViewById(R.id.tv_count);
        mTvName = findViewById(R.id.tv_name);

    }

    public void bindData(ContentListBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 15694, new Class[]{ContentListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean is ignored, so the view keeps the text and click listener from any earlier
        // bind.
        if (bean == null) {
            return;
        }
        mTvName.setText(bean.name);
        // The count goes through String.valueOf, so a count of 12 shows as "12".
        mTvCount.setText(String.valueOf(bean.count));
        // Each bind replaces the previous listener. The listener reads the bean's fields only when
        // a click happens.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 1 from AnalyticsEventsBridge.onViewClick ends the click here.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15695, new Class[]{View.class}, Void.TYPE).isSupported || 1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // The event is posted only when evtId is non-empty, whether or not navigation
                // follows.
                if (!TextUtils.isEmpty(bean.evtId)) {
                    new ModuleClickEvent(bean.evtId).uicode("personal/page").post();
                }
                if (!TextUtils.isEmpty(bean.schema)) {
                    // A loginRequired page is never opened for a logged-out user. Login starts
                    // instead, and this click does not open the schema.
                    if (bean.loginRequired && !LoginManager.getInstance().isLogin()) {
                        OneLoginHelper2.startLogin(getContext());
                    } else {
                        RouteNavigator.openScheme(getContext(), bean.schema);
                    }
                }
            }
        });
    }
}
