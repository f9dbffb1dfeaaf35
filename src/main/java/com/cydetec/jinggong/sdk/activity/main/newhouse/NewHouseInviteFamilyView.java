/*
 * Shows a closable banner inviting family members to the current project. After inflation, the
 * child views are looked up and wired to this click listener, so bindData must not run before
 * onFinishInflate. bindData fills in the text and stores the route schema. Tapping invite opens
 * that schema through RouteNavigator and logs a click event with order data from
 * NewHouseWorkingDigDataManager. Tapping close hides the banner, shows a confirm dialog saying
 * where to find the invite later, and records the close in AppConfigStore under the current
 * project order id.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.dialog.ConfirmDialog;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.main.newhouse.working.NewHouseWorkingDigDataManager;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseCommonHeaderBean;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NewHouseInviteFamilyView extends RelativeLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mDescView, mInviteView;
    private ImageView mCloseView;
    /**
     * Route for the invite button. It is null until bindData runs with a bean, and a null or empty
     * value makes an invite tap do nothing.
     */
    private String mSchema;

    public NewHouseInviteFamilyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewHouseInviteFamilyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15748, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDescView = findViewById(R.id.tv_desc);
        mInviteView = findViewById(R.id.tv_invite);
        mCloseView = findViewById(R.id.iv_close);
        mInviteView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    public void bindData(NewHouseCommonHeaderBean.InviteFamilyBean inviteFamilyBean) {
        if (PatchProxy.proxy(new Object[]{inviteFamilyBean}, this, changeQuickRedirect, false, 15750, new Class[]{NewHouseCommonHeaderBean.InviteFamilyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean returns before any field is touched, so the earlier text and schema stay as
        // they were.
        if (inviteFamilyBean == null) {
            return;
        }
        mSchema = inviteFamilyBean.getSchema();
        mDescView.setText(inviteFamilyBean.getExplain());
        mInviteView.setText(inviteFamilyBean.getButton());
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15751, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A return of 1 from the analytics bridge ends handling here, so neither button acts on
        // that click.
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_invite) {
            if (!TextUtils.isEmpty(mSchema)) {
                RouteNavigator.openAuthPage(getContext(), mSchema);
                // The click event is posted only after a non-empty schema was opened. Its order
                // id, role type and order state are read from the shared dig data singleton at the
                // moment of the tap.
                new ModuleClickEvent("44570").uicode("home/newhome/process").action(3)
                        .put("project_order_id", NewHouseWorkingDigDataManager.getInstance().getProjectOrderId())
                        .put("role_type", NewHouseWorkingDigDataManager.getInstance().getRoleType())
                        .put("project_order_state", NewHouseWorkingDigDataManager.getInstance().getProjectOrderState())
                        .post();
            }
        } else if (id == R.id.iv_close) {
            // The banner is hidden before the dialog shows. The dialog's button only dismisses the
            // dialog and does not bring the banner back.
            setVisibility(GONE);
            ConfirmDialog.show(getContext(), "下次如何找到【邀请家人】？", "示例APP/小程序-我的-邀请家人，点击即可进入邀请，与家人一起管理工地",
                    "知道了", (dialog, which) -> {
                        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 15752, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                    }).show();
            AppConfigStore.addFamilyCloseInvite(IndexConfigLoader.getInstance().getCurrentProjectOrderId());
        }
    }
}
