/*
 * Shows the personal settings screen: a back button, a vertical list of setting rows, and a logout
 * text. The rows come from SettingHelper.buildItems and are shown by a SettingAdapter that gets
 * this activity for its dialogs and call intent. The logout text is only visible when LoginManager
 * reports a logged-in user. Each method first offers the call to PatchProxy, and the body is
 * skipped when the result reports isSupported. The back button and the system back key both end in
 * goBack, which finishes the activity.
 */
package com.cydetec.jinggong.activity.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.support.analytics.event.AnalyticsEvent;
import com.cydetec.jinggong.R;
import com.cydetec.sdk.analytics.annotations.PageId;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The logout event below passes this same page id string explicitly.
 */
@PageId("personal/setting")
public class SettingActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; each anonymous listener declares its
     * own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView mBackView;
    private SettingAdapter mAdapter;
    private TextView mLogOut;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the patch handles the call, neither super.onCreate nor the layout setup runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10730, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting_activity);
        // Must come after setContentView, because initView finds all its views by id in that
        // layout.
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mBackView = (ImageView) findViewById(R.id.setting_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // A return value of 1 from the analytics bridge stops the click before the patch
                // check and goBack.
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10734, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                goBack();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SettingActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SettingAdapter();
        // The adapter keeps this activity for its dialogs, permission request and call intent, so
        // it must be set before any row can be clicked.
        mAdapter.setContext(SettingActivity.this);
        recyclerView.setAdapter(mAdapter);
        // Called after setAdapter; setData clears, refills and calls notifyDataSetChanged, so the
        // attached list redraws with the two built rows.
        mAdapter.setData(SettingHelper.buildItems());

        mLogOut = (TextView) findViewById(R.id.tv_logout);
        mLogOut.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10735, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The analytics event is posted before logout. The null callback means nothing
                // waits for the logout result, and finish closes the screen at once.
                new AnalyticsEvent("32376").pageId("personal/setting").post();
                LoginManager.getInstance().logout((LoginManager.LogoutCallback) null);
                finish();
            }
        });

        // Visibility is chosen once at setup from the current login state and is not updated later
        // by this class.
        if (LoginManager.getInstance().isLogin()) {
            mLogOut.setVisibility(View.VISIBLE);
        } else {
            mLogOut.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Routes to goBack instead of super.onBackPressed, so the back key and the back button
        // share one path.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        goBack();
    }

    private void goBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes this screen; no result is set for the caller.
        finish();
    }
}
