/*
 * Hosts the settings screen: it inflates the layout, wires a back button and a logout button, and
 * fills a vertical RecyclerView with the rows built by SettingHelper through a SettingAdapter. One
 * UpdateChecker is created here and handed to the adapter, so an update check started from a row
 * and the install resumed in onActivityResult use the same object. Back navigation, from the
 * button or the system key, goes through goBack, which only finishes the activity. The logout
 * button is shown only while LoginManager reports a user id.
 */
package com.cydetec.jinggong.sdk.activity.mine.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.update.UpdateChecker;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.util.BaseConfig;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@PageId("personal/setting")
public class SettingActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mBackView;
    private TextView mLogOut;
    private UpdateChecker mUpdateAppClient;

    private SettingAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method here starts with this PatchProxy guard: when the result reports the call as
        // supported, the method returns at once and its own body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17321, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set first, because setStatusBarWhite and initView look up views by id
        // in it and would find nothing before.
        setContentView(R.layout.mine_setting_activity);
        setStatusBarWhite(R.id.holderview);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackView = findViewById(R.id.setting_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17326, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A return of 1 from the analytics bridge ends the click here, before goBack runs.
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                goBack();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Uses the same CAN_UPGRADE flag that decides in SettingHelper whether the check-update
        // row exists; the adapter keeps this instance, so the checker that ran the check is the
        // one resumed in onActivityResult.
        mUpdateAppClient = new UpdateChecker(BaseConfig.CAN_UPGRADE);
        mAdapter = new SettingAdapter(mUpdateAppClient);
        // Must be set before any row is tapped, since the adapter uses this activity for dialogs,
        // login, permission requests and the phone call.
        mAdapter.setContext(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(SettingHelper.buildItems());

        mLogOut = (TextView) findViewById(R.id.tv_logout);
        mLogOut.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 17327, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (1 == AnalyticsEventsBridge.onViewClick(view, this)) {
                    return;
                }
                // Posts the click event under the same page code as the @PageId, logs out with a
                // null callback so nothing waits for completion, then closes the screen.
                new ModuleClickEvent("32376").uicode("personal/setting").post();
                LoginManager.getInstance().logout2((LoginManager.LogoutCallback) null);
                finish();
            }
        });

        // Visibility is decided once while the view is built; a login state change while the
        // screen is open does not update it.
        if (LoginManager.getInstance().hasUserId()) {
            mLogOut.setVisibility(View.VISIBLE);
        } else {
            mLogOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 17323, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 2021 leads to any action, and it does so whatever the result code; every
        // other result falls through doing nothing.
        if (resultCode == Activity.RESULT_OK || requestCode == 2021) {
            if (requestCode == 2021) { //从安装未知应用授权页返回
                // canRequestPackageInstalls exists from Android O on, so on older versions the
                // install is not resumed here; on newer ones it resumes only if the permission is
                // now granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().canRequestPackageInstalls()) {
                    if (mUpdateAppClient != null) {
                        mUpdateAppClient.downloadAndInstall();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The system back key takes the same path as the back view, so both only finish the
        // activity.
        goBack();
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
