/*
 * Hosts the style-test element screen. It reads the session id, code and name from its launch
 * extras, hands the title bar, tab strip, pager and fragment manager to an ElementPresenter, and
 * asks it to load data. While alive it listens on the event bus for StyleTestShareBeanChangeEvent
 * and shows or hides the title bar share icon to match. The call button opens a call popup with
 * the customer-service number, and each resume asks FolderListManager to request the folder list
 * ahead of use.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.ui.tablayout.TabLayout;
import com.ke.libcore.support.dig.event.ModuleClickEvent;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.share.ShareHelper;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.activity.map.CallPopWindow;
import com.cydetec.jinggong.sdk.activity.picture.folder.FolderListManager;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StyleTestElementActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ElementPresenter mPresenter;
    /**
     * Extra keys written by actionStart and read back in setRequestData.
     */
    private static final String KEY_SESSION_ID = "sessionId";
    private static final String KEY_NAME = "name";
    private String sessionId;
    private String code;
    private String name;
    private JGTitleBar titleBar;

    /**
     * Starts the screen with only the sessionId and name extras.
     */
    public static void actionStart(Context context, String sessionId, String name) {
        if (PatchProxy.proxy(new Object[]{context, sessionId, name}, null, changeQuickRedirect, true, 19294, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SESSION_ID, sessionId);
        bundle.putString(KEY_NAME, name);
        Intent intent = new Intent(context, StyleTestElementActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19295, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_test_element);
        // initView creates the presenter and issues the request, so the request is already in
        // flight before event-bus registration.
        initView();

        EventBusTool.register(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the register in onCreate so the destroyed activity no longer receives share
        // events.
        EventBusTool.unregister(this);
    }
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setupStatusBar(this, true).setBarBackgroundWhite().setStyle(JGTitleBar.Style.STYLE_WHITE);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        ViewPager viewPager = findViewById(R.id.viewpager);
        TextView tel = findViewById(R.id.tel);
        tel.setOnClickListener(this);
        // titleBar must be assigned before this line, since the presenter writes the loaded title
        // to it.
        mPresenter = new ElementPresenter(titleBar, tabLayout, viewPager,getSupportFragmentManager());
        setRequestData();
    }

    private void setRequestData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19298, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The fields stay null when the intent or its extras are missing, and refreshData is still
        // called with them.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sessionId = bundle.getString(KEY_SESSION_ID);
                // Read under the literal key "code", which actionStart does not write, so the
                // value is null unless the launching intent adds it.
                code = bundle.getString("code");
                name = bundle.getString(KEY_NAME);
            }
        }
        mPresenter.refreshData(sessionId,code,name);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19299, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
            return;
        }
        if (v.getId() == R.id.tel) {
            new ModuleClickEvent("30658").uicode("style/element").action(1)
                    .addParam("leads_source","style/element").post();
            // The popup anchors to rl_content_view and uses the number taken from global config.
            new CallPopWindow(this).show(findViewById(R.id.rl_content_view),"立即咨询", GlobalConfigManager.getInstance().getCustomerServicePhone());
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        //提前请求图集列表
        FolderListManager.getInstance().requestFolderList(null);
    }

    public void refreshShareData(ShareBean shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 19301, new Class[]{ShareBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null share info hides the icon and returns before any click listener is set.
        if (shareInfo != null) {
            titleBar.showShareIcon();
        } else {
            titleBar.hideShareIcon();
            return;
        }
        // shareInfo is captured here, so a later event replaces this listener with one for the
        // newer info.
        titleBar.setShareClickListener(new JGTitleBar.ShareClickListener() {
            @Override
            public void onShareClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19303, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //分享
                ShareHelper.share(StyleTestElementActivity.this, shareInfo);
            }
        });
    }

    /**
     * Delivered on the main thread, so refreshShareData can touch title bar views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareInfoChange(StyleTestShareBeanChangeEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19302, new Class[]{StyleTestShareBeanChangeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            refreshShareData(event.shareInfo);
        }
    }
}
