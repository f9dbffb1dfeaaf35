/*
 * Shows a header with greeting, title, address and area text, plus an optional link for switching
 * construction sites. onFinishInflate looks up the child views and attaches onClick to the link,
 * so bindData must run only after inflation. bindData fills the text, decides whether the link is
 * shown and stores its schema. Clicking the link opens the stored schema, then posts an analytics
 * event built from NewHouseWorkingDigDataManager.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseCommonHeaderBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseCommonHeaderView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mGreetingView;
    private TextView mTitleView;
    private TextView mAddressView;
    private TextView mAreaView;
    private TextView mSwitchConstructView;
    private String mSwitchSchema;

    /**
     * Both constructors take attributes, which matches inflation from XML, and that inflation is
     * what runs onFinishInflate.
     */
    public NewHouseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHouseCommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15736, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mGreetingView = findViewById(R.id.tv_greeting);
        mTitleView = findViewById(R.id.tv_title);
        mAddressView = findViewById(R.id.tv_address);
        mAreaView = findViewById(R.id.tv_area);
        mSwitchConstructView = findViewById(R.id.tv_switch_construction);
        mSwitchConstructView.setOnClickListener(this::onClick);
    }

    public void bindData(NewHouseCommonHeaderBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 15737, new Class[]{NewHouseCommonHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each text field is set only when it is non-empty, so an empty value keeps the text
        // already shown, whether from XML or an earlier bind.
        if (!TextUtils.isEmpty(data.greetContent)) {
            mGreetingView.setText(data.greetContent);
        }
        if (!TextUtils.isEmpty(data.title)) {
            mTitleView.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.resblockName)) {
            mAddressView.setText(data.resblockName);
        }
        if (!TextUtils.isEmpty(data.resblockDesc)) {
            mAreaView.setText(data.resblockDesc);
        }

        // The link is shown only when both its schema and its text are non-empty; otherwise it is
        // hidden.
        if (!TextUtils.isEmpty(data.switchSiteSchema) && !TextUtils.isEmpty(data.switchSiteText)) {
            mSwitchConstructView.setVisibility(View.VISIBLE);
            mSwitchConstructView.setText(data.switchSiteText);
        } else {
            mSwitchConstructView.setVisibility(View.GONE);
        }

        // The schema is stored even when null or empty, replacing the previous one. onClick reads
        // it when clicked.
        mSwitchSchema = data.switchSiteSchema;
        setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15738, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks from the link view act; any other view that reaches onClick is ignored.
        if (view.getId() == R.id.tv_switch_construction) {
            RouteNavigator.openScheme(view.getContext(), mSwitchSchema);
            // The event is posted after openScheme, with action 3 and with the project order id,
            // role type and order state read from the manager at click time.
            new ModuleClickEvent("44571")
                    .uicode("home/newhome/process")
                    .action(3)
                    .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                    .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                    .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                    .post();
        }

    }
}
